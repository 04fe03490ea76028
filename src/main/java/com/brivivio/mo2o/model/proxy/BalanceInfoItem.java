/*
 * Describes one balance change record. Raw values sit beside display strings: _change_type,
 * _amount_change and _change_time each have a _custom_ counterpart held as a String. The getters
 * return each field as stored and never convert one into the other.
 */
package com.brivivio.mo2o.model.proxy;

public class BalanceInfoItem {

    private String __type;

    private String _custom_change_type;

    private String _custom_change_time;

    private String _custom_amount_change;

    /**
     * Ids and the change type are ints and read as 0 when unset, so 0 cannot be told apart from a
     * missing value.
     */
    private int _id;

    private int _user_id;

    private int _change_type;

    private double _amount_change;

    private String _related_id;

    /**
     * _amount and _amount_change are doubles and read as 0.0 when unset.
     */
    private double _amount;

    private int _operator_id;

    private String _change_time;

    private String _reason;

    public String get__type() {
        return __type;
    }

    public double get_amount() {
        return _amount;
    }

    public double get_amount_change() {
        return _amount_change;
    }

    public String get_change_time() {
        return _change_time;
    }

    public int get_change_type() {
        return _change_type;
    }

    public String get_custom_change_time() {
        return _custom_change_time;
    }

    public String get_custom_change_type() {
        return _custom_change_type;
    }

    public int get_id() {
        return _id;
    }

    public int get_operator_id() {
        return _operator_id;
    }

    public String get_reason() {
        return _reason;
    }

    public String get_related_id() {
        return _related_id;
    }

    public int get_user_id() {
        return _user_id;
    }

    public String get_custom_amount_change() {
        return _custom_amount_change;
    }
}

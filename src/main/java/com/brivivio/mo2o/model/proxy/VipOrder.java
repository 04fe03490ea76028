/*
 * Holds one commission order entry: status, divided commission, commission date, level, result,
 * real name, related order number and id, all as Strings. Values such as _custom_divide must be
 * parsed before they are used as money. Every getter returns its field unchanged, or null when
 * unset.
 */
package com.brivivio.mo2o.model.proxy;

public class VipOrder {

    //订单审核状态
    private String _comm_status;

    //分配的佣金
    private String _custom_divide;

    //计算佣金时间
    private String _custom_comm_date;

    /**
     * _comm_level is a String like the other fields, so comparing levels needs parsing first.
     */
    private String _comm_level;

    //订单审核状态
    private String _custom_result;

    //真实姓名
    private String _real_name;

    //订单编号
    private String _related_order_sn;

    //主键ID
    private String _id;

    public String get_comm_status() {
        return _comm_status;
    }

    public String get_custom_divide() {
        return _custom_divide;
    }

    public String get_custom_comm_date() {
        return _custom_comm_date;
    }

    public String get_comm_level() {
        return _comm_level;
    }

    public String get_custom_result() {
        return _custom_result;
    }

    public String get_real_name() {
        return _real_name;
    }

    public String get_related_order_sn() {
        return _related_order_sn;
    }

    public String get_id() {
        return _id;
    }
}

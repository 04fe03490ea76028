/*
 * Describes one cash-out request record, with raw fields and display strings side by side.
 * get_statusStr picks the text shown for the status. It uses the stored custom status when that is
 * non-empty, otherwise a label from the fixed status table indexed by _status.
 */
package com.brivivio.mo2o.model.proxy;

import android.text.TextUtils;

public class BalanceItem {

    /**
     * The labels are indexed by the numeric _status value, 0 to 3. getStatus returns this same
     * array, so a write through that reference changes every later lookup.
     */
    private static final String[] status = {"申请中", "成功确认", "提现失败", "取消申请"};

    private String __type;
    private int _id;
    private int _agent_id;
    private int _user_id;
    private double _request_num;
    private String _bank_name;
    private String _bank_account;
    private String _agent_name;
    private String _custom_request_time;
    private int _status;
    private String _remark;
    private String _confirm_time;
    private int _confirm_user;
    private String _custom_request_num;
    private String _custom_status;

    public String get__type() {
        return __type;
    }

    public String get_custom_request_time() {
        return _custom_request_time;
    }

    public String get_remark() {
        return _remark;
    }

    public static String[] getStatus() {
        return status;
    }

    public String get_custom_request_num() {
        return _custom_request_num;
    }

    public int get_agent_id() {
        return _agent_id;
    }

    public String get_agent_name() {
        return _agent_name;
    }

    public String get_bank_account() {
        return _bank_account;
    }

    public String get_bank_name() {
        return _bank_name;
    }

    public String get_confirm_time() {
        return _confirm_time;
    }

    public int get_confirm_user() {
        return _confirm_user;
    }

    public int get_id() {
        return _id;
    }

    public double get_request_num() {
        return _request_num;
    }

    /**
     * Returns _custom_request_time, the same value that get_custom_request_time gives.
     */
    public String get_request_time() {
        return _custom_request_time;
    }

    public int get_status() {
        return _status;
    }

    /**
     * If _custom_status is null or empty, _status picks a label: 1 gives the second label, and 4
     * or higher gives an empty string. A negative _status passes the length check, and the array
     * access then throws.
     */
    public String get_statusStr() {
        return TextUtils.isEmpty(_custom_status) ? (status.length > _status ?
                status[_status] : "") : _custom_status;
    }

    public int get_user_id() {
        return _user_id;
    }
}

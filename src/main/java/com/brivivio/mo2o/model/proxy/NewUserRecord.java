/*
 * Holds one new-user record's return status and its custom status, name and result, all as strings
 * read through getters and null when unset.
 */
package com.brivivio.mo2o.model.proxy;

public class NewUserRecord {
    private String _return_status;
    private String _custom_return_status;
    private String _custom_name;
    private String _custom_result;

    public String get_custom_name() {
        return _custom_name;
    }

    public String get_custom_result() {
        return _custom_result;
    }

    public String get_custom_return_status() {
        return _custom_return_status;
    }

    public String get_return_status() {
        return _return_status;
    }
}

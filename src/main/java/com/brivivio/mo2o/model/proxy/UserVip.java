/*
 * Holds a member's user name, real name, registration time and level name; the getters drop the
 * leading underscore of each field name.
 */
package com.brivivio.mo2o.model.proxy;

public class UserVip {
    private String _user_name;
    private String _real_name;
    private String _reg_time;
    private String _level_name;

    public String getUser_name() {
        return _user_name;
    }

    public String getReal_name() {
        return _real_name;
    }

    public String getReg_time() {
        return _reg_time;
    }

    public String getLevel_name() {
        return _level_name;
    }
}

/*
 * Describes one sign record that links a time and sign type to store and user ids and display
 * names. Every field is a string with no default, and the accessors do no conversion, so each
 * getter returns null until its setter has run.
 */
package com.brivivio.mo2o.model.sign;

public class StaffSignItem {
    /**
     * Stored exactly as set; no time format is checked or parsed here.
     */
    private String sign_time;
    private String store_id;
    private String staff_name;
    private String user_id;
    private String user_name;
    private String store_name;
    private String __type;

    /**
     * Has no default or validation, so getSign_type returns null until setSign_type runs.
     */
    private String sign_type;

    public String getSign_type() {
        return sign_type;
    }

    public void setSign_type(String sign_type) {
        this.sign_type = sign_type;
    }

    public String getStaff_name() {
        return staff_name;
    }

    public void setStaff_name(String staff_name) {
        this.staff_name = staff_name;
    }

    public void set__type(String __type) {
        this.__type = __type;
    }

    public void setSign_time(String sign_time) {
        this.sign_time = sign_time;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String get__type() {
        return __type;
    }

    public String getSign_time() {
        return sign_time;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }
}

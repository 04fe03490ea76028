/*
 * Carries one staff member's sign-in status and settings as plain strings, with getters and
 * setters that store and return each value unchanged. The only derived value is isAllowSign, which
 * reads sign_status. The distance limit, last sign time and sign total are kept as text and never
 * parsed here, so any conversion to numbers or dates happens in the caller.
 */
package com.brivivio.mo2o.model.sign;

public class StaffInfo {
    private String __type;


    private String last_sign_time;
    private String last_sign_type;
    private String phone;
    private String addr;
    private String remark;
    private String sign_status;
    /**
     * Held as text; a caller that needs a number must parse it and handle null or non-numeric
     * values itself.
     */
    private String staff_sign_max_distance;
    private String memberId;
    private String sign_total;
    private String store_id;

    public String getLast_sign_time() {
        return last_sign_time;
    }

    public void setLast_sign_time(String last_sign_time) {
        this.last_sign_time = last_sign_time;
    }

    public String getLast_sign_type() {
        return last_sign_type;
    }

    public void setLast_sign_type(String last_sign_type) {
        this.last_sign_type = last_sign_type;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStaff_sign_max_distance() {
        return staff_sign_max_distance;
    }

    public void setStaff_sign_max_distance(String staff_sign_max_distance) {
        this.staff_sign_max_distance = staff_sign_max_distance;
    }

    public void set__type(String __type) {
        this.__type = __type;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setSign_status(String sign_status) {
        this.sign_status = sign_status;
    }

    public void setSign_total(String sign_total) {
        this.sign_total = sign_total;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String get__type() {

        return __type;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getSign_status() {
        return sign_status;
    }

    public String getSign_total() {
        return sign_total;
    }

    public String getStore_id() {
        return store_id;
    }

    /**
     * True only when sign_status is "1". Because the literal is the receiver, a null status
     * returns false instead of throwing, and "0", "" or " 1" all give false.
     */
    public boolean isAllowSign(){
       return "1".equalsIgnoreCase(sign_status);
    }
}

/*
 * Holds one customer-service message: numeric message, admin and user ids, plus strings for
 * comment, time, send status, message type and kf_type. Only setters exist, so no shown code reads
 * these fields. Unset ints stay 0 and unset strings stay null.
 */
package com.brivivio.mo2o.model.customer;

/**
 * 发给客服的留言 (旧版客服消息)
 */
public class CustomerMsg {
    private int msg_id;
    private String comment;
    private int admin_id;
    private int user_id;
    private String add_time;
    private String send_status;
    private String msg_type;
    private String kf_type;

    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setAdmin_id(int admin_id) {
        this.admin_id = admin_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setSend_status(String send_status) {
        this.send_status = send_status;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public void setKf_type(String kf_type) {
        this.kf_type = kf_type;
    }
}

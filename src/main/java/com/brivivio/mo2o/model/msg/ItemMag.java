/*
 * Holds one message record with every field kept as a string and a getter and setter for each
 * field. Only getTo_contentid reshapes its value; every other accessor passes the stored string
 * through unchanged, so flags such as is_read and is_show and counts such as load_num stay raw
 * text for callers to interpret. The date and time fields are likewise unparsed strings, separate
 * from the read and sent time fields above them.
 */
package com.brivivio.mo2o.model.msg;

import android.text.TextUtils;

/**
 * 消息
 */
public class ItemMag {

    /**
     * read_mtime and read_stime are independent strings; nothing here keeps them consistent with
     * each other or with is_read.
     */
    private String read_mtime;
    private String read_stime;


    private String msg_type;
    private String to_desc;
    private String picurl;
    private String icon_path;
    private String sent_stime;
    private String msg;
    private String to_member_id;


    private String cat_name;
    private String load_num;
    private String id;
    private String title;
    private String is_show;
    private String video_path;

    /**
     * Its getter substitutes a default, so this field may stay null or empty.
     */
    private String to_contentid;

    private String image_path;
    private String lb_name;
    private String is_read;
    private String vcat_name;
    private String from_member_id;
    private String date;
    private String time;

    public String getRead_mtime() {
        return read_mtime;
    }

    public void setRead_mtime(String read_mtime) {
        this.read_mtime = read_mtime;
    }

    public String getRead_stime() {
        return read_stime;
    }

    public void setRead_stime(String read_stime) {
        this.read_stime = read_stime;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getTo_desc() {
        return to_desc;
    }

    public void setTo_desc(String to_desc) {
        this.to_desc = to_desc;
    }

    public String getPicurl() {
        return picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getIcon_path() {
        return icon_path;
    }

    public void setIcon_path(String icon_path) {
        this.icon_path = icon_path;
    }

    public String getSent_stime() {
        return sent_stime;
    }

    public void setSent_stime(String sent_stime) {
        this.sent_stime = sent_stime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTo_member_id() {
        return to_member_id;
    }

    public void setTo_member_id(String to_member_id) {
        this.to_member_id = to_member_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getLoad_num() {
        return load_num;
    }

    public void setLoad_num(String load_num) {
        this.load_num = load_num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIs_show() {
        return is_show;
    }

    public void setIs_show(String is_show) {
        this.is_show = is_show;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    /**
     * TextUtils.isEmpty is true for null or a zero-length string, and in that case "0" is
     * returned; a value of only spaces such as " " is not empty and comes back unchanged, as does
     * "12". A caller never gets null from this getter, though the raw field can still be null.
     */
    public String getTo_contentid() {
        return TextUtils.isEmpty(to_contentid) ? "0" : to_contentid;
    }

    /**
     * Stores the argument as given, including null or empty; the "0" fallback is applied only on
     * read.
     */
    public void setTo_contentid(String to_contentid) {
        this.to_contentid = to_contentid;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public String getLb_name() {
        return lb_name;
    }

    public void setLb_name(String lb_name) {
        this.lb_name = lb_name;
    }

    /**
     * Returned as stored; unlike ItemMainTab's flags, no method here converts it to a boolean.
     */
    public String getIs_read() {
        return is_read;
    }

    public void setIs_read(String is_read) {
        this.is_read = is_read;
    }

    public String getVcat_name() {
        return vcat_name;
    }

    public void setVcat_name(String vcat_name) {
        this.vcat_name = vcat_name;
    }

    public String getFrom_member_id() {
        return from_member_id;
    }

    public void setFrom_member_id(String from_member_id) {
        this.from_member_id = from_member_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }


}

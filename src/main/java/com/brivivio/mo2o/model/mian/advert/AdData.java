/*
 * Holds one advertisement record entirely as strings, including _click_count, _sort and the start
 * and end times, so any numeric or date handling is left to callers. Every field is read through a
 * getter and none is assigned in this class. isEnabled is the only method that interprets a stored
 * value.
 */
package com.brivivio.mo2o.model.mian.advert;

/**
 * 广告
 */
public class AdData {
    private String _ad_code;
    private String _ad_id;
    private String _ad_link;
    private String _ad_name;
    private String _ad_thumb;
    private String _click_count;
    private String _enabled;//广告状态  0  禁用， 1  启用
    private String _end_time;
    private String _func_type;
    private String _link_email;
    private String _link_man;
    private String _link_phone;
    private String _media_type;
    /**
     * This is a string, matching the string _position_id in AdPosition.
     */
    private String _position_id;
    private String _related_id;
    private String _sort;
    private String _start_time;
    private String _usemap;
    private String _usemap_style;

    public String get_ad_code() {
        return _ad_code;
    }

    public String get_ad_id() {
        return _ad_id;
    }

    public String get_ad_link() {
        return _ad_link;
    }

    public String get_ad_name() {
        return _ad_name;
    }

    public String get_ad_thumb() {
        return _ad_thumb;
    }

    public String get_click_count() {
        return _click_count;
    }

    public String get_enabled() {
        return _enabled;
    }

    public String get_end_time() {
        return _end_time;
    }

    public String get_func_type() {
        return _func_type;
    }

    public String get_link_email() {
        return _link_email;
    }

    public String get_link_man() {
        return _link_man;
    }

    public String get_link_phone() {
        return _link_phone;
    }

    public String get_media_type() {
        return _media_type;
    }

    public String get_position_id() {
        return _position_id;
    }

    public String get_related_id() {
        return _related_id;
    }

    public String get_sort() {
        return _sort;
    }

    public String get_start_time() {
        return _start_time;
    }

    public String get_usemap() {
        return _usemap;
    }

    public String get_usemap_style() {
        return _usemap_style;
    }


    /**
     * Compares the raw string to "1" exactly and case-sensitively, so "0", "" or " 1" all yield
     * false; _enabled must be non-null or the call throws NullPointerException.
     */
    public boolean isEnabled(){
        return _enabled.equals("1");
    }


}

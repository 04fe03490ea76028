/*
 * Describes one ad position: its size and four margins as doubles, plus identifiers, names, style
 * strings and update times as strings. The class only exposes getters and never assigns a field,
 * so any dimension not filled in from outside stays at Java's default 0.0 and any string stays
 * null.
 */
package com.brivivio.mo2o.model.mian.advert;

public class AdPosition {
    private double _ad_height;
    private double _ad_width;
    private double _bottom_margin;
    private String _custom_update_time;
    private String _layoutStyle;
    private double _left_margin;
    private String _position_code;
    private String _position_desc;
    private String _position_id;
    private String _position_name;
    private String _position_name_en;
    private String _position_style;
    private double _right_margin;
    /**
     * Kept as a string, so ordering positions by it compares text unless a caller parses it first;
     * "10" would sort before "9".
     */
    private String _sort;
    private double _top_margin;
    private String _update_time;

    public double get_ad_height() {
        return _ad_height;
    }

    public double get_ad_width() {
        return _ad_width;
    }

    public String get_custom_update_time() {
        return _custom_update_time;
    }

    public String get_layoutStyle() {
        return _layoutStyle;
    }

    public String get_position_code() {
        return _position_code;
    }

    public String get_position_desc() {
        return _position_desc;
    }

    public String get_position_id() {
        return _position_id;
    }

    public String get_position_name() {
        return _position_name;
    }

    public String get_position_name_en() {
        return _position_name_en;
    }

    public String get_position_style() {
        return _position_style;
    }


    public String get_sort() {
        return _sort;
    }

    public double get_left_margin() {
        return _left_margin;
    }

    public double get_top_margin() {
        return _top_margin;
    }


    public double get_right_margin() {
        return _right_margin;
    }

    public double get_bottom_margin() {
        return _bottom_margin;
    }

    public String get_update_time() {
        return _update_time;
    }
}

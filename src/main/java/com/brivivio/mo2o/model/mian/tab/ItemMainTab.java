/*
 * One main tab entry; its flags arrive as strings and the is-methods turn them into booleans,
 * while isFristSortNem is a local marker set by MainTabData.getDataWithFirstSort.
 */
package com.brivivio.mo2o.model.mian.tab;

public class ItemMainTab {

    private String _func;
    private String _func_name;
    private String _icon_path;
    private String _id;
    private String _is_app;
    private String _is_display;
    private String _is_enable;
    private String _is_login;
    private String _sort;


    public String get_func() {
        return _func;
    }

    public String get_func_name() {
        return _func_name;
    }

    public String get_icon_path() {
        return _icon_path;
    }

    public String get_id() {
        return _id;
    }

    /**
     * Each flag test is case-insensitive, so "Y" and "y" give true and anything else gives false;
     * the stored string must be non-null or a NullPointerException is thrown.
     */
    public boolean isApp() {
        return _is_app.equalsIgnoreCase("Y");
    }

    public boolean isDisplay() {
        return _is_display.equalsIgnoreCase("Y");
    }

    public boolean isEnable() {
        return _is_enable.equalsIgnoreCase("Y");
    }

    public boolean isLogin() {
        return _is_login.equalsIgnoreCase("Y");
    }

    public String get_sort() {
        return _sort;
    }

    private boolean isFristSortNem=false;

    public boolean isFristSortNem() {
        return isFristSortNem;
    }

    public void setFristSortNem(boolean isFristSortNem) {
        this.isFristSortNem = isFristSortNem;
    }
}

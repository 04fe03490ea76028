/*
 * Holds one store's strings and coordinates. Most fields are read-only; phone and picurl are the
 * only fields with setters, and picurl has no getter.
 */
package com.brivivio.mo2o.model.shop;

/**
 * 门店信息 (门店列表 Get_StoreList_For_Points 的一项)
 */
public class ItemShopInfo {
    private String id;
    private String num;
    private String name;
    private String area_name;
    private String address;
    private String phone;
    private double lat;
    private double lon;
    private String distinct;
    private String signSum;
    private String isALLowStaffSign;
    private String isALLowSign;
    private String picurl;

    public String getId() {
        return id;
    }

    public String getNum() {
        return num;
    }

    public String getName() {
        return name;
    }

    public String getArea_name() {
        return area_name;
    }

    public String getAddress() {
        return address;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Returns lat as stored, or 0.0 if it was never assigned.
     */
    public double getLatIntger() {
        return lat;
    }

    public double getLonIntger() {
        return lon;
    }

    public String getDistinct() {
        return distinct;
    }

    public String getSignSum() {
        return signSum;
    }

    public String getIsALLowStaffSign() {
        return isALLowStaffSign;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    /** 是否在可签到的范围内 */
    public boolean allowSign() {
        // Only the string 1, compared ignoring case, counts as allowed; null or any other value
        // gives false.
        return "1".equalsIgnoreCase(isALLowSign);
    }
}

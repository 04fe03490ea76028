/*
 * Holds one delivery address entry, with every field a string as set, plus two local boolean
 * flags. The string flags IsDefault and IsStore are read as booleans by isDefault and isStore,
 * which accept only the exact text "1". All other getters return their field unchanged, so unset
 * fields come back as null, except address_id, which starts at "0".
 */
package com.brivivio.mo2o.model.receiver;

import android.text.TextUtils;

/**
 *
 地址列表
 *
 */
public class ItemAds {
    /**
     * 默认地址
     */
    private String IsDefault;
    private String IsStore;
    /**
     * 详细街道地址
     */
    private String address;
    /**
     * 市，例如：广州市，深圳市，取全称，带“市”
     */
    private String city;
    /**
     * 收货人
     */
    private String consignee;
    /**
     * 国家
     */
    private String country;
    /**
     * 省市区拼接址
     */
    private String distinctAddress;
    /**
     * 区，例如：天河区，取全称
     */
    private String district;
    /**
     * 邮箱地址
     */
    private String email;
    /**
     * 收货人手机号
     */
    private String mobile;
    /**
     * 省，例如：广东省，取全称
     */
    private String province;
    private String user_id;
    /**
     * 邮政编码
     */
    private String zipcode;

    /**
     * 主键
     */
    private String address_id = "0";

    /**
     * hasAnmi and empyt are not part of the address text. They start false, change only through
     * their setters, and nothing in this class reads them.
     */
    private boolean hasAnmi = false;

    private boolean empyt = false;

    public void setIsDefault(String isDefault) {
        IsDefault = isDefault;
    }

    public void setIsStore(String isStore) {
        IsStore = isStore;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setDistinctAddress(String distinctAddress) {
        this.distinctAddress = distinctAddress;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public String getIsDefault() {
        return IsDefault;
    }
    /**
     * Returns true only for the exact text "1". Null and "" short-circuit to false through
     * TextUtils.isEmpty before equals is called, and values such as " 1", "01" or "true" also give
     * false.
     */
    public  boolean isDefault(){
        return TextUtils.isEmpty(IsDefault)?false:IsDefault.equals("1")?true:false;
    }


    public String getIsStore() {
        return IsStore;
    }
    /**
     * Applies the same rule as isDefault to IsStore: "1" gives true, and anything else, including
     * null, gives false.
     */
    public  boolean isStore(){
        return TextUtils.isEmpty(IsStore)?false:IsStore.equals("1")?true:false;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Returns "0" for an entry whose id was never set. A null passed to setAddress_id comes back
     * as null and is not replaced by "0".
     */
    public String getAddress_id() {
        return address_id;
    }

    public String getCity() {
        return city;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getCountry() {
        return country;
    }

    public String getDistinctAddress() {
        return distinctAddress;
    }

    public String getDistrict() {
        return district;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getZipcode() {
        return zipcode;
    }

    public boolean isHasAnmi() {
        return hasAnmi;
    }

    public void setHasAnmi(boolean hasAnmi) {
        this.hasAnmi = hasAnmi;
    }

    public void setEmpyt(boolean empyt) {
        this.empyt = empyt;
    }

    public boolean isEmpyt() {
        return empyt;
    }
}

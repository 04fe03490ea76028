/*
 * Gathers the applicant's id, real name, ID card number and picture data, bank name and account,
 * mobile number, prefix, and brand and company ids, all as strings. Only setters exist, so each
 * field stays null until it is set. Since the field names serve as the JSON keys, renaming a field
 * changes what is submitted.
 */
package com.brivivio.mo2o.model.proxy;

/** 申请/更新合伙人时提交的资料, 字段名即提交的 JSON 键 */
public class ApplyInfos {

    private String userId;
    private String userRealName;
    private String idCardNo;
    private String idPicData;
    private String bankName;
    private String bankAccount;
    private String mobileNum;
    private String prefix;
    private String brand_id;
    private String company_id;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public void setIdCardNo(String idCardNo) {
        this.idCardNo = idCardNo;
    }

    public void setIdPicData(String idPicData) {
        this.idPicData = idPicData;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setMobileNum(String mobileNum) {
        this.mobileNum = mobileNum;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }
}

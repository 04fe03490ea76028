/*
 * Holds an agent's profile: cashout limit, prefix, user id, real name, mobile number, ID card
 * number and picture data, bank name and account, and a remark. Every field is a String read
 * through a getter, including cashout_limit, which must be parsed before amounts are compared.
 */
package com.brivivio.mo2o.model.proxy;

public class AgentData {

   private String cashout_limit;
   private String prefix;
    private String userId;
     private String userRealName;
    private String mobileNum;
    private String idCardNo;
    /**
     * idPicData is a String, so any picture must already be encoded as text when it arrives.
     */
    private String idPicData;
    private String bankName;
    private String bankAccount;
    private String remark;

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getIdCardNo() {
        return idCardNo;
    }

    public String getIdPicData() {
        return idPicData;
    }

    public String getMobileNum() {
        return mobileNum;
    }

    public String getPrefix() {
        return prefix;
    }

    public String getRemark() {
        return remark;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public String getCashout_limit() {
        return cashout_limit;
    }
}

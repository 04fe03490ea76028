/*
 * Keeps a member's profile, account figures and status flags as serializable strings. Most fields
 * start from a default, usually "0" for counts and amounts and "" for text. Getters normalize what
 * callers read: counts and ids fall back to "0" when null or empty, text fields fall back to ""
 * only when null, and yes/no fields are exposed as booleans that are true only for "1". A few
 * getters, such as those for red_packet, UserKey, timerInvalid and IsStaff, return the raw field
 * with no fallback.
 */
package com.brivivio.mo2o.model.userinfos;

import android.text.TextUtils;

import java.io.Serializable;

public class UserInfos implements Serializable {

    /**
     * 达人级别名称
     */
    private String leverName = "";

    /**
     * 帐号余额
     */
    private String account_balance = "0";
    /**
     * 累计总收益
     */
    private String account_total = "0";
    /**
     * 达人申请状态：0：未申请，1.审核中，2.申请失败，3.申请成功
     */
    private String agent_status = "";
    /**
     * 购物车商品数量
     */
    private String buyCars = "0";
    /**
     * 可用优惠劵数量
     */
    private String canUseCouponNum = "0";
    /**
     * 提现申请冻结金额
     */
    private String freeze_apply_cashout = "0";
    /**
     * 最后登录地址门店id
     */
    private String from_store = "0";
    /**
     * 是否是达人（1是，0否）
     */
    private String is_agent = "";
    /**
     * 消息数量
     */
    private String messageCounts = "0";
    /**
     * 推荐达人id
     */
    private String parent_id = "0";
    /**
     * 会员头像地址 相对地址，需要在域名后面加上
     */
    private String portrait_path = "";
    /**
     * 1者弹， 3者不弹  弹出是否申请了优惠劵
     */
    private String show_share_result = "";
    /**
     * 购买门店名称
     */
    private String store_name = "";

    /**
     * 优惠券可领取优惠券数量
     */
    private String totalCouponNum = "0";
    /**
     * 总达人的数量
     */
    private String total_agent_amount = "0";
    /**
     * 会员邮箱，可为空
     */
    private String Email = "";
    /**
     * Starts at "0", and getMemberId also maps null or empty back to "0", so callers of the getter
     * never see an empty id.
     */
    private String MemberId = "0";
    /**
     * 会员手机，未绑定则不显示
     */
    private String MobileNo = "";
    /**
     * 会员积分
     */
    private String Points = "0";
    /**
     * 会员性别：未设置则为空，0=女，1=男
     */
    private String Sex = "";
    /**
     * 用户用户ID key
     */
    private String UserKey = "";
    /**
     * 会员姓名
     */
    private String UserName = "";
    /**
     * 经验达人：引荐的朋友数量	datas.Resultdata.user_service_count 数字
     */
    private String user_service_count = "0";
    /**
     * 会员编号，默认为 -----（5个-字符）
     */
    private String user_code = "-----";

    /**
     * 最新的红包
     */
    private String red_packet = "0";

    /**
     * 是否有新收藏的美评
     */
    private String new_fav_come = "";

    /**
     * 是否是企业审核（0否，1是）
     */
    private String IsStaff = "0";

    /**
     * Unlike the normalizing getters further down, this getter and the ones for UserKey and
     * new_fav_come return the stored value as is, so a null set here is read back as null.
     */
    public String getRed_packet() {
        return red_packet;
    }

    public void setRed_packet(String red_packet) {
        this.red_packet = red_packet;
    }

    public String getUserKey() {
        return UserKey;
    }

    public void setUserKey(String userKey) {
        UserKey = userKey;
    }

    public String getNew_fav_come() {
        return new_fav_come;
    }

    public void setNew_fav_come(String new_fav_come) {
        this.new_fav_come = new_fav_come;
    }

    public void setUser_service_count(String user_service_count) {
        this.user_service_count = user_service_count;
    }

    /**
     * Has no initializer, so it stays null until setTimerInvalid runs, and getTimerInvalid returns
     * it unchanged.
     */
    private String timerInvalid;

    /**
     * 会员生日，如果未注册情况下，IsNeedComletion=0,值为1900年1月1日
     */
    private String Birthday = "";
    /**
     * 会员卡号
     */
    private String CardNo = "";

    /**
     * 是否已绑定微信(0=未绑定；1=已绑定)
     */
    private String IsBindWetchat = "";
    /**
     * 是否已绑定手机(0=未绑定；1=已绑定)
     */
    private String IsBindMobile = "";
    /**
     * 是否需要会员资料完善（0=不需要，1=需要完善）
     */
    private String IsNeedCompletion = "";

    public void setIsBindWetchat(String isBindWetchat) {
        IsBindWetchat = isBindWetchat;
    }


    public void setBirthday(String birthday) {
        Birthday = birthday;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public void setMemberId(String memberId) {
        MemberId = memberId;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public void setPoints(String points) {
        Points = points;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setAccount_balance(String account_balance) {
        this.account_balance = account_balance;
    }

    public void setAccount_total(String account_total) {
        this.account_total = account_total;
    }

    public void setAgent_status(String agent_status) {
        this.agent_status = agent_status;
    }

    public void setBuyCars(String buyCars) {
        this.buyCars = buyCars;
    }

    public void setCanUseCouponNum(String canUseCouponNum) {
        this.canUseCouponNum = canUseCouponNum;
    }

    public void setFreeze_apply_cashout(String freeze_apply_cashout) {
        this.freeze_apply_cashout = freeze_apply_cashout;
    }

    public void setFrom_store(String from_store) {
        this.from_store = from_store;
    }

    public void setIs_agent(String is_agent) {
        this.is_agent = is_agent;
    }

    public void setLeverName(String leverName) {
        this.leverName = leverName;
    }

    public void setMessageCounts(String messageCounts) {
        this.messageCounts = messageCounts;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public void setPortrait_path(String portrait_path) {
        this.portrait_path = portrait_path;
    }

    public void setShow_share_result(String show_share_result) {
        this.show_share_result = show_share_result;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setTimerInvalid(String timerInvalid) {
        this.timerInvalid = timerInvalid;
    }

    public void setTotalCouponNum(String totalCouponNum) {
        this.totalCouponNum = totalCouponNum;
    }

    public void setTotal_agent_amount(String total_agent_amount) {
        this.total_agent_amount = total_agent_amount;
    }

    public void setUser_code(String user_code) {
        this.user_code = user_code;
    }

    /**
     * Text getters like this one replace only null, with "". An empty or blank value passes
     * through as it is, so setBirthday(null) and setBirthday("") both read back as "", while " "
     * stays " ".
     */
    public String getBirthday() {
        return Birthday == null ? "" : Birthday;
    }

    public String getCardNo() {
        return CardNo == null ? "" : CardNo;
    }

    public String getEmail() {
        return Email == null ? "" : Email;
    }

    public String getMemberId() {
        return TextUtils.isEmpty(MemberId) ? "0" : MemberId;
    }

    public String getMobileNo() {
        return MobileNo == null ? "" : MobileNo;
    }

    /**
     * Count, amount and id getters use TextUtils.isEmpty, which treats both null and "" as empty,
     * so setPoints("") reads back as "0". Any other text, even if it is not numeric, is returned
     * unchanged, so callers that parse it must handle failures.
     */
    public String getPoints() {
        return TextUtils.isEmpty(Points) ? "0" : Points;
    }

    public String getSex() {
        return Sex == null ? "" : Sex;
    }

    public String getUserName() {
        return UserName == null ? "" : UserName;
    }

    public String getAccount_balance() {
        return TextUtils.isEmpty(account_balance) ? "0" : account_balance;
    }

    public String getAccount_total() {
        return TextUtils.isEmpty(account_total) ? "0" : account_total;
    }

    public String getAgent_status() {
        return agent_status == null ? "" : agent_status;
    }

    public String getBuyCars() {
        return TextUtils.isEmpty(buyCars) ? "0" : buyCars;
    }

    public String getCanUseCouponNum() {
        return TextUtils.isEmpty(canUseCouponNum) ? "0" : canUseCouponNum;
    }

    public String getFreeze_apply_cashout() {
        return TextUtils.isEmpty(freeze_apply_cashout) ? "0" : freeze_apply_cashout;
    }

    public String getFrom_store() {
        return TextUtils.isEmpty(from_store) ? "0" : from_store;
    }

    public String getIs_agent() {
        return is_agent == null ? "" : is_agent;
    }

    public String getLeverName() {
        return leverName == null ? "" : leverName;
    }

    public String getMessageCounts() {
        return TextUtils.isEmpty(messageCounts) ? "0" : messageCounts;
    }

    public String getParent_id() {
        return TextUtils.isEmpty(parent_id) ? "0" : parent_id;
    }

    public String getPortrait_path() {
        return portrait_path == null ? "" : portrait_path;
    }

    public String getShow_share_result() {
        return show_share_result == null ? "" : show_share_result;
    }

    public String getStore_name() {
        return store_name == null ? "" : store_name;
    }

    public String getTimerInvalid() {
        return timerInvalid;
    }

    public String getTotalCouponNum() {
        return TextUtils.isEmpty(totalCouponNum) ? "0" : totalCouponNum;
    }

    public String getTotal_agent_amount() {
        return TextUtils.isEmpty(total_agent_amount) ? "0" : total_agent_amount;
    }

    public String getUser_service_count() {
        return TextUtils.isEmpty(user_service_count) ? "0" : user_service_count;
    }

    public String getUser_code() {
        // The fallback here is "0", not the field's initial "-----". An unset object returns
        // "-----", but after setUser_code("") or setUser_code(null) the getter returns "0".
        return TextUtils.isEmpty(user_code) ? "0" : user_code;
    }


    public boolean isBindWetchat() {
        // True only for "1". Since the literal is the receiver, null, "" or "0" give false without
        // throwing.
        return "1".equalsIgnoreCase(IsBindWetchat);
    }

    /**
     * This class has no setter for IsBindMobile or IsNeedCompletion, so for an object filled only
     * through its setters, this method and isNeedCompletion keep returning false from the ""
     * default.
     */
    public boolean isBindPhone() {
        return "1".equalsIgnoreCase(IsBindMobile);
    }

    public boolean isNeedCompletion() {
        return "1".equalsIgnoreCase(IsNeedCompletion);
    }


    /**
     * Applies the same "1" rule to new_fav_come, while getNew_fav_come returns the raw text for
     * callers that need it.
     */
    public boolean newFavCome() {
        return "1".equalsIgnoreCase(new_fav_come);
    }

    /**
     * Returns the raw field, "0" by default, with no boolean helper and no null fallback, so
     * setIsStaff(null) is read back as null.
     */
    public String getIsStaff() {
        return IsStaff;
    }

    public void setIsStaff(String isStaff) {
        IsStaff = isStaff;
    }


}

/*
 * Names the string keys for share text, share links and agent settings. The class stores nothing
 * itself.
 */
package com.brivivio.mo2o.config.system;

public class ShareConfigKey {
    public static final String SHOW_SHARE_RESULT = "show_share_result";   //--分享完成是否显示其他分享渠道--.
    public static final String SHOW_SHARE_CODE = "show_share_code";  //--分享活动页面是否显示邀请码--.
    /**
     * If read with ShareConfigUtil.get(key), an unset link comes back as "0" rather than empty, so
     * text and URL keys like this one need an explicit default.
     */
    public static final String SHARE_URL = "share_url";  //--app分享链接--.
    public static final String SHARE_DISPLAY_TEXT = "share_display_text";  //分享界面显示文案
    public static final String SHARE_TITLE = "share_title";  //--分享标题--.
    public static final String SHARE_CONTENT = "share_content";  //--推荐给好友的内容--.

    public static final String GOODS_SHARE_TITLE = "goods_share_title";  //--商品分享标题--.
    public static final String GOODS_SHARE_CONTENT = "goods_share_content";  //--商品推荐给好友的内容--.

    /**
     * If read with the one-argument ShareConfigUtil.get, a switch that was never stored reads as
     * the string "0".
     */
    public static final String ACTIVATE_AGENT = "activate_agent";  //分销开关
    public static final String IS_AGENT_CASHOUT = "is_agent_cashout";  //是否允许用户提现
    public static final String AGENT_NAME = "agent_name";  //分销名称
    public static final String AGENT_QUOTATION_STATUS = "agent_quotation_status";  //分销报价开关
    /**
     * This key string differs from agent_quotation_status above, so the two entries are stored and
     * read separately.
     */
    public static final String AGENT_QUOTATION = "agent_quotation";  //分销报价开关
    public static final String ACTIVATE_SHARE_OFFER = "activate_share_offer";  //分享报价开关
    public static final String AGENT_COMM_CALC = "agent_comm_calc";  //分销佣金计算方式
    public static final String AGENT_APPLY_REMINDER_MESSAGE = "agent_apply_reminder_message";  //申请分销提示信息
    public static final String AGENT_SHARE_DAY = "agent_share_day";  //分享规定天数内
    public static final String APP_QRCODE_SCAN_LINK = "app_qrcode_scan_link";  //扫描App二维码跳转链接
}

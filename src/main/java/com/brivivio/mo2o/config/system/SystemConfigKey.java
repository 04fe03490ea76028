/*
 * Collects the string keys for system settings such as sign-in limits and points, payment
 * switches, commissions, goods-list display and per-variant layouts. The class holds only names,
 * with no value, type or default attached, so every setting behind these keys is read and written
 * as text. If a key is read with SystemConfigUtil.get(key), an entry that was never stored comes
 * back as "0".
 */
package com.brivivio.mo2o.config.system;

public class SystemConfigKey {

    /**
     * The count under this key is paired with the unit stored under APP_FREQUENCY_UNIT, and the
     * two are saved as separate entries.
     */
    public static final String APP_FREQUENCY = "app_frequency";  //--限制app签到时间次数--.
    public static final String APP_FREQUENCY_UNIT = "app_frequency_unit"; //--app签到限制单位--.
    public static final String APP_IN_A_ROW_TIMES = "app_in_a_row_times"; //--app签到连续天数--.
    public static final String APP_POINTS_IN_A_ROW_TIMES = "app_points_in_a_row_times"; //--app签到连续天数奖励积分--.

    /**
     * 签到设置
     */
    public static final String APP_POINTS_ONE_TIME = "app_points_one_time";  //--app签到一次积分--.
    /**
     * This is a distinct key from APP_POINTS_ONE_TIME, so app and store sign-ins are configured
     * independently.
     */
    public static final String STORE_POINTS_ONE_TIME = "store_points_one_time";  //--店铺签到一次积分--.
    /**
     * No unit or value range is attached to these staff sign-in keys here; how their strings are
     * parsed is left to the code that reads them.
     */
    public static final String ENABLE_STAFF_SIGN = "enable_staff_sign";
    public static final String STAFF_SIGN_MAX_DISTANCE = "staff_sign_max_distance";


    /**
     * Store sign-in limits use their own count and unit pair, kept apart from the app pair above.
     */
    public static final String STORE_FREQUENCY = "store_frequency";  //--限制门店签到时间次数--.
    public static final String STORE_FREQUENCY_UNIT = "store_frequency_unit"; //--门店签到限制单位--.
    public static final String IS_EDIT_PHOTO = "is_edit_photo";  //是否允许编辑图片--.
    public static final String BIRTHDAY_NICKNAME_REQUIRED = "birthday_nickname_required";  //必填昵称和生日--.
    /**
     * The limit is kept as a string. Compare it numerically, since as text "100" sorts before
     * "20".
     */
    public static final String CASHOUT_LIMIT = "cashout_limit";  //提现限额 （个人）.
    /**
     * For 0/1 flags such as this one and APP_DISPLAY_CONTACT, a "0" default returned for an
     * unstored entry reads as the off value.
     */
    public static final String IS_AUTOSEND_TEMPLATEMSG = "is_autosend_templatemsg";  //--是否自动推送物流消息，0 不推送，1 推送--.
    public static final String GOODS_NUM_ADD = "goods_num_add";  //--商品限购时，加入购物车需要等于或大于限购数量--.
    /**
     * The day count is text, so a value such as "7" must be parsed to an integer before it is used
     * as seven days. COMM_UNFREEZE_TIME below works the same way.
     */
    public static final String AUTO_CONFIRMGOOD_TIME = "auto_confirmgood_time";  //自动确认时间 单位天 .
    public static final String COMM_UNFREEZE_TIME = "comm_unfreeze_time";  //佣金释放 单位天 .
    public static final String SYS_BRANDTYPE = "sys_brandtype";  //品牌类型.
    /**
     * <enums>
     * <enum>0.Online</enum>
     * <enum>1.跨境</enum>
     * <enum>2.餐饮</enum>
     * </enums>
     */
    public static final String BRAND_URL = "brand_url";  //--品牌版本链接--.
    public static final String APP_DISPLAY_CONTACT = "app_display_contact"; //--是否允许开启APP移动客服功能，1 允许，0 不允许--.

    public static final String APP_DISPLAY_BOOKMARK = "app_display_bookmark";
    public static final String GOODLIST_SHOWPRICE = "goodlist_showprice";  //--商品列表是否显示价格--.
    public static final String GOODLIST_IMG = "goodlist_img";  //--商品列表是否显示图片--.

    /**
     * 注册赠送积分.
     */
    public static final String USER_REGISTER_POINT = "user_register_point";

    public static final String STORE_RADIUS = "store_radius";

    /**
     * 开始支付金额.
     */
    public static final String STORE_START = "store_start";

    /**
     * 线上购买开始金额.
     */
    public static final String ONLINE_STORE_START = "online_store_start";
    /**
     * 微信支付宝积分抵现额.
     */
    public static final String EXCHANGE_RATE = "exchange_rate";

    /**
     * 线下支付折扣.
     */
    public static final String DISCOUNT_DECIMAL = "discount_decimal";

    /**
     * 充值赠送比例.
     */
    public static final String POINT_ON_BUYING = "point_on_buying";

    public static final String RANK_POINTS_DOWN = "rank_points_down";

    /**
     * 提现到微信、支付宝、银联的单笔手续费.
     */
    public static final String SYS_LIJING = "sys_lijing";

    // 分店佣金百分比.
    public static final String STORE_COMM = "store_comm";

    // 原创者佣金百分比.
    public static final String ORIGINAL_STORE_COMM = "original_store_comm";

    // 邀约奖励积分.
    public static final String INVY_CONFIG = "invy_config";

    // 积分是否抵用标准
    public static final String POINT_PAY_RATE = "point_pay_rate";

    // 密码找回是否开启手机验证码
    public static final String PWD_MOBILECODE = "pwd_mobilecode";

    // 注册是否开启手机验证码
    public static final String REG_MOBILECODE = "reg_mobilecode";

    // 是否开启积分系统
    public static final String ACTIVATE_POINT_PAY = "activate_point_pay";

    // 是否开启优惠券
    public static final String ACTIVATE_COUPON_PAY = "activate_coupon_pay";

    // 是否开启余额系统
    public static final String ACTIVATE_BALANCE_PAY = "activate_balance_pay";

    //商品列表是否显示库存数量.
    public static final String SHOW_INV_NUM = "show_inv_num";

    //商品列表是否显示库存为0的
    public static final String SHOW_OUT_OF_STORE = "show_out_of_store";

    //    1.跨境.
    public static final String CRO_APP_HOME_LAYOUT = "cro_app_home_layout";  //--首页模板--首页导购（水平二列）.
    /**
     * The four prefixed groups below each repeat the three layout key names of LayoutConfigKey
     * behind a prefix. This is the same prefix_key shape that LayoutConfigUtil.get falls back to.
     */
    public static final String CRO_APP_DISCOVERY_LAYOUT = "cro_app_discovery_layout";  //--发现模板--发现导购（水平二列）.
    public static final String CRO_APP_BOTTOM_LAYOUT = "cro_app_bottom_layout";  //--底部导航布局--.

    //    2.GC.
    public static final String GC_APP_HOME_LAYOUT = "gc_app_home_layout";  //--首页模板--首页导购（水平二列）.
    public static final String GC_APP_DISCOVERY_LAYOUT = "gc_app_discovery_layout";  //--发现模板--发现导购（水平二列）.
    public static final String GC_APP_BOTTOM_LAYOUT = "gc_app_bottom_layout";  //--底部导航布局--.

    //    3.Konzen.
    public static final String KONZEN_APP_HOME_LAYOUT = "konzen_app_home_layout";  //--首页模板--首页导购（水平二列）.
    public static final String KONZEN_APP_DISCOVERY_LAYOUT = "konzen_app_discovery_layout";  //--发现模板--发现导购（水平二列）.
    public static final String KONZEN_APP_BOTTOM_LAYOUT = "konzen_app_bottom_layout";  //--底部导航布局--.

    //    4.个人购物车.
    public static final String CDR_APP_HOME_LAYOUT = "cdr_app_home_layout";  //--首页模板--首页导购（水平二列）.
    public static final String CDR_APP_DISCOVERY_LAYOUT = "cdr_app_discovery_layout";  //--发现模板--发现导购（水平二列）.
    public static final String CDR_APP_BOTTOM_LAYOUT = "cdr_app_bottom_layout";  //--底部导航布局--.
    //  6.单品营销（限时折扣）.
    public static final String IS_SECKILL_COUPON = "is_seckill_coupon";
    //  7.临期商品换购.
    public static final String IS_SECKILL_EXCHANGE = "is_seckill_exchange";

    public static final String FREE_SHIPPINGFEE_LIMIT = "free_shippingfee_limit";

    public static final String WENJUAN_POINT = "wenjuan_point";

    public static final String IS_VALID_CARTSTORAGE = "is_valid_cartstorage"; //是否启用购物车储值功能

    public static final String ENABLE_WX_LOGIN = "enable_wx_login";

    /**
     * 商详是否开启查询本地库存
     */
    public static final String GOODS_DETAIL_QUERY_LOCAL_INVENTORY = "goods_detail_query_local_inventory";

    public static final String SHOWSHOP_DIST = "showshop_dist";
    /**
     * 返回商家的商品限制，单位：天
     */
    public static final String RETURN_DAY_LIMIT = "return_day_limit";

    public static final String KEFU_TYPE = "kefu_type";

    public static final String SHOW_BINDSHOP_ADDRESS = "show_bindshop_address";

    public static final String SHOP_BIND_TYPE = "shop_bind_type";

    public static final String ISALLOW_INVITATIONCODE = "isallow_invitationcode";

    /**
     * 在退商品优惠券返还时间
     */
    public static final String USER_INRETURN_UNFREEZE_TIME = "user_inreturn_unfreeze_time";

    public static final String ENABLE_SLIDE_RIGHT_HAND = "enable_slide_right_hand";

    public static final String MOBILE_CODE_TIME = "mobile_code_time";

    public static final String ORDER_CANCEL_TIME = "order_cancel_time";

}

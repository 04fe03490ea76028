/*
 * Collects server operation names as public string constants so that every caller uses one
 * spelling. Each value is a plain identifier, except IP_URL, which is a complete address rather
 * than a name. The Chinese comments label some of the groups.
 */
package com.brivivio.mo2o.config.app;

public class Mo2oNetApi {
    /**
     * 登录
     */
    public static final String LOGIN_BY_WET_CHAT = "LoginByWetchat";
    public static final String LOGIN_BY_WETCHAT_FOR_APP = "LoginByWetchatForApp";
    public static final String LOGIN_JPUSH = "LoginJpush";

    /**
     * 登录 验证 注册
     */
    public static final String SYSTEM_WEIXIN_BIND_MOBILE = "SystemWeiXin_BindMobile";
    public static final String IS_VAILD_USER = "Is_VaildUser";
    public static final String SEND_SMS = "Send_SMS";
    public static final String IS_EXIST_SMS_REGISTER = "IsExistSMS_Register";
    public static final String MODIFY_PWD = "ModifyPwd";
    public static final String IS_EXIST_MOBILE = "Is_ExistMobile";
    public static final String RESET_PWD = "ResetPwd";

    public static final String UPDATE_USERS = "UpdateUsers";
    /**
     * The only complete address in this class, so it can be used as it is rather than as a name
     * joined to another string.
     */
    public static final String IP_URL = "http://pv.sohu.com/cityjson";
    //获取视频列表
    public static final String GET_VIDEO_LIST = "GetVideo_List";
    //获取视频列表对象
    public static final String GET_VIDEO_ENTITY = "GetVideoEntity";
    public static final String GET_SYSTEM_APP_FUNCTION_LIST = "Get_SystemAppFunction_List";
    public static final String GETAD_LIST = "GetAd_List";
    public static final String GET_NEWVERSION = "Get_NewVersion";
    public static final String GET_USERINFO_PUSH = "GetUserInfo_Push";
    //订单物流链接
    public static final String GET_WULIU_LINK = "GetWuLiu_Link";
    public static final String EXIT_LOGIN = "Exit_Login";
    public static final String SYS_USER_BIND_WXUSER = "SysUserBindWxUser";
    public static final String SYS_TRANSFER_USERINFO = "SysTransferUserInfo";
    public static final String GET_STORE_SIGN = "Get_StoreSign";
    public static final String GET_STAFF_SIGN_LIST = "Get_StaffSignList";
    public static final String GET_STAFF_SIGN = "Get_StaffSign";
    public static final String CREATE_STORE_SIGN = "CreateStoreSign";
    public static final String CHECKED_STAFFCODE = "Checked_StaffCode";
    public static final String CREATE_STAFF_SIGN = "Create_StaffSign";
    public static final String GET_POINT_LIST = "Get_PointList";
    public static final String GET_STORE_LIST_FOR_POINTS = "Get_StoreList_For_Points";
    public static final String GET_STORE_LIST_FOR_POINTS_DATA = "Get_StoreList_For_Points_data";
    public static final String GET_NEW_USER_RECORD_LIST_BY_PARENTID = "Get_NewUserRecordList_ByParentId";
    public static final String GET_NEW_USER_LIST_BY_PARENTID = "Get_NewUserList_ByParentId";
    public static final String USER_IMPORT_IMAGE = "User_ImportImage";
    public static final String GET_RECETIME_LIST = "GetReceTimeList";
    public static final String GET_USER_SERVICE_LIST = "GetUserService_List";
    public static final String WRITE_PAGE = "Write_Page";
    public static final String WRITE_TO_PAGEAPP = "WriteToPageApp";
    public static final String WRITE_TO_ADMIN_ID = "Write_To_Admin_Id";
    public static final String WRITE_TO_ADMIN = "WriteToAdmin";
    public static final String READ_MESSAGE_STATUS = "Read_Message_Status";
    public static final String READ_FROM_ADMIN = "Read_From_Admin";
    public static final String CONFIRM_GET_GOODS = "ConfirmGetGoods";
    public static final String GET_USER_ADDRESS_LIST = "GetUserAddressList";
    public static final String ADD_ADDRESS = "Add_Address";
    public static final String DEL_ADDRESS = "Del_Address";
    public static final String EDIT_ADDRESS = "Edit_Address";
    public static final String UPDATE_ADDRESS_IS_DEFAULT = "Update_AddressIsDefault";
    public static final String GET_ADDRESS_LIST = "GetAddressList";
    public static final String APPEND_ORDER_ADDRESS = "Append_Order_Address";
    public static final String CLICK_JPUSH_MSG = "Click_JPushMsg";
    public static final String GET_ALL_GOODS_DETAIL_LIST = "Get_ALL_Goods_Detail_List";
    //获取抽奖记录
    public static final String GET_CHOUJIANG_RECORD_LIST = "Get_ChoujiangRecord_List";
    public static final String GET_CHOUJINGR_ECORD_LIST_UNEXCHANGE_RECORD = "Get_ChoujingRecordListUnExchange_Record";
    public static final String GET_BUYCAR_GOODLIST = "GetBuyCarGoodList";

    public static final String SCAN_QRCODE = "Scan_QrCode";
    public static final String GOOD_DETAIL_STORE_INVENTORY_QUERY = "GoodDetail_StoreInventoryQuery";
    public static final String GET_GOODS_DETAIL_LIST_GOODSID = "GetGoodsDetailList_GoodsId";
    public static final String GET_MOTO_LOOKBOOKLIST = "Get_moto_lookbookList";
    public static final String GET_APP_PROPERTY_LIST = "Get_APP_Property_List";

    public static final String GETGOODS_SIZE = "GetGoods_Size";

    public static final String GET_BONUS_LIST = "Get_BonusList";
    public static final String GET_AGENT_CASHOUT_LIST = "Get_Agent_CashoutList";
    public static final String GET_AGENT_CASHOUT_ENTITY = "Get_Agent_CashoutEntity";
    public static final String ADD_AGENT_CASHOUT = "Add_Agent_Cashout";

    public static final String GET_JIESUAN_LIST = "Get_JieSuanList";
    public static final String GET_AGENT_COMM_RECORD_LIST = "Get_Agent_Comm_RecordList";

    public static final String GET_SHARE_AGENT_CONFIG_AND_STATUS = "Get_Share_Agent_ConfigAndStatus";
    public static final String ADD_BUYCAR_GOOD = "AddBuyCarGood";
    public static final String SUBTRACT_BUYCAR_GOOD = "SubtractBuyCarGood";
    public static final String DEL_BUY_GOOD = "DelBuyGood";
    public static final String GET_BUYCART_YOUHUI_MSG = "Get_BuyCart_YouHuiMsg";

    public static final String GET_AGENT_ENTITY = "Get_Agent_Entity";
    public static final String UPLOAD_CLIENT_LOG = "Upload_Client_Log";
    public static final String GET_AGENT_STATUS = "Get_Agent_Status";
    public static final String APPLY_AGENT = "ApplyAgent";
    public static final String UPDATE_AGENT = "Update_Agent";

    public static final String GET_MEMBER_MESSAGE_LIST_FORPAGE = "GetMemberMessageListForPage";
    public static final String GET_MEMBER_INFO_BONUS_LIST = "Get_MemberInfo_BonusList";
    public static final String CREATE_CHOUJIANG = "Create_ChouJiang";
    public static final String GET_CHOUJIANG_ALLOW_ENTITY = "GetChoujiang_ALLowEntity";
    public static final String GET_CHOUJIANG_ALLENTITY_NOTLOGIN = "Get_Choujiang_ALLEntity_NotLogin";
    public static final String GET_ORDER_INFO_LIST_BY_MEMBER_ID = "Get_OrderInfo_List_ByMemberId";
    public static final String GET_MWIN_ORDER_LIST_BY_MEMBER_ID = "Get_MWIN_OrderList_ByMemberId";
    public static final String GET_APP_VARIOUS_TYPE_ORDER_LIST = "Get_APP_VariousType_OrderList";
    public static final String GET_ALL_ORDER_ENTITY = "Get_ALLOrderEntity";
    public static final String GET_ALL_ORDER_ENTITY_FORAGENT = "Get_ALLOrderEntityForAgent";
    public static final String GET_APP_ORDER_COUNT_BYUSERID = "Get_APP_OrderCount_ByUserID";
    public static final String GET_APP_CATALOG_LIST = "Get_App_Catalog_List";
    public static final String GET_APP_ALLGOODS_LIST = "Get_App_ALLGoods_List";
    public static final String GET_APP_SEARCH_GOOD_LIST_FORPRO = "Get_APP_SearchGoodList_ForPro";
    public static final String GET_APP_SEARCH_GOOD_DETAIL_LIST_FORPRO = "Get_APP_SearchGoodDetailList_ForPro";
    public static final String GET_SECSKILL = "Get_SecSkill";
    public static final String GET_LOOKBOOK_LIST = "GetLookBook_List";
    public static final String GET_LOOK_BOOK_DETAIL_LIST = "GetLookBookDetail_List";
    public static final String GET_MOTO_ORDER_CANCEL_REASONLIST = "Get_moto_order_cancel_reasonList";
    public static final String GET_TUI_HUAN_HUO_DETAIL_LIST = "Get_TuiHuanHuo_DetailList";
    public static final String GET_USER_AGENT_GUIDE_LIST = "Get_user_agent_guide_List";
    public static final String LOGININ_BY_CAPTCHA_BIND_PUSH = "LoginInByCaptchaBindPush";

    //品牌博文列表
    public static final String GET_MOTO_BRAND_BLOG_LIST_FORPAGE = "Get_moto_brand_blogListForPage";

    //登录，注销推送绑定
    public static final String LOGININ_BIND_PUSH = "LoginInBindPush";
    //取消订单
    public static final String CANCEL_ORDER_INFO = "Cancel_OrderInfo";

    public static final String GET_REASON_LIST = "GetReason_List";
    public static final String GET_USER_ACCOUNT_LIST = "Get_User_AccountList";
    public static final String ADD_ORDER_INFO_FOR_CHANGE_BY_PRODUCT_IDS = "Add_OrderInfo_ForChangeByProductIds";
    //匹配连接商品列表
    public static final String GET_MATCH_LINK_GOOD_LIST = "Get_MatchLinkGood_List";
    public static final String GET_MATCH_LINK_GOOD_DETAIL_LIST = "Get_MatchLinkGoodDetail_List";
    //    确认换货订单
    public static final String CREATE_RESHIP_ORDER = "Create_ReshipOrder";

    public static final String CREATE_INSERT_BUYCAR_UNLOGININ = "Create_Insert_BuyCar_UnLoginIn";
    public static final String CREATE_BUYCAR_INSERT = "Create_BuyCar_Insert";
    //批量优化购物清单
    public static final String BATCH_OPTIMIZE_BUYCAR = "BatchOptimize_BuyCar";

    //收藏商品列表
    public static final String GET_FAVORITE_GOODS_LIST = "Get_FavoriteGoodsList";
    //添加收藏商品
    public static final String ADD_FAVORITE_GOODS = "Add_FavoriteGoods";
    //删除收藏商品
    public static final String DELETE_FAVORITE_GOODS = "Delete_FavoriteGoods";
    //登录注册时，带上推广码
    public static final String REGISTER_USER_STORCODE = "RegisterUser_StorCode";
    public static final String UPDATE_USERS_STORE_CODE = "Update_UsersStoreCode";
    public static final String CREATE_APP_SIGN = "Create_AppSign";
    public static final String GET_APP_SIGN = "Get_AppSign";
    //商品查询库存
    public static final String GET_STOREAGE_COUNT = "GetStoreageCount";

    public static final String GET_STORE_STAFF_INFO = "GetStoreStaff_Info";
    public static final String GET_GOODS_PRODUCT_NO = "GetGoods_ProductNo";
    public static final String GET_PAYMENT_LIST = "GetPaymentList";
    public static final String REGISTER_USER_STORE_AND_MSG = "RegisterUser_StoreAndMsg";
    
    /**
     * 获取订单可支付状态
     */
    public static final String GET_ORDER_CANPAYSTATUS = "Get_Order_CanPayStatus";
}

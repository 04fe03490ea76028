/*
 * Maps Android screen class names to Chinese page labels for access logging. There are two static
 * maps, one for activities and one for fragments. Both are filled once when the class initializes
 * and are only read after that, through the two lookup methods. A lookup takes the exact,
 * case-sensitive simple class name and returns null for any name that is not registered.
 */
package com.brivivio.mo2o.util;

import java.util.HashMap;

public class AccessLog {

	/**
	 * Created here and filled by the first static block below. Keys are activity class names and
	 * values are the label to log.
	 */
	private final static HashMap<String, String> PageMap = new HashMap<String, String>();
	/**
	 * Final but assigned only in the second static block, which Java runs during class
	 * initialization before any lookup.
	 */
	private final static HashMap<String, String> FragmentPageMap;
	static {

		// Several keys share one label, for example BrandsActivity, BrandArticleActivity and
		// UserGuideListActivity, so a logged label does not always identify a single activity.
		PageMap.put("WelcomeActivity", "欢迎");
		PageMap.put("GuideActivity", "引导");
		PageMap.put("HomeActivity", "首页");
		PageMap.put("BrandsActivity", "品牌文化");
		PageMap.put("BrandArticleActivity", "品牌文化");
		PageMap.put("UserGuideListActivity", "品牌文化");
		PageMap.put("GoodsListActivity", "商品列表");
		PageMap.put("GoodsDetailActivity", "商品详情");
		PageMap.put("CustomerActivity", "客服");
		PageMap.put("JournalActivity", "期刊列表");
		PageMap.put("LookBookActivity", "画册");
		PageMap.put("LBListActivity", "画册");
		PageMap.put("MenuorderActivity", "商城首页");
		PageMap.put("OrderFinishActivity", "下单完成");
		PageMap.put("OrderSubmitActivity", "订单确认");
		PageMap.put("VideoListActivity", "视频列表");
		PageMap.put("PlayVideoActivity", "视频播放");
		PageMap.put("ReceiverActivity", "收货地址");
		PageMap.put("ReceiverEditorActivity", "收货地址修改");
		PageMap.put("ReceTimeActivity", "收货时间");
		PageMap.put("ScanActivity", "扫一扫");
		PageMap.put("ScanHistoryActivity", "扫描历史");
		PageMap.put("ShareActivity", "分享有礼");
		PageMap.put("ShakeAwardActivity", "摇一摇");
		PageMap.put("ShakeAwardInfoActivity", "抽奖说明");
		PageMap.put("ShakeDetallActivity", "获奖列表");
		PageMap.put("ShopCodeActivity", "店铺编号");
		PageMap.put("ShopInfoActivity", "店铺信息");
		PageMap.put("ShopListActivity", "店铺列表");
		PageMap.put("ShopMapActivity", "店铺地图");
		PageMap.put("ShoppingCartActivity", "购物车");
		PageMap.put("SignActivity", "签到首页");
		PageMap.put("UserAppSignActivity", "App签到");
		PageMap.put("UserCenterActivity", "个人中心");
		PageMap.put("UserEditInfoActivity", "个人信息编辑");
		PageMap.put("UserEditPasswordActivity", "修改密码");
		PageMap.put("UserResetPasswordActivity", "找回密码");
		PageMap.put("UserLoginActivity", "登录");
		PageMap.put("UserMsgInfoActivity", "消息详情");
		PageMap.put("UserMsgListActivity", "消息列表");
		PageMap.put("UserOrdersActivity", "订单首页");
		PageMap.put("UserOrdersListActivity", "订单列表");
		PageMap.put("UserOrderInfoActivity", "订单详情");
		PageMap.put("UserOrderReturnActivity", "退换货申请");
		PageMap.put("ReturnGoodsOrderInfoActivity", "退换货订单");
		PageMap.put("UserRegisterActivity", "注册第一步");
		PageMap.put("UserSetPasswordActivity", "注册第二步");
		PageMap.put("WebViewActivity", "详细页");
		PageMap.put("PayActivity", "支付");
		PageMap.put("DiscoveryActivity", "发现");
		PageMap.put("UserPointsActivity", "我的积分");
		PageMap.put("ApplyProxyActivity", "合伙人中心");
		PageMap.put("VipOrderDetailActivity", "分销订单");
		PageMap.put("AppendAddressPayActivityvity", "结算");
		PageMap.put("UserBalanceActivity", "我的余额");
		PageMap.put("UserBalanceInfosActivity", "余额明细");
		PageMap.put("UserBalanceApplyActivity", "提现申请记录");
		PageMap.put("UserApplyBalanceActivity", "提现申请");
		PageMap.put("UserBalanceItemInfosActivity", "提现详情");
	}

	/**
	 * Returns the label for an activity name, or null when the name is absent. A null key also
	 * yields null, since HashMap accepts null keys.
	 */
	public static String getPagerName(String key) {
		return PageMap.get(key);
	}
	static {
		FragmentPageMap = new HashMap<String, String>();
		FragmentPageMap.put("TipFragment", "首页");
		FragmentPageMap.put("DiscoveryFragment", "发现");
		FragmentPageMap.put("NewsFragment", "消息");
		FragmentPageMap.put("CartFragment", "购物车");
		FragmentPageMap.put("MineFragment", "个人中心");
	}

	/**
	 * Same lookup over the fragment map. For example, "CartFragment" yields the cart label, while
	 * an activity name passed here yields null because the two maps are separate.
	 */
	public static String getFragmentName(String key) {
		return FragmentPageMap.get(key);
	}
}

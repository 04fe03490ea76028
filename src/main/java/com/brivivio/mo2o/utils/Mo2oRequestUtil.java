/*
 * Wraps one shared HttpRequester that turns app-level calls into server requests. Each public
 * method runs its arguments through ParameSwitchUtil, using switchParame or switchChinese. It
 * hands an action name plus those converted values to Mo2oHttpIni to build a URL. It then returns
 * the Bolts Task produced by a get, post, getCacheBefNet or getJustCache call on the requester.
 * The requester is created once, in the private constructor, with a disk string cache under the
 * application's cache directory and a header map drawn from Mo2oConfig. getInstance is the only
 * way to reach the instance, and the Context given on its first call decides the cache path.
 */
package com.brivivio.mo2o.utils;

import android.content.Context;
import android.text.TextUtils;

import appframe.module.http.HttpRequester;
import appframe.module.http.cache.diskcache.StrCacheManager;
import appframe.module.http.listener.HttpRequestListener;
import appframe.module.http.utils.HttpResult;

import bolts.Task;

import com.brivivio.mo2o.config.app.Mo2oConfig;
import com.brivivio.mo2o.config.app.Mo2oHttpIni;
import com.brivivio.mo2o.config.system.LayoutConfigUtil;

import java.util.HashMap;

/**
 * The only state shared across calls is the requester and the singleton reference. Every request
 * method builds a fresh URL string and delegates, so no method depends on another having run
 * first, apart from getInstance.
 */
public class Mo2oRequestUtil {

	/**
	 * Assigned once in the constructor and never reassigned. Every request method goes through it,
	 * so the cache manager and headers attached below apply to all of them.
	 */
	private HttpRequester httpRequester = null;
	
	/**
	 * Filled lazily by getInstance and null until the first call completes.
	 */
	private static Mo2oRequestUtil mInstance = null;
	
	/**
	 * The Context is used only to look up the cache directory and is not kept in a field, so the
	 * singleton holds no reference to it. Going through getApplicationContext yields the app-wide
	 * cache dir even when an Activity is passed in.
	 */
	private Mo2oRequestUtil(Context ctx) {
		// The chained setters apply 20 as the cache size in MB, 20 as the minimum SD size, the
		// folder name and the absolute cache path. All of them are applied before the manager is
		// handed to the requester.
		StrCacheManager strCacheManger = new StrCacheManager();
		strCacheManger.setCacheMB(20)
						.setMinSDSize(20)
						.setFilerName("jsonCache")
						.setPath(ctx.getApplicationContext().getCacheDir().getAbsolutePath());
		httpRequester = new HttpRequester();
		// Links the cache manager configured above to the requester, so every method in this class
		// reads and writes the same cache folder.
		httpRequester.setFileManager(strCacheManger);
		// The header map is computed here, once. Any change to the Mo2oConfig fields after
		// construction is not re-read by this class.
		httpRequester.setHeader(getHttpHeader());
	}
	
	/**
	 * Builds a new map of six entries on each call, reading the Mo2oConfig fields at that moment.
	 * Since it runs only from the constructor, those fields need their real values before
	 * getInstance first runs.
	 */
	private static HashMap<String,String> getHttpHeader(){
		HashMap<String,String> httpHeader = new HashMap<String, String>();
		httpHeader.put("machineid",Mo2oConfig.MACHINE_ID);
		httpHeader.put("sysversion",Mo2oConfig.SYS_VERSION);
		httpHeader.put("appversion",Mo2oConfig.APP_VERSION);
		httpHeader.put("systype", Mo2oConfig.SYS_TYPE);
		httpHeader.put("cookie_id", Mo2oConfig.COOKIE_ID);
		httpHeader.put("platform_src", Mo2oConfig.PLATFORM);
		
		// A fresh map per call, so no two callers share the same map object.
		return httpHeader;
	}
	
	/**
	 * Double-checked lazy creation. The outer null test skips locking once the instance exists,
	 * and the inner test stops a second thread that also saw null from building another one. The
	 * lock is taken on the HttpRequester class object, so any other code synchronizing on that
	 * class contends with this block. On calls after the first, ctx is ignored entirely.
	 */
	public static Mo2oRequestUtil getInstance (Context ctx) {
		if (mInstance == null) {
			synchronized (HttpRequester.class) {
				if (mInstance == null) {
					// Only the first call to get past both checks reaches this line, so its
					// Context fixes the cache path for the life of the process.
					mInstance = new Mo2oRequestUtil(ctx);
				}
			}
		}
		return mInstance;
	}
	
	//获取IP
	public Task<HttpResult<String>> getIP(){
		// Uses a fixed absolute address instead of a Mo2oHttpIni URL, so no action name or
		// converted parameters are involved, and no listener is attached.
		return httpRequester.get("http://pv.sohu.com/cityjson", true);
	}
	
	//获取广告列表
	public Task<HttpResult<String>> getAdList(String apiKey,HttpRequestListener callBack,int action){
		// apiKey is the only URL value. callBack and action are forwarded unchanged to the
		// four-argument get, together with a true flag.
		String url = Mo2oHttpIni.getDataUrlWithBrand("GetAd_List", ParameSwitchUtil.switchParame(apiKey));
		return httpRequester.get(url,true,callBack,action);
	}
	
	
	/**
	 * 获取指定会员的代理人和门店信息
	 */
	public Task<HttpResult<String>> getAgentEntity(String uesrID,HttpRequestListener callBack,int action){
		// Same shape as getAdList: one converted id after the action name, a true flag, and the
		// listener with its action code passed through.
		String url = Mo2oHttpIni.getDataUrlWithBrand("Get_Agent_Entity", ParameSwitchUtil.switchParame(uesrID));
		return httpRequester.get(url,true,callBack,action);
	}
	
	/**
	 * 
	 * @param jPushID   jpush注册ID
	 */
	public Task<HttpResult<String>> initJpush(String jPushID){
		// Sends the push registration id with a false flag and no listener. Callers learn the
		// outcome only from the returned Task.
		String url = Mo2oHttpIni.getDataUrlWithBrand("LoginJpush", ParameSwitchUtil.switchParame(jPushID));
		return httpRequester.get(url,false);
	}
	//获取代理商状态
	public Task<HttpResult<String>> getAgentStatu(String uesrID,HttpRequestListener callBack,int action){
		// Uses the same action and single value as getAgentStatus further down. This variant adds
		// a listener and action code, while that one returns only the Task.
		String url = Mo2oHttpIni.getDataUrlWithBrand("Get_Agent_Status", ParameSwitchUtil.switchParame(uesrID));
		return httpRequester.get(url,true,callBack,action);
	}	
	//订单后台管理系统登录
	public Task<HttpResult<String>> orderLogin(String comeform,String userName,String uesrId,String sex,String imgurl){
		// Five values are appended in the order comeform, userName, uesrId, sex, imgurl. Only
		// userName uses the two-argument switchParame with true. Reordering the arguments changes
		// which value lands in which URL slot.
		String url = Mo2oHttpIni.getDataUrlWithBrand("Get_Agent_Status", 
				ParameSwitchUtil.switchParame(comeform), ParameSwitchUtil.switchParame(userName,true)
				, ParameSwitchUtil.switchParame(uesrId),ParameSwitchUtil.switchParame(sex),ParameSwitchUtil.switchParame(imgurl));
		return httpRequester.get(url,false);
	}
	//添加代理商提现信息
	public Task<HttpResult<String>> addAgentCashout(String uesrId,String nameStr,String bankStr,String usernameStr
			,String mnStr,HttpRequestListener callBack,int action){
		// Five values in the order uesrId, nameStr, bankStr, usernameStr, mnStr. nameStr and
		// bankStr take the true conversion, the rest the one-argument form. All of them ride in
		// the URL.
		String url = Mo2oHttpIni.getDataUrlWithBrand("Add_Agent_Cashout", ParameSwitchUtil.switchParame(uesrId),ParameSwitchUtil.switchParame(nameStr,true),
				ParameSwitchUtil.switchParame(bankStr,true),ParameSwitchUtil.switchParame(usernameStr),ParameSwitchUtil.switchParame(mnStr));
		// This five-argument post overload takes an empty body, the listener, its action code and
		// a trailing true flag. The other write calls in this class use the same form.
		return httpRequester.post(url,"",callBack,action,true);
	}
	
	
	//写页面访问记录
	public Task<HttpResult<String>> writePage(String pageName,String userId,String goodsId){
		// pageName alone gets the true conversion. userId and goodsId use the plain form, and the
		// visit is sent with a false flag and no listener.
		String url = Mo2oHttpIni.getDataUrlWithBrand("Write_Page", ParameSwitchUtil.switchParame(pageName,true), ParameSwitchUtil.switchParame(userId),ParameSwitchUtil.switchParame(goodsId));
		return httpRequester.get(url,false);
	}
	
	//写页面埋点,不需要返回
	public Task<HttpResult<String>> writeToPageApp(String pageName,String memberId,String goodsId,String cookieId,String funcContent,String ip){
		// Six values in a fixed order. pageName passes true to switchParame, and each of the five
		// after it passes false explicitly.
		String url = Mo2oHttpIni.getDataUrlWithBrand("WriteToPageApp"
				, ParameSwitchUtil.switchParame(pageName,true), 
				ParameSwitchUtil.switchParame(memberId,false),
				ParameSwitchUtil.switchParame(goodsId,false)
				,ParameSwitchUtil.switchParame(cookieId,false),ParameSwitchUtil.switchParame(funcContent,false),
				ParameSwitchUtil.switchParame(ip,false));
		return httpRequester.get(url,false);
	}
	/*
	 * 用户未读服务消息
	 */
	public Task<HttpResult<String>> getUserServiceList(String uesrID){
		// Built with getDataUrl instead of getDataUrlWithBrand, so whatever the brand variant adds
		// is not part of this URL.
		String url = Mo2oHttpIni.getDataUrl("GetUserService_List", ParameSwitchUtil.switchParame(uesrID));
		return httpRequester.get(url,true);
	}
	
	//会员读取后台服务消息
	public Task<HttpResult<String>> readFromAdmin(String ids){
		Task<HttpResult<String>> task;
		// TextUtils.isEmpty is true for both null and a zero-length string, so either case skips
		// the network entirely.
		if(TextUtils.isEmpty(ids)){
			// Task.forResult gives an already-completed Task whose result is null. Continuations
			// run at once and must cope with a null HttpResult rather than a failed task.
			task = Task.forResult(null);
			return task;
		}
		
		// Only a non-empty ids string reaches this point and is sent as the single URL value.
		String url = Mo2oHttpIni.getDataUrl("Read_From_Admin", ParameSwitchUtil.switchParame(ids));
		return httpRequester.get(url,true);
	}
	
	/**
	 * 写到客服系统
	 */
	public Task<HttpResult<String>> writeToAdmin(String data){
		// The payload travels as the POST body rather than in the URL, so no ParameSwitchUtil
		// conversion is applied to it. It is sent with a null listener and action code 0.
		String url = Mo2oHttpIni.getDataUrl("WriteToAdmin");
		return httpRequester.post(url, data, null, 0, true);
	}
	
	
	//上传用户头像
	public Task<HttpResult<String>> upLoadHeadImg(String data){
		// Same pattern as writeToAdmin: the raw data string is the body, and no listener or URL
		// values are added.
		String url = Mo2oHttpIni.getDataUrl("User_ImportImage");
		return httpRequester.post(url, data, null, 0, true);
	}
	
	//上传客户端异常日志
	public Task<HttpResult<String>> upLoadCrashLog(String data,HttpRequestListener callBack){
		// Unlike the other body-carrying posts, this one forwards a listener, but always with
		// action code 0.
		String url = Mo2oHttpIni.getDataUrl("Upload_Client_Log");
		return httpRequester.post(url, data, callBack,0, true);
	}
	
	//购物车与收藏夹商品数目
	public Task<HttpResult<String>> getShoppingCart(String userId,String cookieId){
		// Built with getDataUrl, with userId then cookieId, a true flag and no listener.
		String url = Mo2oHttpIni.getDataUrl("GetStoreageCount", ParameSwitchUtil.switchParame(userId),ParameSwitchUtil.switchParame(cookieId));
		return httpRequester.get(url,true);
	}
	
	//购物车商品列表
	public Task<HttpResult<String>> getBuyCarGoodList(String userId,String cookieId){
		// Sends the same two values as getShoppingCart, but builds the URL with
		// getDataUrlWithBrand and passes a false flag.
		String url = Mo2oHttpIni.getDataUrlWithBrand("GetBuyCarGoodList", ParameSwitchUtil.switchParame(userId),ParameSwitchUtil.switchParame(cookieId));
		return httpRequester.get(url,false);
	}
	
	//加入购物车（未登录）
	public Task<HttpResult<String>> createInsertBuyCarUnLoginIn(String cookieId,String goodsId,String productId,String number,String goodsAttr,String goodsAttrId,String saleType,HttpRequestListener callBack,int action){
		// Seven values in the order cookieId, goodsId, productId, number, goodsAttr, goodsAttrId,
		// saleType, and only goodsAttr gets the true conversion. createBuyCarInsert below has the
		// same layout with memberId in the first slot and a different action.
		String url = Mo2oHttpIni.getDataUrlWithBrand("Create_Insert_BuyCar_UnLoginIn", ParameSwitchUtil.switchParame(cookieId),
				ParameSwitchUtil.switchParame(goodsId),ParameSwitchUtil.switchParame(productId),ParameSwitchUtil.switchParame(number),
				ParameSwitchUtil.switchParame(goodsAttr,true),ParameSwitchUtil.switchParame(goodsAttrId),ParameSwitchUtil.switchParame(saleType));
		return httpRequester.post(url,"",callBack,action,true);
	}
	
	//加入购物车（已登录）
	public Task<HttpResult<String>> createBuyCarInsert(String memberId,String goodsId,String productId,String number,String goodsAttr,String goodsAttrId,String saleType,HttpRequestListener callBack,int action){
		// Slot order must match the not-logged-in variant above. A change to one layout without
		// the other makes the two add-to-cart paths send different value positions.
		String url = Mo2oHttpIni.getDataUrlWithBrand("Create_BuyCar_Insert", ParameSwitchUtil.switchParame(memberId),
				ParameSwitchUtil.switchParame(goodsId),ParameSwitchUtil.switchParame(productId),ParameSwitchUtil.switchParame(number),
				ParameSwitchUtil.switchParame(goodsAttr,true),ParameSwitchUtil.switchParame(goodsAttrId),ParameSwitchUtil.switchParame(saleType));
		return httpRequester.post(url,"",callBack,action,true);
	}
	
	//商品颜色对应的尺码
	public Task<HttpResult<String>> getGoodsSize(String goodsId,String colorId,HttpRequestListener callBack,int action){
		// A read with a false flag that still forwards a listener and action code.
		String url = Mo2oHttpIni.getDataUrlWithBrand("GetGoods_Size", ParameSwitchUtil.switchParame(goodsId),ParameSwitchUtil.switchParame(colorId));
		return httpRequester.get(url,false,callBack, action);
	}
	
	//订单列表
	public Task<HttpResult<String>> getOrderInfoListByMemberId(String userId,String pageIndex,HttpRequestListener callBack,int action){
		// Sends userId then pageIndex. No page size is part of this URL.
		String url = Mo2oHttpIni.getDataUrlWithBrand("Get_OrderInfo_List_ByMemberId", ParameSwitchUtil.switchParame(userId),ParameSwitchUtil.switchParame(pageIndex));
		return httpRequester.get(url,true,callBack, action);
	}
	
	/**
	 * 各类型订单列表
	 */
	public Task<HttpResult<String>> getAPPVariousTypeOrderList(String userId,String orderType,String pageSize,String pageIndex, HttpRequestListener callBack,int action){
		// Four values in signature order: userId, orderType, pageSize, pageIndex.
		String url = Mo2oHttpIni.getDataUrlWithBrand("Get_APP_VariousType_OrderList", ParameSwitchUtil.switchParame(userId),
				ParameSwitchUtil.switchParame(orderType), ParameSwitchUtil.switchParame(pageSize),ParameSwitchUtil.switchParame(pageIndex));
		return httpRequester.get(url,true,callBack, action);
	}
	
	/*
	 * 商家订单列表
	 * 参数顺序：会员ID，页大小，页索引，状态代码
	 */
	public Task<HttpResult<String>> getMWINOrderListByMemberId(String memberId,String orderType,String pageSize,String pageIndex,HttpRequestListener callBack,int action){
		// orderType is the second parameter but is appended last, after pageSize and pageIndex.
		// Callers pass arguments in signature order, and this line does the reordering.
		String url = Mo2oHttpIni.getDataUrlWithBrand("Get_MWIN_OrderList_ByMemberId", ParameSwitchUtil.switchParame(memberId),
				ParameSwitchUtil.switchParame(pageSize),ParameSwitchUtil.switchParame(pageIndex),ParameSwitchUtil.switchParame(orderType));
		return httpRequester.get(url,true,callBack, action);
	}
	
	/*
	 * 商品列表 (品牌，专场)
	 */
	public Task<HttpResult<String>> getALLGoodsList(String funcType,String cateId,String strWhere,String pageSize,String pageIndex,String sortField,String sortBy,HttpRequestListener callBack,int action){
		// Seven values, and strWhere is the only one with the true conversion. The free-text
		// filter therefore goes through a different path from the ids, page values and sort
		// fields.
		String url = Mo2oHttpIni.getDataUrlWithBrand("Get_App_ALLGoods_List", ParameSwitchUtil.switchParame(funcType),ParameSwitchUtil.switchParame(cateId)
				,ParameSwitchUtil.switchParame(strWhere,true),ParameSwitchUtil.switchParame(pageSize),ParameSwitchUtil.switchParame(pageIndex),
				ParameSwitchUtil.switchParame(sortField),ParameSwitchUtil.switchParame(sortBy));
		return httpRequester.get(url,true,callBack, action);
	}
	
	/*
	 * 筛选属性列表【专场与品牌共用】
	 */
	public Task<HttpResult<String>> getAPPPropertyList(String funcType,String cateId,String tradId,HttpRequestListener callBack,int what){
		// Three values, with the third, tradId, taking the true conversion. The int called what is
		// forwarded exactly as action is in the other methods.
		String url = Mo2oHttpIni.getDataUrlWithBrand("Get_APP_Property_List",ParameSwitchUtil.switchParame(funcType)
				,ParameSwitchUtil.switchParame(cateId),ParameSwitchUtil.switchParame(tradId,true));
		return httpRequester.get(url,true,callBack,what);
	}
	
	
	
	/**
	 * 首页底部数据，
	 */
	public Task<HttpResult<String>> getBottomFunctionList(HttpRequestListener callBack,int what){
		// The single URL value is whatever LayoutConfigUtil returns for the app_bottom_layout key
		// at call time. The request goes through getCacheBefNet with the listener and code instead
		// of through get.
		String valueStr = ParameSwitchUtil.switchParame(LayoutConfigUtil.get("app_bottom_layout"));
		String url = Mo2oHttpIni.getDataUrlWithBrand("Get_SystemAppFunction_List", valueStr);
		return httpRequester.getCacheBefNet(url, callBack, what);
	}
	
	/**
	 * 发现版块
	 */
	public Task<HttpResult<String>> getDisMenuList(HttpRequestListener callBack,int what){
		// Same action and request path as getBottomFunctionList, but reads the
		// app_discovery_layout key. The two calls build the same URL only if both keys yield the
		// same value.
		String valueStr = ParameSwitchUtil.switchParame(LayoutConfigUtil.get("app_discovery_layout"));
		String url = Mo2oHttpIni.getDataUrlWithBrand("Get_SystemAppFunction_List", valueStr);
		return httpRequester.getCacheBefNet(url, callBack, what);
	}
	
	/**
	 * 首页广告栏
	 */
	public Task<HttpResult<String>> getTopAdList(HttpRequestListener callBack,int what){
		// Shares the GetAd_List action with getAdList, but takes its value from the
		// app_home_layout key. It goes through getCacheBefNet rather than a flagged get.
		String valueStr = ParameSwitchUtil.switchParame(LayoutConfigUtil.get("app_home_layout"));
		String url = Mo2oHttpIni.getDataUrlWithBrand("GetAd_List", valueStr);
		return httpRequester.getCacheBefNet(url, callBack, what);
		
	}
	
	/**
	 * App签到banner栏
	 */
	public Task<HttpResult<String>> getAppSignAdList(HttpRequestListener callBack,int what){
		// Identical to getTopAdList except that the value comes from the app_signin_layout key.
		String valueStr = ParameSwitchUtil.switchParame(LayoutConfigUtil.get("app_signin_layout"));
		String url = Mo2oHttpIni.getDataUrlWithBrand("GetAd_List", valueStr);
		return httpRequester.getCacheBefNet(url, callBack, what);
	}
	
	/**
	 * Shopping签到banner栏
	 */
	public Task<HttpResult<String>> getShopSignAdList(HttpRequestListener callBack,int what){
		// Identical to getTopAdList except that the value comes from the store_signin_layout key.
		String valueStr = ParameSwitchUtil.switchParame(LayoutConfigUtil.get("store_signin_layout"));
		String url = Mo2oHttpIni.getDataUrlWithBrand("GetAd_List",  valueStr);
		return httpRequester.getCacheBefNet(url, callBack, what);
	}
	
	
	/**
	 * 商品分类列表
	 */
	public Task<HttpResult<String>> getCatalogList(HttpRequestListener callBack,int what){
		// No values follow the action name, so every call builds the same URL and goes through
		// getCacheBefNet.
		String url = Mo2oHttpIni.getDataUrlWithBrand("Get_App_Catalog_List");
		return httpRequester.getCacheBefNet(url, callBack, what);
	}
	
	
	/**
	 * 
	 * @param userName 用戶名
	 * @param pwd 密碼
	 * @param cookieID
	 * @param jPushID  jpush注册ID
	 */
	public Task<HttpResult<String>> login(String userName,String pwd,String cookieID,String jPushID){
		// Four values in the order userName, pwd, cookieID, jPushID, each with the one-argument
		// conversion. All of them travel in the GET URL with a false flag.
		String url = Mo2oHttpIni.getDataUrlWithBrand("LoginInBindPush", ParameSwitchUtil.switchParame(userName)
				,ParameSwitchUtil.switchParame(pwd),ParameSwitchUtil.switchParame(cookieID),ParameSwitchUtil.switchParame(jPushID));
		return httpRequester.get(url,false);
	}
	
	
	/**
	 * 手机与验证码登陆
	 * @param userName 用户名
	 * @param captcha 验证码
	 * @param cookieID  cookie值
	 * @param jPushID   jpush注册ID
	 */
	public Task<HttpResult<String>> loginSms(String userName,String captcha,String cookieID,String jPushID){
		// Same four-slot order as login, with the captcha in the second slot where login puts the
		// password.
		String url = Mo2oHttpIni.getDataUrlWithBrand("LoginInByCaptchaBindPush", ParameSwitchUtil.switchParame(userName)
				,ParameSwitchUtil.switchParame(captcha),ParameSwitchUtil.switchParame(cookieID),ParameSwitchUtil.switchParame(jPushID));
		return httpRequester.get(url, false);
	}
	
	
	/**
	 * 微信登陆
	 */
	public Task<HttpResult<String>> loginWeiXin(String come_from,
			String come_from_key,String union_id,
			String user_real_name,String sex,String user_image_url,String is_authorized,String jpushId){
		// Eight values, with user_real_name alone converted by switchChinese and the rest by
		// switchParame.
		String url = Mo2oHttpIni.getDataUrlWithBrand(
				"LoginByWetchat",ParameSwitchUtil.switchParame(come_from),
				ParameSwitchUtil.switchParame(come_from_key),
				ParameSwitchUtil.switchParame(union_id),
				ParameSwitchUtil.switchChinese(user_real_name),
				ParameSwitchUtil.switchParame(sex),
				ParameSwitchUtil.switchParame(user_image_url),
				ParameSwitchUtil.switchParame(is_authorized),
				ParameSwitchUtil.switchParame(jpushId));
		// The three-argument post overload takes a null body and a true flag, so no listener or
		// action code is attached.
		return httpRequester.post(url,null,true);
	}
	//微信登陆，带门店编号和导购ID
	public Task<HttpResult<String>> loginWeiXinForApp(String come_from,
			String come_from_key,String union_id,String user_real_name
			,String sex,String user_image_url,String is_authorized,String jpushId,
			String store_code,String staffid){
		// Sends the same first eight values as loginWeiXin, then appends store_code and staffid
		// after jpushId.
		String url = Mo2oHttpIni.getDataUrlWithBrand(
				"LoginByWetchatForApp",ParameSwitchUtil.switchParame(come_from),
				ParameSwitchUtil.switchParame(come_from_key),
				ParameSwitchUtil.switchParame(union_id),
				ParameSwitchUtil.switchChinese(user_real_name),
				ParameSwitchUtil.switchParame(sex),
				ParameSwitchUtil.switchParame(user_image_url),
				ParameSwitchUtil.switchParame(is_authorized),
				ParameSwitchUtil.switchParame(jpushId),
				ParameSwitchUtil.switchParame(store_code),
				ParameSwitchUtil.switchParame(staffid));
		return httpRequester.post(url,null,true);
	}
	

	
	//会员退出
	public Task<HttpResult<String>> logOut(String userID,HttpRequestListener callBack,int what){
		// Built with getDataUrl and a false flag, but still forwards the listener and its code.
		String url = Mo2oHttpIni.getDataUrl("Exit_Login", ParameSwitchUtil.switchParame(userID));
		return httpRequester.get(url, false, callBack, what);
	}
	
	
	/**
	 * 
	 * 获取用户信息，同时提交推送信息
	 */
	public Task<HttpResult<String>> getUserInfos(String userID,String push_id,String channel_id,String app_id){
		// Four values in the order userID, push_id, channel_id, app_id, sent with a true flag and
		// no listener.
		String url = Mo2oHttpIni.getDataUrlWithBrand("GetUserInfo_Push", ParameSwitchUtil.switchParame(userID)
				,ParameSwitchUtil.switchParame(push_id),ParameSwitchUtil.switchParame(channel_id),ParameSwitchUtil.switchParame(app_id));
		return httpRequester.get(url,true);
	}
	
	
	/**
	 * 
	 *  用户写入客服
	 */
	public Task<HttpResult<String>> writeKF(String userId,String adminId,String comment,String pipeiId
			,String srvType,String srvContentId,String kfType,HttpRequestListener callBack,int what){
		// Seven values, where comment is the only free-text field and takes the true conversion.
		// Everything rides in the URL, and an empty string is posted as the body.
		String url = Mo2oHttpIni.getDataUrlWithBrand("Write_To_Admin_Id", 
				ParameSwitchUtil.switchParame(userId)
				,ParameSwitchUtil.switchParame(adminId)
				,ParameSwitchUtil.switchParame(comment,true)
				,ParameSwitchUtil.switchParame(pipeiId)
				,ParameSwitchUtil.switchParame(srvType)
				,ParameSwitchUtil.switchParame(srvContentId)
				,ParameSwitchUtil.switchParame(kfType));
		return httpRequester.post(url,"", callBack, what,true);
	}
	
	
	/*
	 * 商品图片列表
	 */
	public Task<HttpResult<String>> getALLGoodsDetailList(String funcType,String cateId,String searchStr
			,HttpRequestListener callBack,int tag){
		// This three-value overload sends funcType, cateId, then searchStr through switchChinese.
		// The eight-argument overload below uses the same action with a different list starting at
		// user_id. Which overload is chosen decides what lands in each slot.
		String url = Mo2oHttpIni.getDataUrlWithBrand("Get_ALL_Goods_Detail_List", ParameSwitchUtil.switchParame(funcType),
				ParameSwitchUtil.switchParame(cateId),ParameSwitchUtil.switchChinese(searchStr));
		return httpRequester.get(url,true,callBack,tag);
	}
	
	/*
	 * LookBook详情列表
	 */
	public Task<HttpResult<String>> getLookBookDetailList(String imageId,String user_id,String cookie_id,HttpRequestListener callBack,int what){
		// Three values in the order imageId, user_id, cookie_id. The next three lookups share this
		// id, user, cookie layout.
		String url = Mo2oHttpIni.getDataUrlWithBrand("GetLookBookDetail_List", ParameSwitchUtil.switchParame(imageId),ParameSwitchUtil.switchParame(user_id),ParameSwitchUtil.switchParame(cookie_id));
		return httpRequester.get(url,true,callBack,what);
	}
	
	
	/**
	 * 
	 * 获得搭范儿的match_good_list
	 */
	public Task<HttpResult<String>> getMatchLinkGoodDetailList(String goodsId,String user_id,String cookie_id,HttpRequestListener callBack,int what){
		// Same three-slot layout as getLookBookDetailList, keyed by goodsId.
		String url = Mo2oHttpIni.getDataUrlWithBrand("Get_MatchLinkGoodDetail_List", ParameSwitchUtil.switchParame(goodsId),ParameSwitchUtil.switchParame(user_id),ParameSwitchUtil.switchParame(cookie_id));
		return httpRequester.get(url,true,callBack,what);
	}
	
	/**
	 * 按商品货号获取商品
	 */
	public Task<HttpResult<String>> getGoodsProductNo(String productSn,String user_id,String cookie_id,HttpRequestListener callBack,int what){
		// Same layout again, keyed by the product number instead of a goods id.
		String url = Mo2oHttpIni.getDataUrlWithBrand("GetGoods_ProductNo", ParameSwitchUtil.switchParame(productSn),ParameSwitchUtil.switchParame(user_id),ParameSwitchUtil.switchParame(cookie_id));
		return httpRequester.get(url,true,callBack,what);
	}
	
	/** 
	 * 按商品编号获取商品详情
	 */
	public Task<HttpResult<String>> getGoodsDetailListGoodsId(String goodsId,String user_id,String cookie_id,HttpRequestListener callBack,int what){
		String url = Mo2oHttpIni.getDataUrlWithBrand("GetGoodsDetailList_GoodsId", ParameSwitchUtil.switchParame(goodsId),ParameSwitchUtil.switchParame(user_id),ParameSwitchUtil.switchParame(cookie_id));
		return httpRequester.get(url, true, callBack, what);
	}
	
	/*
	 * 搜索商品列表，包含分页信息
	 */
	public Task<HttpResult<String>> getAPPSearchGoodListForPro(String functype,String cat_id,String strAttrid,
			String strAttrValue,String color_catId,String startPrice,String endPrice,String strWhere,String pageSize,String pageIndex
			,String sort_field,String sort_by,HttpRequestListener callBack,int what){
		
		// Twelve values, where strAttrValue and strWhere take the true conversion. The slots after
		// strWhere are pageSize and pageIndex, not user and cookie ids as in the detail-list
		// search below.
		String url = Mo2oHttpIni.getDataUrlWithBrand("Get_APP_SearchGoodList_ForPro", 
				ParameSwitchUtil.switchParame(functype),ParameSwitchUtil.switchParame(cat_id),
				ParameSwitchUtil.switchParame(strAttrid),ParameSwitchUtil.switchParame(strAttrValue,true),
				ParameSwitchUtil.switchParame(color_catId),ParameSwitchUtil.switchParame(startPrice),
				ParameSwitchUtil.switchParame(endPrice),ParameSwitchUtil.switchParame(strWhere,true),
				ParameSwitchUtil.switchParame(pageSize),ParameSwitchUtil.switchParame(pageIndex),
				ParameSwitchUtil.switchParame(sort_field),ParameSwitchUtil.switchParame(sort_by));

		return httpRequester.get(url,true,callBack,what);
	}
	
	/*
	 * 搜索商品的图片列表
	 */
	public Task<HttpResult<String>> getAPPSearchGoodDetailListForPro(String functype,String cat_id,String strAttrid,
			String strAttrValue,String color_catId,String startPrice,String endPrice,String strWhere,String user_id,String cookie_id
			,String sort_field,String sort_by,String count_limit,HttpRequestListener callBack,int what){
		// Thirteen values. The first eight match getAPPSearchGoodListForPro, followed by user_id,
		// cookie_id, sort_field, sort_by and count_limit instead of paging.
		String url = Mo2oHttpIni.getDataUrlWithBrand("Get_APP_SearchGoodDetailList_ForPro", 
				ParameSwitchUtil.switchParame(functype),ParameSwitchUtil.switchParame(cat_id),
				ParameSwitchUtil.switchParame(strAttrid),ParameSwitchUtil.switchParame(strAttrValue, true),
				ParameSwitchUtil.switchParame(color_catId),ParameSwitchUtil.switchParame(startPrice),ParameSwitchUtil.switchParame(endPrice),
				ParameSwitchUtil.switchParame(strWhere, true),ParameSwitchUtil.switchParame(user_id),ParameSwitchUtil.switchParame(cookie_id),
				ParameSwitchUtil.switchParame(sort_field)
				,ParameSwitchUtil.switchParame(sort_by),ParameSwitchUtil.switchParame(count_limit));
		return httpRequester.get(url,true,callBack,what);
	}
	/*
	 * 图片列表 (品牌专场)
	 */
	public Task<HttpResult<String>> getALLGoodsDetailList(String user_id,String functype,String cat_id,String strWhere,
			String sort_field,String sort_by,String count_limit,String cookie_id,HttpRequestListener callBack,int what){
		// Eight values beginning with user_id. strWhere goes through switchChinese here, while the
		// two search methods above use switchParame with true for their strWhere.
		String url = Mo2oHttpIni.getDataUrlWithBrand("Get_ALL_Goods_Detail_List", 
				ParameSwitchUtil.switchParame(user_id),ParameSwitchUtil.switchParame(functype),
				ParameSwitchUtil.switchParame(cat_id),ParameSwitchUtil.switchChinese(strWhere),
				ParameSwitchUtil.switchParame(sort_field),ParameSwitchUtil.switchParame(sort_by)
				,ParameSwitchUtil.switchParame(count_limit),ParameSwitchUtil.switchParame(cookie_id));
		return httpRequester.get(url,true,callBack,what);
	}
	
	//获取订单数量
	public Task<HttpResult<String>> getAPPOrderCountByUserID(String user_id,HttpRequestListener callBack,int what){
		// One value, user_id, with a true flag and the listener forwarded.
		String url = Mo2oHttpIni.getDataUrlWithBrand("Get_APP_OrderCount_ByUserID", ParameSwitchUtil.switchParame(user_id));
		return httpRequester.get(url, true, callBack, what);
	}
	
	/*
	 * 按城市和经纬度加载门店数据
	 */
	public Task<HttpResult<String>> getStoreListForPoints(String cityName,String lat,String lon,HttpRequestListener callBack,int tag){
		// cityName takes the true conversion, while lat and lon take the plain one.
		String url =  Mo2oHttpIni.getDataUrlWithBrand("Get_StoreList_For_Points",
				ParameSwitchUtil.switchParame(cityName,true),ParameSwitchUtil.switchParame(lat),
				ParameSwitchUtil.switchParame(lon));
		return httpRequester.get(url,true,callBack,tag);
	}
	/**
	 * Builds exactly the same URL as the overload above, but attaches no listener and returns only
	 * the Task.
	 */
	public Task<HttpResult<String>> getStoreListForPoints(String cityName,String lat,String lon){
		String url =  Mo2oHttpIni.getDataUrlWithBrand("Get_StoreList_For_Points",
				ParameSwitchUtil.switchParame(cityName,true),ParameSwitchUtil.switchParame(lat),
				ParameSwitchUtil.switchParame(lon));
		return httpRequester.get(url,true);
	}
	/*
	 * 按店名和经纬度加载门店数据
	 */
	public Task<HttpResult<String>> getStoreListForPointsdata(String shopName,String lat,String lon,HttpRequestListener callBack,int tag){
		// Same three slots as getStoreListForPoints, but the first holds a shop name and the
		// action is the _data one.
		String url = Mo2oHttpIni.getDataUrlWithBrand("Get_StoreList_For_Points_data", 
				ParameSwitchUtil.switchParame(shopName,true),ParameSwitchUtil.switchParame(lat),
				ParameSwitchUtil.switchParame(lon));
		return httpRequester.get(url, true, callBack, tag);
	}
	//获取消息列表
	public Task<HttpResult<String>> getMessageList(String userId,String page){
		// Sends userId then page, with a true flag.
		String url = Mo2oHttpIni.getDataUrlWithBrand("GetMemberMessageListForPage", ParameSwitchUtil.switchParame(userId),ParameSwitchUtil.switchParame(page));
		return httpRequester.get(url,true);
	}
	
	//检查版本更新
	public Task<HttpResult<String>> getNewVersion(String userId,String cookieId,String pt,String system){
		// Four values in the order userId, cookieId, pt, system.
		String url = Mo2oHttpIni.getDataUrlWithBrand("Get_NewVersion", ParameSwitchUtil.switchParame(userId),
				ParameSwitchUtil.switchParame(cookieId),ParameSwitchUtil.switchParame(pt),ParameSwitchUtil.switchParame(system));
		return httpRequester.get(url, true);
	}
	
	/*
	 * 获取一个视频信息
	 */
	public Task<HttpResult<String>> getVideoById(String id,HttpRequestListener callBack,int action){
		// Built with getDataUrl from a single id, forwarding the listener and code.
		String url = Mo2oHttpIni.getDataUrl("GetVideoEntity", ParameSwitchUtil.switchParame(id));
		return httpRequester.get(url, true, callBack, action);
	}
	
	/**
	 * 判定订单是否可以付款
	 */
	public Task<HttpResult<String>> getOrderCanPayStatus(String orderId,String userId,HttpRequestListener callBack,int tag){
		// Built with getDataUrl from orderId then userId, with a false flag and a listener.
		String url = Mo2oHttpIni.getDataUrl("Get_Order_CanPayStatus", ParameSwitchUtil.switchParame(orderId),
				ParameSwitchUtil.switchParame(userId));
		return httpRequester.get(url,false,callBack, tag);
	}
	
	/*
	 * 验证导购编号
	 * 参数 1.用户ID ；2.用户输的staff_code 
	 */
	public Task<HttpResult<String>> checkedStaffCode(String memberId,String staffCode){
		// Sends memberId then staffCode with a false flag and no listener.
		String url = Mo2oHttpIni.getDataUrlWithBrand("Checked_StaffCode", ParameSwitchUtil.switchParame(memberId),ParameSwitchUtil.switchParame(staffCode));
		return httpRequester.get(url,false);
	}
	
	// 搭范儿推荐商品
	public Task<HttpResult<String>> getMatchLinkGood(String goodId,HttpRequestListener callBack,int tag){
		// One goods id, a true flag, and the listener with tag.
		String url = Mo2oHttpIni.getDataUrlWithBrand("Get_MatchLinkGood_List", ParameSwitchUtil.switchParame(goodId));
		return httpRequester.get(url,true, callBack, tag);
	}
	
		/**
		 * 获取用户地址列表
		 * */
		public Task<HttpResult<String>> getUserAddressList(String userID,HttpRequestListener callBack,int tag){
			// This overload sends a false flag with a listener. The one-argument overload further
			// down builds the same URL but sends true.
			String url = Mo2oHttpIni.getDataUrlWithBrand("GetUserAddressList", 
					ParameSwitchUtil.switchParame(userID));
			return httpRequester.get(url,false,callBack,tag);
		}
		
		/*
		 * 门店库存查询
		 * 参数：商品编号，颜色编号，尺码编号，当前位置经纬度，分页参数
		 * */
		public Task<HttpResult<String>> goodDetailStoreInventoryQuery(
				String goodsId, String colorId, String sizeId,
				String lat, String lng, String pageIndex, String pageSize) {
			// Seven values in the order goodsId, colorId, sizeId, lat, lng, pageIndex, pageSize,
			// with no listener.
			String url = Mo2oHttpIni.getDataUrlWithBrand(
					"GoodDetail_StoreInventoryQuery",
					ParameSwitchUtil.switchParame(goodsId),
					ParameSwitchUtil.switchParame(colorId),
					ParameSwitchUtil.switchParame(sizeId),
					ParameSwitchUtil.switchParame(lat),
					ParameSwitchUtil.switchParame(lng),
					ParameSwitchUtil.switchParame(pageIndex),
					ParameSwitchUtil.switchParame(pageSize));
			return httpRequester.get(url, true);
		}
		
		/*
		 * 获取会员优惠券
		 * 参数：用户ID，优惠券状态，分页
		 */
		public Task<HttpResult<String>> getMemberInfoBonusList(String userID,String tab,String pager){
			// Three values in the order userID, tab, pager.
			String url = Mo2oHttpIni.getDataUrlWithBrand("Get_MemberInfo_BonusList", 
					ParameSwitchUtil.switchParame(userID),ParameSwitchUtil.switchParame(tab),
					ParameSwitchUtil.switchParame(pager));
			return httpRequester.get(url,true);
		}
		
		/*
		 * 获取可用的优惠券
		 * 参数：用户ID，商品编号，pageIndex，pageCount
		 */
		public Task<HttpResult<String>> getBonusList(String userID,String productIds,String pageIndex,String pageCount){
			// Four values in the order userID, productIds, pageIndex, pageCount.
			String url = Mo2oHttpIni.getDataUrlWithBrand("Get_BonusList", ParameSwitchUtil.switchParame(userID),ParameSwitchUtil.switchParame(productIds) ,
					ParameSwitchUtil.switchParame(pageIndex),ParameSwitchUtil.switchParame(pageCount));
			return httpRequester.get(url,true);
		}
		/*
		 * 获取积分记录
		 * 参数：用户ID，pageIndex，pageCount
		 */
		public Task<HttpResult<String>> getPointList(String userID,String pageIndex,String pageCount){
			// Three values in the order userID, pageIndex, pageCount.
			String url = Mo2oHttpIni.getDataUrlWithBrand("Get_PointList", 
					ParameSwitchUtil.switchParame(userID),ParameSwitchUtil.switchParame(pageIndex),
					ParameSwitchUtil.switchParame(pageCount));
			return httpRequester.get(url,true);
		}
		
		/**
		 * 用户点击完jpush消息
		 */
		public Task<HttpResult<String>> sendClickJpushMsg(String userID){
			// Built with getDataUrl from the user id alone, with a false flag.
			String url = Mo2oHttpIni.getDataUrl("Click_JPushMsg", 
					ParameSwitchUtil.switchParame(userID));
			return httpRequester.get(url, false);
		}
		
		//获取收藏列表
		public Task<HttpResult<String>> getCollectList(String userID,String cookieId,String fav_type,String pageIndex,String pageCount){
			// Five values in the order userID, cookieId, fav_type, pageIndex, pageCount.
			String url = Mo2oHttpIni.getDataUrlWithBrand("Get_FavoriteGoodsList", 
					ParameSwitchUtil.switchParame(userID),ParameSwitchUtil.switchParame(cookieId),
					ParameSwitchUtil.switchParame(fav_type),ParameSwitchUtil.switchParame(pageIndex),ParameSwitchUtil.switchParame(pageCount));
			return httpRequester.get(url, true);
		}
		
		
		/**
		 * Uses the same action and slot order as deleteFavoriteGoods below. It posts with no
		 * listener and action code 0.
		 */
		public Task<HttpResult<String>> delCollect(String userID,String productId,String cookieId){
			String url = Mo2oHttpIni.getDataUrlWithBrand("Delete_FavoriteGoods", 
					ParameSwitchUtil.switchParame(userID),ParameSwitchUtil.switchParame(productId),ParameSwitchUtil.switchParame(cookieId));
			return httpRequester.post(url,"",null,0,true);
		}
		
		//收藏商品
		public Task<HttpResult<String>> addFavoriteGoods(String memberId,String goodsId,String cookieId,HttpRequestListener callBack,int tag){
			// Three values in the order memberId, goodsId, cookieId. An empty body is posted and
			// the listener receives tag.
			String url = Mo2oHttpIni.getDataUrlWithBrand("Add_FavoriteGoods", 
					ParameSwitchUtil.switchParame(memberId),ParameSwitchUtil.switchParame(goodsId),ParameSwitchUtil.switchParame(cookieId));
			return httpRequester.post(url,"",callBack,tag,true);
		}
		
		//取消收藏
		public Task<HttpResult<String>> deleteFavoriteGoods(String memberId,String goodsId,String cookieId,HttpRequestListener callBack,int tag){
			String url = Mo2oHttpIni.getDataUrlWithBrand("Delete_FavoriteGoods", 
					ParameSwitchUtil.switchParame(memberId),ParameSwitchUtil.switchParame(goodsId),ParameSwitchUtil.switchParame(cookieId));
			return httpRequester.post(url,"",callBack,tag,true);
		}
		
		public Task<HttpResult<String>> getFittingGoodsDetail(String storeID,String goodsIdAndColorId,HttpRequestListener callBack,int tag){
			String url = Mo2oHttpIni.getDataUrlWithBrand("Delete_FavoriteGoods",
					ParameSwitchUtil.switchParame(storeID),ParameSwitchUtil.switchParame(goodsIdAndColorId));
			return httpRequester.post(url,"",callBack,tag,true);
		}
		
		public Task<HttpResult<String>> getGoodsPackage(String goodsId,HttpRequestListener callBack,int tag){
			String url = Mo2oHttpIni.getDataUrlWithBrand("Delete_FavoriteGoods", ParameSwitchUtil.switchParame(goodsId));
			return httpRequester.post(url,"",callBack,tag,true);
		}
		
		public Task<HttpResult<String>> getPackageList(String storeID,String packageId,HttpRequestListener callBack,int tag){
			String url = Mo2oHttpIni.getDataUrlWithBrand("Delete_FavoriteGoods",
					ParameSwitchUtil.switchParame(storeID),ParameSwitchUtil.switchParame(packageId));
			return httpRequester.post(url,"",callBack,tag,true);
		}
		
		//视频列表
		public Task<HttpResult<String>> getVideoList(String pageIndex,String pageCount){
			// Sends pageIndex then pageCount.
			String url = Mo2oHttpIni.getDataUrlWithBrand("GetVideo_List",
					ParameSwitchUtil.switchParame(pageIndex),ParameSwitchUtil.switchParame(pageCount));
			return httpRequester.get(url,true);
		}
		
		//代理商提现记录
		public Task<HttpResult<String>> getAgentCashoutList(String uesrID,String index){
			// Sends uesrID then index.
			String url = Mo2oHttpIni.getDataUrlWithBrand("Get_Agent_CashoutList",
					ParameSwitchUtil.switchParame(uesrID),ParameSwitchUtil.switchParame(index));
			return httpRequester.get(url,true);
		}
		
		//扫描二维码
		public Task<HttpResult<String>> scanQrCode(String uesrID,String code,String prefsName){
			// Three values in the order uesrID, code, prefsName.
			String url = Mo2oHttpIni.getDataUrlWithBrand("Scan_QrCode",
					ParameSwitchUtil.switchParame(uesrID),ParameSwitchUtil.switchParame(code),
					ParameSwitchUtil.switchParame(prefsName));
			return httpRequester.get(url,true);
		}
		
		//用户账户列表
		public Task<HttpResult<String>> getUserAccountList(String uesrID,String index){
			String url = Mo2oHttpIni.getDataUrlWithBrand("Get_User_AccountList",
					ParameSwitchUtil.switchParame(uesrID),ParameSwitchUtil.switchParame(index));
			return httpRequester.get(url,true);
		}
		
		//代理商提现详情
		public Task<HttpResult<String>> getAgentCashoutEntity(String uesrID,String id){
			// Built with getDataUrl, with uesrID then id.
			String url = Mo2oHttpIni.getDataUrl("Get_Agent_CashoutEntity",
					ParameSwitchUtil.switchParame(uesrID),ParameSwitchUtil.switchParame(id));
			return httpRequester.get(url,true);
		}
		
		/**
		 * Paged by pageindex then pageCount.
		 */
		public Task<HttpResult<String>> getMotoBrandBlogListForpage(String pageindex,String pageCount){
			String url = Mo2oHttpIni.getDataUrlWithBrand("Get_moto_brand_blogListForPage",
					ParameSwitchUtil.switchParame(pageindex),ParameSwitchUtil.switchParame(pageCount));
			return httpRequester.get(url,true);
		}
		
		/**
		 * Takes no values, so every call requests the same URL with a true flag.
		 */
		public Task<HttpResult<String>> getUserAgentGuideList(){
			String url = Mo2oHttpIni.getDataUrlWithBrand("Get_user_agent_guide_List");
			return httpRequester.get(url,true);
		}
		
		/**
		 * Takes no values, so every call requests the same URL.
		 */
		public Task<HttpResult<String>> getSecSkill(){
			String url = Mo2oHttpIni.getDataUrlWithBrand("Get_SecSkill");
			return httpRequester.get(url,true);
		}
		
		/**
		 * Takes no values, so every call requests the same URL.
		 */
		public Task<HttpResult<String>> getMotoLookbooklist(){
			String url = Mo2oHttpIni.getDataUrlWithBrand("Get_moto_lookbookList");
			return httpRequester.get(url,true);
		}
		
		/*
		 * 获取地址表，只读缓存
		 */
		public Task<HttpResult<String>> getAddressList(){
			// Hands the URL to getJustCache instead of get, so no flag or listener is involved.
			String url = Mo2oHttpIni.getDataUrl("GetAddressList");
			return httpRequester.getJustCache(url);
		}
		
		//取消订单原因
		public Task<HttpResult<String>> getMotoOrderCancelReasonlist(){
			// Takes no values and is built with getDataUrl.
			String url = Mo2oHttpIni.getDataUrl("Get_moto_order_cancel_reasonList");
			return httpRequester.get(url,true);
		}
		
		public Task<HttpResult<String>> getReasonList(){
			String url = Mo2oHttpIni.getDataUrl("GetReason_List");
			return httpRequester.get(url,true);
		}
		
		//订单详情
		public Task<HttpResult<String>> getALLOrderEntityByOrderID(String orderId){
			String url = Mo2oHttpIni.getDataUrlWithBrand("Get_ALLOrderEntity", ParameSwitchUtil.switchParame(orderId));
			return httpRequester.get(url,true);
		}
		
		/**
		 * Built with getDataUrl from a single id.
		 */
		public Task<HttpResult<String>> getLookBookList(String id){
			String url = Mo2oHttpIni.getDataUrl("GetLookBook_List", ParameSwitchUtil.switchParame(id));
			return httpRequester.get(url,true);
		}
		
		//追加订单收货地址
		public Task<HttpResult<String>> appendOrderAddress(String orderId,String addressId){
			// Sends orderId then addressId in the URL, with an empty POST body.
			String url = Mo2oHttpIni.getDataUrlWithBrand("Append_Order_Address",
					ParameSwitchUtil.switchParame(orderId),ParameSwitchUtil.switchParame(addressId));
			return httpRequester.post(url,"",null,0,true);
		}
		
		//退换货详情
		public Task<HttpResult<String>> getTuihuanhuoDetaillist(String userId,String orderId){
			// Sends userId then orderId.
			String url = Mo2oHttpIni.getDataUrlWithBrand("Get_TuiHuanHuo_DetailList",
					ParameSwitchUtil.switchParame(userId),ParameSwitchUtil.switchParame(orderId));
			return httpRequester.get(url,true);
		}
		
		//创建退换货单
		public Task<HttpResult<String>> createReshipOrder(String relatedOrderId,String memberId,String returnType,
				String reasonId,String reasonStr,String consignee,String telephone,String districtId,String address,
				String returnGoodsnum,String goodsId,String productId,String saleType,String brankCardName,
				String brankName,String brankAccount){
			// Sixteen values in a fixed order. The free-text fields use switchChinese: reasonStr,
			// consignee, address and the three bank fields. The rest use switchParame. All of them
			// go in the URL and the body is empty, so moving any one argument shifts every later
			// slot.
			String url = Mo2oHttpIni.getDataUrl("Create_ReshipOrder",
					ParameSwitchUtil.switchParame(relatedOrderId),
					ParameSwitchUtil.switchParame(memberId),
					ParameSwitchUtil.switchParame(returnType),
					ParameSwitchUtil.switchParame(reasonId),
					ParameSwitchUtil.switchChinese(reasonStr),
					ParameSwitchUtil.switchChinese(consignee),
					ParameSwitchUtil.switchParame(telephone),
					ParameSwitchUtil.switchParame(districtId),
					ParameSwitchUtil.switchChinese(address),
					ParameSwitchUtil.switchParame(returnGoodsnum),
					ParameSwitchUtil.switchParame(goodsId),
					ParameSwitchUtil.switchParame(productId),
					ParameSwitchUtil.switchParame(saleType),
					ParameSwitchUtil.switchChinese(brankCardName),
					ParameSwitchUtil.switchChinese(brankName),
					ParameSwitchUtil.switchChinese(brankAccount));
			return httpRequester.post(url,"",null,0,true);
		}
		
		//申请代理
		public Task<HttpResult<String>> applyProxy(String data){
			// The application data is posted unconverted as the body.
			String url = Mo2oHttpIni.getDataUrl("ApplyAgent");
			return httpRequester.post(url, data, null, 0, true);
		}
		
		//更新代理信息
		public Task<HttpResult<String>> updateProxy(String data){
			// Same as applyProxy: raw data as the body, no listener.
			String url = Mo2oHttpIni.getDataUrl("Update_Agent");
			return httpRequester.post(url, data, null, 0, true);
		}
		
		//消息已读
		public Task<HttpResult<String>> readMessageStatus(String msgID){
			// Sends a single message id with a false flag.
			String url = Mo2oHttpIni.getDataUrlWithBrand("Read_Message_Status", ParameSwitchUtil.switchParame(msgID));
			return httpRequester.get(url, false);
		}
		
		//发送短信
		public Task<HttpResult<String>> sendSMS(String mobileNo,String smsType){
			// Sends mobileNo then smsType.
			String url = Mo2oHttpIni.getDataUrlWithBrand("Send_SMS",
					ParameSwitchUtil.switchParame(mobileNo),ParameSwitchUtil.switchParame(smsType));
			return httpRequester.get(url, false);
		}
		
		/**
		 * The second value is a plain string named what, not a listener code. Both values go in
		 * the URL.
		 */
		public Task<HttpResult<String>> isVaildUser(String mobileNo,String what){
			String url = Mo2oHttpIni.getDataUrlWithBrand("Is_VaildUser",
					ParameSwitchUtil.switchParame(mobileNo),ParameSwitchUtil.switchParame(what));
			return httpRequester.get(url, false);
		}
		
		//购物车优惠信息
		public Task<HttpResult<String>> getBuycartYouhuimsg(String allChoosePrice,String allChooseCount){
			// Sends the chosen total price then the chosen count, in that order.
			String url = Mo2oHttpIni.getDataUrlWithBrand("Get_BuyCart_YouHuiMsg",
					ParameSwitchUtil.switchParame(allChoosePrice),ParameSwitchUtil.switchParame(allChooseCount));
			return httpRequester.get(url, false);
		}
		
		//结算列表
		public Task<HttpResult<String>> getJieSuanList(String memid,String mCartListStr,String bonus_id,
				String IsUsePoint,String IsUseBalance,String paySelAddressIsStore,String addressId,String isUsePromote){
			// Eight values in signature order. mCartListStr gets the same one-argument conversion
			// as the ids.
			String url = Mo2oHttpIni.getDataUrlWithBrand("Get_JieSuanList",
					ParameSwitchUtil.switchParame(memid),
					ParameSwitchUtil.switchParame(mCartListStr),
					ParameSwitchUtil.switchParame(bonus_id),
					ParameSwitchUtil.switchParame(IsUsePoint),
					ParameSwitchUtil.switchParame(IsUseBalance),
					ParameSwitchUtil.switchParame(paySelAddressIsStore),
					ParameSwitchUtil.switchParame(addressId),
					ParameSwitchUtil.switchParame(isUsePromote));
			return httpRequester.get(url, false);
		}
		
		//提交订单
		public Task<HttpResult<String>> addOrderInfoForChangeByProductIds(String memid,String addressId,String paymentID,
				String besttimeId,String changeType,String changeValue,String productIds,String paySelAddressIsStore,
				String bonus_id,String usebalance,String orderSumm,String sid){
			// Twelve values, with orderSumm alone going through switchChinese. The order data is
			// in the URL, and an empty body is posted with no listener.
			String url = Mo2oHttpIni.getDataUrlWithBrand("Add_OrderInfo_ForChangeByProductIds",
					ParameSwitchUtil.switchParame(memid),
					ParameSwitchUtil.switchParame(addressId),
					ParameSwitchUtil.switchParame(paymentID),
					ParameSwitchUtil.switchParame(besttimeId),
					ParameSwitchUtil.switchParame(changeType),
					ParameSwitchUtil.switchParame(changeValue),
					ParameSwitchUtil.switchParame(productIds),
					ParameSwitchUtil.switchParame(paySelAddressIsStore),
					ParameSwitchUtil.switchParame(bonus_id),
					ParameSwitchUtil.switchParame(usebalance),
					ParameSwitchUtil.switchChinese(orderSumm),
					ParameSwitchUtil.switchParame(sid));
			return httpRequester.post(url,"",null,0,true);
		}
		
		//物流链接
		public Task<HttpResult<String>> getWuliuLink(String orderId){
			String url = Mo2oHttpIni.getDataUrlWithBrand("GetWuLiu_Link", ParameSwitchUtil.switchParame(orderId));
			return httpRequester.get(url, true);
		}
		
		//确认收货
		public Task<HttpResult<String>> confirmGetGoods(String orderId,String userId){
			// Built with getDataUrl from orderId then userId, and posted with an empty body.
			String url = Mo2oHttpIni.getDataUrl("ConfirmGetGoods",
					ParameSwitchUtil.switchParame(orderId),ParameSwitchUtil.switchParame(userId));
			return httpRequester.post(url,"",null,0,true);
		}
		
		//取消订单
		public Task<HttpResult<String>> cancelOrderInfo(String orderId,String userId,String causeId){
			// Three values in the order orderId, userId, causeId, posted with an empty body.
			String url = Mo2oHttpIni.getDataUrlWithBrand("Cancel_OrderInfo",
					ParameSwitchUtil.switchParame(orderId),ParameSwitchUtil.switchParame(userId),
					ParameSwitchUtil.switchParame(causeId));
			return httpRequester.post(url,"",null,0,true);
		}
		
		/**
		 * Sends a single user id with a true flag.
		 */
		public Task<HttpResult<String>> getShareAgentConfigAndStatus(String userId){
			String url = Mo2oHttpIni.getDataUrlWithBrand("Get_Share_Agent_ConfigAndStatus", ParameSwitchUtil.switchParame(userId));
			return httpRequester.get(url, true);
		}
		
		/**
		 * Sends userId then index.
		 */
		public Task<HttpResult<String>> getNewUserRecordListByParentId(String userId,String index){
			String url = Mo2oHttpIni.getDataUrlWithBrand("Get_NewUserRecordList_ByParentId",
					ParameSwitchUtil.switchParame(userId),ParameSwitchUtil.switchParame(index));
			return httpRequester.get(url, true);
		}
		
		//获取代理商状态
		public Task<HttpResult<String>> getAgentStatus(String userId){
			// Builds the same URL as getAgentStatu above, with no listener.
			String url = Mo2oHttpIni.getDataUrlWithBrand("Get_Agent_Status", ParameSwitchUtil.switchParame(userId));
			return httpRequester.get(url, true);
		}
		
		/**
		 * Sends userId then index, like getNewUserRecordListByParentId but with a different
		 * action.
		 */
		public Task<HttpResult<String>> getNewuserlistByparentid(String userId,String index){
			String url = Mo2oHttpIni.getDataUrlWithBrand("Get_NewUserList_ByParentId",
					ParameSwitchUtil.switchParame(userId),ParameSwitchUtil.switchParame(index));
			return httpRequester.get(url, true);
		}
		
		//代理商佣金记录
		public Task<HttpResult<String>> getAgentCommRecordlist(String userId,String op_type,String index,String from){
			// Four values in the order userId, op_type, index, from.
			String url = Mo2oHttpIni.getDataUrlWithBrand("Get_Agent_Comm_RecordList",
					ParameSwitchUtil.switchParame(userId),ParameSwitchUtil.switchParame(op_type),
					ParameSwitchUtil.switchParame(index),ParameSwitchUtil.switchParame(from));
			return httpRequester.get(url, true);
		}
		
		/**
		 * Built with getDataUrl, keyed by a commission record id.
		 */
		public Task<HttpResult<String>> getAllorderentityforagent(String commRecordId){
			String url = Mo2oHttpIni.getDataUrl("Get_ALLOrderEntityForAgent", ParameSwitchUtil.switchParame(commRecordId));
			return httpRequester.get(url, true);
		}
		
		//支付方式列表
		public Task<HttpResult<String>> getPaymentList(){
			// Takes no values and sends a false flag.
			String url = Mo2oHttpIni.getDataUrlWithBrand("GetPaymentList");
			return httpRequester.get(url, false);
		}
		
		//送货时间列表
		public Task<HttpResult<String>> getReceTimeList(){
			// Takes no values and sends a false flag.
			String url = Mo2oHttpIni.getDataUrlWithBrand("GetReceTimeList");
			return httpRequester.get(url, false);
		}
		
		/**
		 * This one-argument overload builds the same URL as the listener version above, but with a
		 * true flag.
		 */
		public Task<HttpResult<String>> getUserAddressList(String userId){
			String url = Mo2oHttpIni.getDataUrlWithBrand("GetUserAddressList", ParameSwitchUtil.switchParame(userId));
			return httpRequester.get(url, true);
		}
		
		/*
		 * 设置默认收货地址
    	 */
		public Task<HttpResult<String>> updateAddressIsDefault(String addressId){
			// Built with getDataUrl from the address id alone, and sent as a GET with a false
			// flag.
			String url = Mo2oHttpIni.getDataUrl("Update_AddressIsDefault",
					ParameSwitchUtil.switchParame(addressId));
			return httpRequester.get(url, false);
		}
		
		/*
		 * 删除收货地址
		 */
		public Task<HttpResult<String>> delAddress(String addressId){
			// Same form as updateAddressIsDefault: one address id, GET, false flag.
			String url = Mo2oHttpIni.getDataUrl("Del_Address", ParameSwitchUtil.switchParame(addressId));
			return httpRequester.get(url, false);
		}
		/*
		 * 添加收货地址
		 * 参数： 1用户ID，2：地址名称，3：选中地址最小框ID，4：详细地址，5电话，6:邮编
		 */
		public Task<HttpResult<String>> addAddress(String memId,String firstName,String distID,String address,String mobile,String postCode){
			// All six values go through switchChinese here, ids and phone number included. The
			// order and cart calls, by contrast, convert ids with switchParame.
			String url = Mo2oHttpIni.getDataUrlWithBrand("Add_Address", ParameSwitchUtil.switchChinese(memId),ParameSwitchUtil.switchChinese(firstName)
					,ParameSwitchUtil.switchChinese(distID),ParameSwitchUtil.switchChinese(address),ParameSwitchUtil.switchChinese(mobile)
					,ParameSwitchUtil.switchChinese(postCode));
			return httpRequester.get(url, false);
		}
		/*
		 * 修改收货地址
		 * 参数1 ：地址ID，2：地址名称，3：选中地址最小框ID，4：详细地址，5电话，6:邮编
		 */
		public Task<HttpResult<String>> editAddress(String addressID,String firstName,String distID,String address,String mobile,String postCode){
			// Same six slots as addAddress, with the address id first and getDataUrl instead of
			// getDataUrlWithBrand.
			String url = Mo2oHttpIni.getDataUrl("Edit_Address", ParameSwitchUtil.switchChinese(addressID), ParameSwitchUtil.switchChinese(firstName)
					,ParameSwitchUtil.switchChinese(distID),ParameSwitchUtil.switchChinese(address),ParameSwitchUtil.switchChinese(mobile)
					,ParameSwitchUtil.switchChinese(postCode));
			return httpRequester.get(url, false);
		}
		
		//清理优化购物车
		public Task<HttpResult<String>> batchOptimizeBuycar(String data){
			// The converted data is used twice, both as the single URL value and as the POST body.
			String dataStr = ParameSwitchUtil.switchParame(data);
			String url = Mo2oHttpIni.getDataUrlWithBrand("BatchOptimize_BuyCar", dataStr);
			return httpRequester.post(url,dataStr,null,0,true);
		}
		/*
		 * 抽奖
		 * 描述：生成用户抽奖记录
		 * 参数：userId ，cjId
		 */
		public Task<HttpResult<String>> CreateChouJiang(String userId,String cjId){
		// Sends userId then cjId, posted with an empty body.
		String url  = Mo2oHttpIni.getDataUrlWithBrand("Create_ChouJiang", ParameSwitchUtil.switchParame(userId),
				ParameSwitchUtil.switchParame(cjId));
		return httpRequester.post(url, "", null, 0, true);
		}
		
		//未兑换的抽奖记录
		public Task<HttpResult<String>> getChoujingRecordListUnExchangeRecord(String userId){
			// Sends the user id with a false flag.
			String url = Mo2oHttpIni.getDataUrlWithBrand("Get_ChoujingRecordListUnExchange_Record", ParameSwitchUtil.switchParame(userId));
			return httpRequester.get(url, false);
		}

		//是否可以抽奖
		public Task<HttpResult<String>> getChoujiangALLowEntity(String userId){
			String url = Mo2oHttpIni.getDataUrlWithBrand("GetChoujiang_ALLowEntity", ParameSwitchUtil.switchParame(userId));
			return httpRequester.get(url, false);
		}
		
		//抽奖信息(免登）
		public Task<HttpResult<String>> getChoujiangALLEntityNotLogin(){
			// Takes no values, so the URL is the same for every caller.
			String url = Mo2oHttpIni.getDataUrlWithBrand("Get_Choujiang_ALLEntity_NotLogin");
			return httpRequester.get(url, false);
		}
		
		/*
		 * 所有抽奖记录
		 */
		public Task<HttpResult<String>> getChoujiangRecordList(String userId){
			String url = Mo2oHttpIni.getDataUrlWithBrand("Get_ChoujiangRecord_List", ParameSwitchUtil.switchParame(userId));
			return httpRequester.get(url, false);
		}
		/*
		 * 修改密码
		 */
		public Task<HttpResult<String>> modifyPwd(String userId,String newPwd,String oldPwd){
			// Three values in the order userId, newPwd, oldPwd. The new password comes before the
			// old one, so a caller that swaps the two arguments sends them in each other's slots.
			String url = Mo2oHttpIni.getDataUrl("ModifyPwd", ParameSwitchUtil.switchParame(userId),ParameSwitchUtil.switchParame(newPwd),ParameSwitchUtil.switchParame(oldPwd));
			return httpRequester.get(url, false);
		}

		//商家门店签到
		// Get_StoreSign
		//参数：商户id 用户id
		public Task<HttpResult<String>> getStoreSign(String shopId,String userId){
			// Sends shopId then userId as a GET with a false flag. createStoreSign below sends the
			// same pair as a POST.
			String url = Mo2oHttpIni.getDataUrlWithBrand("Get_StoreSign",
					ParameSwitchUtil.switchParame(shopId),
					ParameSwitchUtil.switchParame(userId));
			return httpRequester.get(url, false);
		}

		//CreateStoreSign
		//参数：商户id 用户id
		public Task<HttpResult<String>> createStoreSign(String shopId, String userId){
			String url = Mo2oHttpIni.getDataUrlWithBrand("CreateStoreSign",
					ParameSwitchUtil.switchParame(shopId),
					ParameSwitchUtil.switchParame(userId));
			return httpRequester.post(url, "", null, 0, true);
		}
		//修改用户信息
		public Task<HttpResult<String>> updateUsers(String userId,String name,String sex,String birthday,String email){
			// Built with getDataUrl, where name alone goes through switchChinese.
			String url = Mo2oHttpIni.getDataUrl("UpdateUsers",
					ParameSwitchUtil.switchParame(userId),
					ParameSwitchUtil.switchChinese(name),
					ParameSwitchUtil.switchParame(sex),
					ParameSwitchUtil.switchParame(birthday),
					ParameSwitchUtil.switchParame(email));
			return httpRequester.get(url, false);
		}

		//修改用户门店编号
		public Task<HttpResult<String>> updateUsersStoreCode(String userId,String code){
			// The store code goes through switchChinese, the user id through switchParame.
			String url = Mo2oHttpIni.getDataUrlWithBrand("Update_UsersStoreCode",
					ParameSwitchUtil.switchParame(userId),
					ParameSwitchUtil.switchChinese(code));
			return httpRequester.get(url, false);
		}

		//获取导购信息
		public Task<HttpResult<String>> getStoreStaffInfo(String code){
			// The staff code alone goes through switchChinese.
			String url = Mo2oHttpIni.getDataUrlWithBrand("GetStoreStaff_Info",
					ParameSwitchUtil.switchChinese(code));
			return httpRequester.get(url, false);
		}

		//用户签到GetAppSign
		public Task<HttpResult<String>> getAppSign(String userId){
			String url = Mo2oHttpIni.getDataUrlWithBrand("Get_AppSign",
					ParameSwitchUtil.switchParame(userId));
			return httpRequester.get(url, false);
		}

		//CreateAppSign
		public Task<HttpResult<String>> createAppSign(String userId){
			String url = Mo2oHttpIni.getDataUrlWithBrand("Create_AppSign",
					ParameSwitchUtil.switchParame(userId));
			// Posts the user id in the URL with an empty body, paired with the GET in getAppSign.
			return httpRequester.post(url, "", null, 0, true);
		}

		//判断是否已经注册短信
		public Task<HttpResult<String>> isExistSmsRegister(){
			String url = Mo2oHttpIni.getDataUrlWithBrand("IsExistSMS_Register");
			return httpRequester.get(url, false);
		}

		//是否已经注会员信息
		public Task<HttpResult<String>> isExistMobile(String mobileno,String pUserCode){
			String url = Mo2oHttpIni.getDataUrlWithBrand("Is_ExistMobile",
					ParameSwitchUtil.switchParame(mobileno),
					ParameSwitchUtil.switchParame(pUserCode));
			return httpRequester.get(url, false);
		}

		//注册用户
		public Task<HttpResult<String>> registerUserStoreAndMsg(String mobileno,String pwd,String realname,
																String sex,String birthday,String nnnn,String devicetype,String vcode,String shopCode,String user_id
																,String pUserCode,String staffId){
			// Twelve values, with realname alone going through switchChinese. registerUserStorCode
			// below sends the same list without vcode, so its slots from shopCode onward sit one
			// position earlier.
			String url = Mo2oHttpIni.getDataUrlWithBrand("RegisterUser_StoreAndMsg",
					ParameSwitchUtil.switchParame(mobileno),
					ParameSwitchUtil.switchParame(pwd),
					ParameSwitchUtil.switchChinese(realname),
					ParameSwitchUtil.switchParame(sex),
					ParameSwitchUtil.switchParame(birthday),
					ParameSwitchUtil.switchParame(nnnn),
					ParameSwitchUtil.switchParame(devicetype),
					ParameSwitchUtil.switchParame(vcode),
					ParameSwitchUtil.switchParame(shopCode),
					ParameSwitchUtil.switchParame(user_id),
					ParameSwitchUtil.switchParame(pUserCode),
					ParameSwitchUtil.switchParame(staffId));
			return httpRequester.post(url, "", null, 0, true);
		}

		//扫码绑定直接注册用户
		public Task<HttpResult<String>> registerUserStorCode(String mobileno,String pwd,String realname,
															 String sex,String birthday,String nnnn,String devicetype,String shopCode,String user_id
																,String pUserCode,String staffId){
			// Eleven values, the same as registerUserStoreAndMsg minus vcode, posted with an empty
			// body.
			String url = Mo2oHttpIni.getDataUrlWithBrand("RegisterUser_StorCode",
					ParameSwitchUtil.switchParame(mobileno),
					ParameSwitchUtil.switchParame(pwd),
					ParameSwitchUtil.switchChinese(realname),
					ParameSwitchUtil.switchParame(sex),
					ParameSwitchUtil.switchParame(birthday),
					ParameSwitchUtil.switchParame(nnnn),
					ParameSwitchUtil.switchParame(devicetype),
					ParameSwitchUtil.switchParame(shopCode),
					ParameSwitchUtil.switchParame(user_id),
					ParameSwitchUtil.switchParame(pUserCode),
					ParameSwitchUtil.switchParame(staffId));
			return httpRequester.post(url, "", null, 0, true);
		}

		//会员重置密码
		public Task<HttpResult<String>> resetPwd(String mobileno,String pwd,String vcode){
			// Three values in the order mobileno, pwd, vcode, sent as a GET with a false flag.
			String url = Mo2oHttpIni.getDataUrlWithBrand("ResetPwd",
					ParameSwitchUtil.switchParame(mobileno),
					ParameSwitchUtil.switchParame(pwd),
					ParameSwitchUtil.switchParame(vcode));
			return httpRequester.get(url, false);
		}

		//导购签到
		public Task<HttpResult<String>> createStaffSign(String user_id,String store_id){
			// Sends user_id then store_id, posted with an empty body.
			String url = Mo2oHttpIni.getDataUrlWithBrand("Create_StaffSign",
					ParameSwitchUtil.switchParame(user_id),
					ParameSwitchUtil.switchParame(store_id));
			return httpRequester.post(url, "", null, 0, true);
		}

		//导购获取签到详情
		public Task<HttpResult<String>> getStaffSign(String user_id,String store_id){
			// Same pair as createStaffSign, read with a GET and a false flag.
			String url = Mo2oHttpIni.getDataUrlWithBrand("Get_StaffSign",
					ParameSwitchUtil.switchParame(user_id),
					ParameSwitchUtil.switchParame(store_id));
			return httpRequester.get(url, false);
		}


	//门店导购签到列表
	public Task<HttpResult<String>> getStaffSignList(String user_id,String store_id,String pageIndex,String pageSize)
			{
				// Four values in the order user_id, store_id, pageIndex, pageSize, with a true
				// flag.
				String url = Mo2oHttpIni.getDataUrlWithBrand("Get_StaffSignList",
						ParameSwitchUtil.switchParame(user_id),
						ParameSwitchUtil.switchParame(store_id),
						ParameSwitchUtil.switchParame(pageIndex),
						ParameSwitchUtil.switchParame(pageSize));
				return httpRequester.get(url, true);
			}

	//微信用户绑定手机号
		public Task<HttpResult<String>> systemWeixinBindMobile(String uesrId,String mobile,String msgcode){
			// Uses the three-argument post with a null body, as the loginWeiXin calls do.
			String url = Mo2oHttpIni.getDataUrlWithBrand("SystemWeiXin_BindMobile",
					ParameSwitchUtil.switchParame(uesrId),
					ParameSwitchUtil.switchParame(mobile),
					ParameSwitchUtil.switchParame(msgcode));
			return httpRequester.post(url,null,true);
		}

		//系统用户id绑定微信
		public Task<HttpResult<String>> sysUserBindWxuser(String openid,String unionid,String userid){
			// Three values in the order openid, unionid, userid, posted with a null body.
			String url = Mo2oHttpIni.getDataUrlWithBrand("SysUserBindWxUser",
					ParameSwitchUtil.switchParame(openid),
					ParameSwitchUtil.switchParame(unionid),
					ParameSwitchUtil.switchParame(userid));
			return httpRequester.post(url,null,true);
		}

		//系统合并用户信息
		public Task<HttpResult<String>> sysTransferUserInfo(String fromUesrId,String uesrId){
			// fromUesrId is sent first and uesrId second, so the argument order decides which
			// account fills which slot.
			String url = Mo2oHttpIni.getDataUrlWithBrand("SysTransferUserInfo",
					ParameSwitchUtil.switchParame(fromUesrId),
					ParameSwitchUtil.switchParame(uesrId));
			return httpRequester.post(url,null,true);
		}
}

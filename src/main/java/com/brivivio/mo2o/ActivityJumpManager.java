/*
 * Turns navigation requests into Android activity launches: most goto methods build an explicit
 * Intent for one screen, attach the caller's string map under the extra key "data", and start it
 * from the given context. About a third of them first ask LoginManager whether a user is signed
 * in. If not, they show a toast and divert to the login screen that gotoWxLogin picks. The two
 * FuncTypeJump methods and MsgFuncTypeJump read a "funcType" code from such a map and hand it to
 * the matching goto method, so callers can navigate by code without naming activity classes. The
 * class has no fields, so calls share no state and need no set order.
 */
package com.brivivio.mo2o;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.brivivio.mo2o.activities.WebActivity;
import com.brivivio.mo2o.activities.balance.UserApplyBalanceActivity;
import com.brivivio.mo2o.activities.balance.UserBalanceActivity;
import com.brivivio.mo2o.activities.balance.UserBalanceApplyActivity;
import com.brivivio.mo2o.activities.balance.UserBalanceInfosActivity;
import com.brivivio.mo2o.activities.brand.BrandArticleActivity;
import com.brivivio.mo2o.activities.brand.BrandsActivity;
import com.brivivio.mo2o.activities.brand.UserGuideActivity;
import com.brivivio.mo2o.activities.goods.Good360ShowActivity;
import com.brivivio.mo2o.activities.goods.GoodShopInvActivity;
import com.brivivio.mo2o.activities.goods.GoodsDetailActivity;
import com.brivivio.mo2o.activities.goods.GoodsInventoryActivity;
import com.brivivio.mo2o.activities.goods.GoodsListActivity;
import com.brivivio.mo2o.activities.goods.GoodsListLimitActivity;
import com.brivivio.mo2o.activities.lookbook.LBListActivity;
import com.brivivio.mo2o.activities.lookbook.LookBookActivity;
import com.brivivio.mo2o.activities.main.HomeActivity;
import com.brivivio.mo2o.activities.main.MenuorderActivity;
import com.brivivio.mo2o.activities.order.OrderCouponActivity;
import com.brivivio.mo2o.activities.order.OrderSubmitActivity;
import com.brivivio.mo2o.activities.order.UserOrdersListActivity;
import com.brivivio.mo2o.activities.proxy.ShareActivity;
import com.brivivio.mo2o.activities.proxy.UserProxyActivity;
import com.brivivio.mo2o.activities.proxy.UserShareCGActivity;
import com.brivivio.mo2o.activities.publictool.AboutActivity;
import com.brivivio.mo2o.activities.publictool.CollectActivity;
import com.brivivio.mo2o.activities.publictool.CouponActivity;
import com.brivivio.mo2o.activities.publictool.CustomerActivity;
import com.brivivio.mo2o.activities.publictool.ScanActivity;
import com.brivivio.mo2o.activities.publictool.ShiYiActivity;
import com.brivivio.mo2o.activities.publictool.ShoppingCartActivity;
import com.brivivio.mo2o.activities.radio.PaymentActivity;
import com.brivivio.mo2o.activities.radio.ReceTimeActivity;
import com.brivivio.mo2o.activities.receiver.ReceiverActivity;
import com.brivivio.mo2o.activities.receiver.ReceiverEditorActivity;
import com.brivivio.mo2o.activities.shake.ShakeAwardActivity;
import com.brivivio.mo2o.activities.shake.ShakeAwardInfoActivity;
import com.brivivio.mo2o.activities.shop.ShopListActivity;
import com.brivivio.mo2o.activities.shop.SignActivity;
import com.brivivio.mo2o.activities.user.ShopCodeActivity;
import com.brivivio.mo2o.activities.user.UserAppSignActivity;
import com.brivivio.mo2o.activities.user.UserBindPhoneActivity;
import com.brivivio.mo2o.activities.user.UserCenterActivity;
import com.brivivio.mo2o.activities.user.UserEditInfoActivity;
import com.brivivio.mo2o.activities.user.UserEditPasswordActivity;
import com.brivivio.mo2o.activities.user.UserLoginActivity;
import com.brivivio.mo2o.activities.user.UserMsgInfoActivity;
import com.brivivio.mo2o.activities.user.UserMsgListActivity;
import com.brivivio.mo2o.activities.user.UserNewLoginActivity;
import com.brivivio.mo2o.activities.user.UserPointsActivity;
import com.brivivio.mo2o.activities.user.UserRegisterActivity;
import com.brivivio.mo2o.activities.user.UserSetPasswordActivity;
import com.brivivio.mo2o.activities.video.PlayVideoActivity;
import com.brivivio.mo2o.activities.video.VideoListActivity;
import com.brivivio.mo2o.config.app.Mo2oHttpIni;
import com.brivivio.mo2o.config.system.SystemConfigUtil;
import com.brivivio.mo2o.type.FuncType;
import com.brivivio.mo2o.util.LoginManager;

import java.util.HashMap;

public class ActivityJumpManager {
	//************用户**************
	public void gotoLogin(final Context context/*Context: current context*/, final HashMap<String, String> dataMap){
		// HashMap is Serializable, so putExtra stores the whole map as one extra under the key
		// "data". Each launch in this class uses that same key, so a target screen finds all its
		// parameters in one place, and a new parameter is added as a map entry rather than as a
		// new extra.
		Intent intent = new Intent(context, UserLoginActivity.class);
		intent.putExtra("data",dataMap);
		context.startActivity(intent);
	}
	
	/**
	 * @Description 微信登陆
	 * @param context
	 * @param data
	 */
	public void gotoWxLogin(final Context context/*Context: current context*/, final HashMap<String, String> data){
		// The Intent is built empty and given its class afterwards, because the login screen is
		// chosen at run time from the enable_wx_login config value.
		Intent intent=new Intent();
		// Calling equalsIgnoreCase on the literal keeps this from throwing when the config has no
		// value. Example: "1" opens UserNewLoginActivity, while "0", any other text or a null
		// value falls through to UserLoginActivity.
		if("1".equalsIgnoreCase(SystemConfigUtil.get("enable_wx_login"))){
			intent.setClass(context, UserNewLoginActivity.class);
		}else{
			intent.setClass(context, UserLoginActivity.class);
		}
		intent.putExtra("data",data);
		context.startActivity(intent);
	}
	
	public void gotoRegister(final Context context/*Context: current context*/, final HashMap<String, String> dataMap){
		Intent intent = new Intent(context, UserRegisterActivity.class);
		intent.putExtra("data",dataMap);
		context.startActivity(intent);
	}
	//************购物**************
	public void gotoReceiver(final Context context, final HashMap<String, String> dataMap){
		Intent intent = new Intent(context, ReceiverActivity.class);
		intent.putExtra("data",dataMap);
		context.startActivity(intent);
	}
	
	public void gotoReceiverEditor(final Context context, final HashMap<String, String> dataMap){
		Intent intent = new Intent(context, ReceiverEditorActivity.class);
		intent.putExtra("data",dataMap);
		context.startActivity(intent);
	}
	
	public void gotoReceTime(final Context context, final HashMap<String, String> dataMap){
		Intent intent = new Intent(context, ReceTimeActivity.class);
		intent.putExtra("data",dataMap);
		context.startActivity(intent);
	}
	
	public void gotoPayment(final Context context, final HashMap<String, String> dataMap){
		Intent intent = new Intent(context, PaymentActivity.class);
		intent.putExtra("data",dataMap);
		context.startActivity(intent);
	}
	
	public void gotoCoupon(final Context context, final HashMap<String, String> dataMap){
		Intent intent = new Intent(context, CouponActivity.class);
		intent.putExtra("data",dataMap);
		context.startActivity(intent);
	}
	
	public void gotoBindPhone(final Context context, final HashMap<String, String> dataMap){
		Intent intent = new Intent(context, UserBindPhoneActivity.class);
		intent.putExtra("data",dataMap);
		context.startActivity(intent);
	}
	
	/**
	 * Takes an Activity rather than a Context, so the caller must hold a live Activity; the launch
	 * itself is a plain startActivity.
	 */
	public void gotoCouponReturn(final Activity activity, final HashMap<String, String> dataMap){
		Intent intent = new Intent(activity, OrderCouponActivity.class);
		intent.putExtra("data",dataMap);
		activity.startActivity(intent);
	}

	/**
	 * Login-gated: the target opens only when LoginManager reports a signed-in user. The same
	 * check, toast and redirect repeat in gotoMessage, gotoSign, gotoAppSign, gotoHHR, gotoShare,
	 * both gotoKF, gotoShakeAwardInfo, gotoShake, gotoWenJuan, gotoUserPoints, both gotoMsgList
	 * and gotoSubmitOrder.
	 */
	public void gotoUserCenter(final Context context, final HashMap<String, String> data){
		// The LoginManager is fetched from the context on each call, so the check uses the sign-in
		// state at the moment of navigation.
		boolean isLogined = LoginManager.getInstance(context).isLogined();
		if(!isLogined){
			Toast.makeText(context, context.getString(R.string.others_tips_login_first), Toast.LENGTH_SHORT).show();
			// The redirect passes null instead of the caller's map, so the login screen gets no
			// "data" entries. Nothing in this class resumes the original target after sign-in.
			gotoWxLogin(context, null);
		}else{
			Intent intent = new Intent(context, UserCenterActivity.class);
			intent.putExtra("data",data);
			context.startActivity(intent);
		}
	}
	
	public void gotoOrder(final Context context, final HashMap<String, String> dataMap){
		Intent intent = new Intent(context, UserOrdersListActivity.class);
		intent.putExtra("data",dataMap);
		context.startActivity(intent);
	}
	
	/**
	 * Opens the same UserMsgListActivity as both gotoMsgList overloads, behind the same login
	 * check.
	 */
	public void gotoMessage(final Context context, final HashMap<String, String> dataMap){
		boolean isLogined = LoginManager.getInstance(context).isLogined();
		if(!isLogined){
			Toast.makeText(context, context.getString(R.string.others_tips_login_first), Toast.LENGTH_SHORT).show();
			gotoWxLogin(context, null);
		}else{
			Intent intent = new Intent(context, UserMsgListActivity.class);
			intent.putExtra("data",dataMap);
			context.startActivity(intent);
		}
	}
	
	public void gotoSign(final Context context, final HashMap<String, String> dataMap){
		boolean isLogined = LoginManager.getInstance(context).isLogined();
		if(!isLogined){
			Toast.makeText(context, context.getString(R.string.others_tips_login_first), Toast.LENGTH_SHORT).show();
			gotoWxLogin(context, null);
		}else{
			Intent intent = new Intent(context, SignActivity.class);
			intent.putExtra("data",dataMap);
			context.startActivity(intent);
		}
	}
	
	public void gotoAppSign(final Context context, final HashMap<String, String> dataMap){
		boolean isLogined = LoginManager.getInstance(context).isLogined();
		if(!isLogined){
			Toast.makeText(context, context.getString(R.string.others_tips_login_first), Toast.LENGTH_SHORT).show();
			gotoWxLogin(context, null);
		}else{
			Intent intent = new Intent(context, UserAppSignActivity.class);
			intent.putExtra("data",dataMap);
			context.startActivity(intent);
		}
	}
	
	public void gotoLookBook(final Context context, final HashMap<String, String> dataMap){
		Intent intent = new Intent(context, LookBookActivity.class);
		intent.putExtra("data",dataMap);
		context.startActivity(intent);
	}	
	
	public void gotoJournal(final Context context, final HashMap<String, String> dataMap){
		// gotoJournal, gotoLBList and gotoLBListActivity all start LBListActivity with the map
		// unchanged, so they can be swapped for one another.
		Intent intent = new Intent(context, LBListActivity.class);
		intent.putExtra("data",dataMap);
		context.startActivity(intent);
	}
	
	public void gotoGoodList(final Context context, final HashMap<String, String> dataMap ){
		Intent intent = new Intent(context, GoodsListActivity.class);
		intent.putExtra("data",dataMap);
		context.startActivity(intent);
	}
	
	public void gotoBalanceInfos(final Context context, final HashMap<String, String> dataMap){
		Intent intent = new Intent(context, UserBalanceInfosActivity.class);
		intent.putExtra("data",dataMap);
		context.startActivity(intent);
	}
	
	public void gotoApplyBalance(final Context context, final HashMap<String, String> dataMap){
		Intent intent = new Intent(context, UserApplyBalanceActivity.class);
		intent.putExtra("data",dataMap);
		context.startActivity(intent);
	}
	
	public void gotoBalanceApply(final Context context, final HashMap<String, String> dataMap){
		Intent intent = new Intent(context, UserBalanceApplyActivity.class);
		intent.putExtra("data",dataMap);
		context.startActivity(intent);
	}
	
	public void gotoBrandArticle(final Context context, final HashMap<String, String> dataMap){
		Intent intent = new Intent(context, BrandArticleActivity.class);
		intent.putExtra("data",dataMap);
		context.startActivity(intent);
	}
	
	public void gotoUserGuide(final Context context, final HashMap<String, String> dataMap){
		Intent intent = new Intent(context, UserGuideActivity.class);
		intent.putExtra("data",dataMap);
		context.startActivity(intent);
	}
	
	public void gotoHOME(final Context context, final HashMap<String, String> dataMap){
		Intent intent = new Intent(context, HomeActivity.class);
		intent.putExtra("data",dataMap);
		// setFlags replaces any flags with FLAG_ACTIVITY_CLEAR_TOP. If a HomeActivity is already
		// in the task, the screens above it are finished and it comes forward instead of a second
		// home screen being stacked.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
		// overridePendingTransition exists only on Activity. The slide-in-bottom and scale-out
		// animation is therefore applied only when the caller passed an Activity; other contexts
		// get the default transition.
		if (context instanceof Activity){
			((Activity)context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.scale_out);
		}
	}
	
	public void gotoHOME(final Context context, final HashMap<String, String> dataMap, final int flag){
		Intent intent = new Intent(context, HomeActivity.class);
		intent.putExtra("data",dataMap);
		// The caller's flag is added and nothing else is set. Unlike the two-argument form, this
		// one does not add FLAG_ACTIVITY_CLEAR_TOP, so a caller can supply, for example,
		// FLAG_ACTIVITY_NEW_TASK when the context is not an Activity.
		intent.addFlags(flag);
		context.startActivity(intent);
		if (context instanceof Activity){
			((Activity)context).overridePendingTransition(R.anim.slide_in_bottom, R.anim.scale_out);
		}
	}
	
	public void gotoWebKF(final Context context, final HashMap<String, String> dataMap){
		Intent intent = new Intent(context, WebActivity.class);
		// The url entry is written into the caller's own map before it is attached. The map
		// therefore must not be null, any url already in it is overwritten, and the caller sees
		// the new entry afterwards. gotoSalesToBuy and gotoVip follow the same pattern with the
		// article keys "youhui" and "vip".
		dataMap.put("url",Mo2oHttpIni.createArticleWebUrl("customer_service"));
		intent.putExtra("data",dataMap);
		context.startActivity(intent);
	}
	
	public void gotoHomeTip(final Context context, HashMap<String, String> dataMap){
		// Inside HomeActivity the page is switched in place. From any other context, HomeActivity
		// is launched with funcType HOME in the map.
		if(context instanceof HomeActivity){
			// Any exception from setPageNemFuncType is caught and dropped, so a failure leaves the
			// current page as it was and never reaches the caller.
			try{
			((HomeActivity)context).setPageNemFuncType(FuncType.HOME);
			}catch(Exception e){}
		}else{
			// dataMap is not final in this method because a null argument is replaced with a fresh
			// map, so that funcType can still be written.
			if(dataMap == null){
				dataMap = new HashMap<String, String>();
			}
			dataMap.put("funcType", FuncType.HOME);
			// The launch goes through the manager that MainApplicationUtil returns, not through
			// this instance, with funcType set to FuncType.HOME.
			MainApplicationUtil.getActivityJumpManager().gotoHOME(context, dataMap);
		}
	}
	
	public void gotoHHR(final Context context, final HashMap<String, String> data){
		boolean isLogined = LoginManager.getInstance(context).isLogined();
		if(!isLogined){
			Toast.makeText(context, context.getString(R.string.others_tips_login_first), Toast.LENGTH_SHORT).show();
			gotoWxLogin(context, null);
		}else{
			// setClass gives the same explicit target as the two-argument Intent constructor used
			// elsewhere.
			Intent intent = new Intent();
			intent.setClass(context, UserProxyActivity.class);
			intent.putExtra("data",data);
			context.startActivity(intent);
		}
	}
	
	public void gotoSalesToBuy(final Context context, final HashMap<String, String> dataMap){
		Intent intent = new Intent(context, WebActivity.class);
		dataMap.put("url",Mo2oHttpIni.createArticleWebUrl("youhui"));
		intent.putExtra("data",dataMap);
		context.startActivity(intent);
	}
	
	public void gotoShare(final Context context, final HashMap<String, String> data){
		boolean isLogined = LoginManager.getInstance(context).isLogined();
		if(!isLogined){
			Toast.makeText(context, context.getString(R.string.others_tips_login_first), Toast.LENGTH_SHORT).show();
			gotoWxLogin(context, null);
		}else{
			Intent intent = new Intent(context, ShareActivity.class);
			intent.putExtra("data",data);
			context.startActivity(intent);
		}
	}
	
	public void gotoShiYi(final Context context, final HashMap<String, String> data){
		Intent intent = new Intent(context, ShiYiActivity.class);
		intent.putExtra("data",data);
		context.startActivity(intent);
	}
	
	public void gotoLBList(final Context context, final HashMap<String, String> dataMap){
		Intent intent = new Intent(context, LBListActivity.class);
		intent.putExtra("data",dataMap);
		context.startActivity(intent);
	}
	
	public void gotoUserMsgInfo(final Context context, final HashMap<String, String> dataMap){
		Intent intent = new Intent(context, UserMsgInfoActivity.class);
		intent.putExtra("data",dataMap);
		context.startActivity(intent);
	}
	
	public void gotoShoppingCart(final Context context, final HashMap<String, String> dataMap){
		Intent intent = new Intent(context, ShoppingCartActivity.class);
		intent.putExtra("data",dataMap);
		// FLAG_ACTIVITY_CLEAR_TOP makes an existing cart screen in the task come forward with the
		// screens above it finished, rather than opening a second cart.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	public void gotoKF(final Context context, final HashMap<String, String> data){
		boolean isLogined = LoginManager.getInstance(context).isLogined();
		if(!isLogined){
			Toast.makeText(context, context.getString(R.string.others_tips_login_first), Toast.LENGTH_SHORT).show();
			gotoWxLogin(context, null);
		}else{
			Intent intent = new Intent(context, CustomerActivity.class);
			intent.putExtra("data",data);
			// setFlags leaves FLAG_ACTIVITY_CLEAR_TOP as the only flag. An existing customer
			// screen is brought back with everything above it closed.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}
	
	public void gotoKF(final Context context, final HashMap<String, String> data,final int flag){
		boolean isLogined = LoginManager.getInstance(context).isLogined();
		if(!isLogined){
			Toast.makeText(context, context.getString(R.string.others_tips_login_first), Toast.LENGTH_SHORT).show();
			gotoWxLogin(context, null);
		}else{
			Intent intent = new Intent(context, CustomerActivity.class);
			// The caller's flag is added first and FLAG_ACTIVITY_CLEAR_TOP is OR-ed in after it,
			// so both apply. Switching either call to setFlags would wipe the flag set before it.
			intent.addFlags(flag);
			intent.putExtra("data",data);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			context.startActivity(intent);
		}
	}
	
	public void gotoBrand(final Context context, final HashMap<String, String> data){
		Intent intent = new Intent(context, BrandsActivity.class);
		intent.putExtra("data",data);
		context.startActivity(intent);
	}
	

	public void gotoShakeAwardInfo(final Context context, final HashMap<String, String> data){
		boolean isLogined = LoginManager.getInstance(context).isLogined();
		if(!isLogined){
			Toast.makeText(context, context.getString(R.string.others_tips_login_first), Toast.LENGTH_SHORT).show();
			gotoWxLogin(context, null);
		}else{
			Intent intent = new Intent(context, ShakeAwardInfoActivity.class);
			intent.putExtra("data",data);
			context.startActivity(intent);
		}
	}
	
	public void gotoShake(final Context context, final HashMap<String, String> data){
		boolean isLogined = LoginManager.getInstance(context).isLogined();
		if(!isLogined){
			Toast.makeText(context, context.getString(R.string.others_tips_login_first), Toast.LENGTH_SHORT).show();
			gotoWxLogin(context, null);
		}else{
			Intent intent = new Intent(context, ShakeAwardActivity.class);
			intent.putExtra("data",data);
			context.startActivity(intent);
		}
	}
	
	public void gotoScan(final Context context, final HashMap<String, String> data){
		Intent intent = new Intent(context, ScanActivity.class);
		intent.putExtra("data",data);
		context.startActivity(intent);
	}
	
	public void gotoVideo(final Context context, final HashMap<String, String> data){
		// gotoVideo and gotoVideoList both open VideoListActivity with the map unchanged.
		Intent intent = new Intent(context, VideoListActivity.class);
		intent.putExtra("data",data);
		context.startActivity(intent);
	}
	
	public void gotoShopList(final Context context, final HashMap<String, String> data){
		Intent intent = new Intent(context, ShopListActivity.class);
		intent.putExtra("data",data);
		context.startActivity(intent);
	}
	
	public void gotoWenJuan(final Context context, final HashMap<String, String> data){
		boolean isLogined = LoginManager.getInstance(context).isLogined();
		if(!isLogined){
			Toast.makeText(context, context.getString(R.string.others_tips_login_first), Toast.LENGTH_SHORT).show();
			gotoWxLogin(context, null);
		}else{
			Intent intent = new Intent(context, WebActivity.class);
			// The questionnaire URL is built from the signed-in member's id, so it is created only
			// in the logged-in branch. Like the article methods, this writes url into the caller's
			// map, which must therefore be non-null.
			data.put("url",Mo2oHttpIni.createWJWebUrl(LoginManager.getInstance(context).getUserInfos().getMemberId()));
			intent.putExtra("data",data);
			context.startActivity(intent);
		}
	}
	
	public void gotoUserPoints(final Context context, final HashMap<String, String> data){
		boolean isLogined = LoginManager.getInstance(context).isLogined();
		if(!isLogined){
			Toast.makeText(context, context.getString(R.string.others_tips_login_first), Toast.LENGTH_SHORT).show();
			gotoWxLogin(context, null);
		}else{
			Intent intent = new Intent(context, UserPointsActivity.class);
			intent.putExtra("data",data);
			context.startActivity(intent);
		}
	}
	
	public void gotoMenuorder(final Context context, final HashMap<String, String> dataMap){
		Intent intent = new Intent(context, MenuorderActivity.class);
		intent.putExtra("data",dataMap);
		context.startActivity(intent);
	}
	
	public void gotoUserBalance(final Context context, final HashMap<String, String> data){
		Intent intent = new Intent(context, UserBalanceActivity.class);
		intent.putExtra("data",data);
		context.startActivity(intent);
	}
	
	public void gotoShareCG(final Context context, final HashMap<String, String> data){
		Intent intent = new Intent(context, UserShareCGActivity.class);
		intent.putExtra("data",data);
		context.startActivity(intent);
	}
	
	public void gotoCollect(final Context context, final HashMap<String, String> data){
		Intent intent = new Intent(context, CollectActivity.class);
		intent.putExtra("data",data);
		context.startActivity(intent);
	}
	
	public void gotoShopCode(final Context context, final HashMap<String, String> data){
		Intent intent = new Intent(context, ShopCodeActivity.class);
		intent.putExtra("data",data);
		context.startActivity(intent);
	}
	
	public void gotoUserSetPassword(final Context context, final HashMap<String, String> data){
		Intent intent = new Intent(context, UserSetPasswordActivity.class);
		intent.putExtra("data",data);
		context.startActivity(intent);
	}
	
	public void gotoEditPassword(final Context context, final HashMap<String, String> data){
		Intent intent = new Intent(context, UserEditPasswordActivity.class);
		intent.putExtra("data",data);
		context.startActivity(intent);
	}
	
	
	public void gotoEditInfo(final Context context, final HashMap<String, String> data){
		Intent intent=new Intent(context,UserEditInfoActivity.class);
		// FLAG_ACTIVITY_SINGLE_TOP reuses the edit screen if it is already on top of the task and
		// hands this Intent to that screen instead of creating a copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("data",data);
		context.startActivity(intent);
	}
	
	public void gotoLBListActivity(final Context context, final HashMap<String, String> data){
		Intent intent = new Intent(context, LBListActivity.class);
		intent.putExtra("data",data);
		context.startActivity(intent);
	}
	
	public void gotoGoodsInv(final Context context, final HashMap<String, String> data){
		Intent intent = new Intent(context, GoodsInventoryActivity.class);
		intent.putExtra("data",data);
		context.startActivity(intent);
	}
	
	public void gotoGoodsTimeLimit(final Context context, final HashMap<String, String> data){
		Intent intent = new Intent(context, GoodsListLimitActivity.class);
		intent.putExtra("data",data);
		context.startActivity(intent);		
	}
	
	public void gotoWeb(final Context context, final HashMap<String, String> data){
		// The map is passed through unchanged, so any url entry must come from the caller. This is
		// the route FuncTypeJump uses for WEB, unlike the article methods, which write their own
		// url.
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("data",data);
		context.startActivity(intent);
	}
	
	public void gotoWeb(final Context context, final HashMap<String, String> data,final int flag){
		Intent intent = new Intent(context, WebActivity.class);
		// Only the caller's flag is added here; no CLEAR_TOP or SINGLE_TOP is set, so each call
		// can stack another WebActivity.
		intent.addFlags(flag);
		intent.putExtra("data",data);
		context.startActivity(intent);
	}
	
	public void goto360(final Context context, final HashMap<String, String> data){
		Intent intent = new Intent(context, Good360ShowActivity.class);
		intent.putExtra("data",data);
		context.startActivity(intent);
	}
	
	public void gotoMsgList(final Context context, final HashMap<String, String> data){
		boolean isLogined = LoginManager.getInstance(context).isLogined();
		if(!isLogined){
			Toast.makeText(context, context.getString(R.string.others_tips_login_first), Toast.LENGTH_SHORT).show();
			gotoWxLogin(context, null);
		}else{
			Intent intent = new Intent(context, UserMsgListActivity.class);
			context.startActivity(intent);
		}
	}
	
	public void gotoMsgList(final Context context, final HashMap<String, String> data, final int flag){
		boolean isLogined = LoginManager.getInstance(context).isLogined();
		if(!isLogined){
			Toast.makeText(context, context.getString(R.string.others_tips_login_first), Toast.LENGTH_SHORT).show();
			gotoWxLogin(context, null);
		}else{
			Intent intent = new Intent(context, UserMsgListActivity.class);
			intent.addFlags(flag);
			context.startActivity(intent);
		}
	}
	
	public void gotoVideoList(final Context context, final HashMap<String, String> dataMap){
		Intent intent = new Intent(context, VideoListActivity.class);
		intent.putExtra("data",dataMap);
		context.startActivity(intent);	
	}
	
	public void gotoGoodsDetail(final Context context, final HashMap<String, String> data){
		Intent intent = new Intent(context, GoodsDetailActivity.class);
		intent.putExtra("data",data);
		context.startActivity(intent);
	}
	
	public void gotoGoodsShopInv(final Context context, final HashMap<String, String> dataMap){
		Intent intent = new Intent(context, GoodShopInvActivity.class);
		intent.putExtra("data",dataMap);
		context.startActivity(intent);
	}
	
	public void gotoPlayVideoInfo(final Context context, final HashMap<String, String> dataMap){
		Intent intent = new Intent(context, PlayVideoActivity.class);
		intent.putExtra("data",dataMap);
		context.startActivity(intent);
	}
	
	public void gotoVip(final Context context, final HashMap<String, String> dataMap){
		Intent intent = new Intent(context, WebActivity.class);
		dataMap.put("url",Mo2oHttpIni.createArticleWebUrl("vip"));
		intent.putExtra("data",dataMap);
		context.startActivity(intent);
	}
	
	public void gotoSubmitOrder(final Context context,final HashMap<String, String> dataMap){
		// Ordering is login-gated. When the user is signed in, the map reaches OrderSubmitActivity
		// unchanged.
		boolean isLogined = LoginManager.getInstance(context).isLogined();
		if(!isLogined){
			Toast.makeText(context, context.getString(R.string.others_tips_login_first), Toast.LENGTH_SHORT).show();
			gotoWxLogin(context, null);
		}else{
			Intent intent = new Intent(context, OrderSubmitActivity.class);
			intent.putExtra("data",dataMap);
			context.startActivity(intent);
		}		
	}
	
	public void gotoAbout(final Context context, final HashMap<String, String> dataMap){
		Intent intent = new Intent(context, AboutActivity.class);
		intent.putExtra("data",dataMap);
		context.startActivity(intent);
	}
	
	//**********处理*************
	
	/**
	 * @Description 通过客户端传过来的统一的Func跳转规则
	 * @param context
	 * @param funcType
	 * @param cateID
	 * @param strCev
	 * @param title
	 */
	public final void FuncTypeJump(Context context,String funcType,String cateID,String strCev,String title){
		// A null or empty funcType opens nothing. Otherwise the four values are packed under
		// funcType, cateId, strCev and title. Null arguments become null entries, which HashMap
		// allows, and the boolean from the map-based overload is discarded.
		if(!TextUtils.isEmpty(funcType)){
			HashMap<String,String> dataMap=new HashMap<String, String>();
			dataMap.put("funcType",funcType);
			dataMap.put("cateId",cateID);
			dataMap.put("strCev",strCev);
			dataMap.put("title",title);
			FuncTypeJump(context,dataMap);
		}
	}
	/**
	 * Returns false only for a null map or an empty funcType. Every other value returns true,
	 * including codes that match no branch, so true means the code was accepted, not that a screen
	 * opened. Login-gated targets may show the login screen instead of the target.
	 */
	public final boolean FuncTypeJump(Context context,HashMap<String, String> dataMap){
		boolean flag = true;
		if(dataMap == null){
			flag = false;
			return flag;
		}
		// The map must hold a funcType entry, because the value is dereferenced here, before the
		// emptiness check below.
		String funcType = dataMap.get("funcType").toString();
		if(TextUtils.isEmpty(funcType)){
			flag = false;
			return flag;
		}else if(funcType.equals(FuncType.AG)){
			// AG goes through gotoHHR, so it requires a signed-in user.
			gotoHHR(context, dataMap);
		}else if(funcType.equals(FuncType.BG)){
			gotoBrand(context, dataMap);
		}else if(funcType.equals(FuncType.CA) || funcType.equals(FuncType.VC) || funcType.equals(FuncType.RM) || funcType.equals(FuncType.SE)){
			gotoGoodList(context, dataMap);
		}else if(funcType.equals(FuncType.CJ) || funcType.equals(FuncType.SHAKE)){
			gotoShake(context, dataMap);
		}else if(funcType.equals(FuncType.FI)){
			gotoVideoList(context, dataMap);
		}else if(funcType.equals(FuncType.GO)){
			gotoMenuorder(context, dataMap);
		}else if(funcType.equals(FuncType.GOOD)){
			gotoGoodsDetail(context, dataMap);
		}else if(funcType.equals(FuncType.KF)){
			// The two-argument gotoKF is used, so the customer screen opens with
			// FLAG_ACTIVITY_CLEAR_TOP only.
			gotoKF(context, dataMap);
		}else if(funcType.equals(FuncType.LB)){
			gotoLBList(context, dataMap);
		}else if(funcType.equals(FuncType.LO)){
			// LO splits on cateId: a missing, empty or "0" value opens the lookbook list, and any
			// other value opens a single lookbook. Example: cateId "0" goes to LBListActivity,
			// "15" to LookBookActivity.
			String cateId = dataMap.get("cateId");
			if(TextUtils.isEmpty(cateId) || cateId.equals("0")){
				gotoLBListActivity(context, dataMap);
			}else{
				gotoLookBook(context, dataMap);
			}
		}else if(funcType.equals(FuncType.MAP)){
			gotoShopList(context, dataMap);
		}else if(funcType.equals(FuncType.MS)){
			gotoMessage(context, dataMap);
		}else if(funcType.equals(FuncType.SC)){
			gotoScan(context, dataMap);
		}else if(funcType.equals(FuncType.SHARE) || funcType.equals(FuncType.SH)){
			gotoShare(context, dataMap);
		}else if(funcType.equals(FuncType.SIGN)){
			gotoSign(context, dataMap);
		}else if(funcType.equals(FuncType.SK)){
			gotoGoodsTimeLimit(context, dataMap);
		}else if(funcType.equals(FuncType.SHIYI)){
		}else if(funcType.equals(FuncType.VIDEO)){
			gotoPlayVideoInfo(context, dataMap);
		}else if(funcType.equals(FuncType.VIP)){
			gotoVip(context, dataMap);
		}else if(funcType.equals(FuncType.WEB)){
			// WEB hands the map over unchanged, so the page shown depends on whatever url entry
			// the caller already put in it.
			gotoWeb(context, dataMap);
		}else if(funcType.equals(FuncType.WJ)){
			gotoWenJuan(context, dataMap);
		}else if(funcType.equals(FuncType.YOUHUI)){
			gotoSalesToBuy(context, dataMap);
		}else if(funcType.equals(FuncType.ABOUT)){
			gotoAbout(context,dataMap);
		}
		return flag;
	}

	/**
	 * Dispatch for message entries. Some shared codes map differently from FuncTypeJump. GO opens
	 * goods detail here but the menu order screen there. FI plays a single video instead of
	 * listing videos. CJ opens award info instead of the shake screen. LO always opens one
	 * lookbook whatever the cateId.
	 */
	public final void MsgFuncTypeJump(Context context,HashMap<String, String> dataMap){
		// The map and its funcType entry must both be non-null, since both are dereferenced here.
		// A code that matches no branch below opens nothing, and the caller is not told because
		// the method returns void.
		String funcType = dataMap.get("funcType").toString();
		if(funcType.equals(FuncType.GO)){
			gotoGoodsDetail(context, dataMap);
		}else if(funcType.equals(FuncType.VC)){
			// VC, CA, EX and PR all open the goods list with the same map; EX and PR have no
			// branch in FuncTypeJump.
			gotoGoodList(context, dataMap);
		}else if(funcType.equals(FuncType.CA)){
			gotoGoodList(context, dataMap);
		}else if(funcType.equals(FuncType.LO)){
			gotoLookBook(context, dataMap);
		}else if(funcType.equals(FuncType.EX)){
			gotoGoodList(context, dataMap);
		}else if(funcType.equals(FuncType.PR)){
			gotoGoodList(context, dataMap);
		}else if(funcType.equals(FuncType.FI)){
			gotoPlayVideoInfo(context, dataMap);
		}else if(funcType.equals(FuncType.CJ)){
			// CJ goes through gotoShakeAwardInfo here, so it requires a signed-in user, as the
			// shake screen does in FuncTypeJump.
			gotoShakeAwardInfo(context, dataMap);
		}else if(funcType.equals(FuncType.MSF)){
			// MSF opens a single message's detail screen. This code is handled only here, not in
			// FuncTypeJump.
			gotoUserMsgInfo(context, dataMap);
		}
	}
}

/*
 * Runs the order checkout screen: it asks the server for a settlement quote for the cart items,
 * binds the parsed OrderSubmitData to the address, time, payment, coupon, points, balance, gifts
 * and goods-list views, and then submits the order. The shopper's choices are kept in public
 * static fields, so they outlive any one instance and are read again on each refresh. onResume and
 * every checkbox toggle request a fresh quote through getJieSuanListData, so totals always come
 * from the server. Submitting checks the selections, posts the order and, by total and pay code,
 * opens the Alipay or WeChat SDK, the order detail screen or the finish screen.
 */
package com.brivivio.mo2o.activities.order;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import appframe.utils.GsonUtil;

import bolts.Task;

import com.alipay.sdk.pay.AliPayManager;
import com.google.gson.reflect.TypeToken;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.PayBaseActivity;
import com.brivivio.mo2o.commom.AppController;
import com.brivivio.mo2o.config.app.Mo2oConfig;
import com.brivivio.mo2o.config.system.SystemConfigUtil;
import com.brivivio.mo2o.fragment.main.CartFragment;
import com.brivivio.mo2o.manager.CountManager;
import com.brivivio.mo2o.model.WebData;
import com.brivivio.mo2o.model.order.ItemOrderGoods;
import com.brivivio.mo2o.model.order.ordersumbit.CouponEntity;
import com.brivivio.mo2o.model.order.ordersumbit.OrderSubmitData;
import com.brivivio.mo2o.model.order.ordersumbit.PayEntity;
import com.brivivio.mo2o.model.order.ordersumbit.PointEntity;
import com.brivivio.mo2o.model.order.ordersumbit.ValidateEntity;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.GlideUtil;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.utils.NotifyManager;
import com.brivivio.mo2o.widget.ordersubmit.OrderGifsView;
import com.thirdparty.pay.PayCallBack;
import com.thirdparty.pay.PayOutCome;
import com.wechat.sdk.pay.WxPayManager;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Registers itself as the click, checkbox-change, text-change and focus listener for its own
 * views. Clicks do nothing until a quote passes validation and sets canTounch.
 */
public class OrderSubmitActivity extends PayBaseActivity implements
		View.OnClickListener, CompoundButton.OnCheckedChangeListener,TextWatcher,
		View.OnFocusChangeListener {

	/**
	 * Set from LoginManager in onCreate before initData runs, because initData and onDestroy read
	 * the member id from it.
	 */
	UserInfos userInfos;
	String memid;

	/**
	 * Read from the launching data under the key "idListStr" and sent unchanged as the product-id
	 * list in both the quote and the order request.
	 */
	String mCartListStr;// 购物车列表

	// 选择地址标志、地址id、收货人、收货地址、电话
	public static String PaySelAddressIsStore = "";
	/**
	 * initData clears the address fields and the coupon id and money, so each new screen starts
	 * from the server's default address unless something sets these before onResume.
	 */
	public static String PaySeladdressId = "";
	public static String PaySelConsignee = "";
	public static String PaySeladdress = "";
	public static String PaySelmobile = "";
	// 选择收货时间id 名称
	public static String PaySelreceTimeId = "";
	public static String PaySelreceTime = "";

	// 所选支付方式名称，支付code，支付id
	public static String PaySelpayment = "";
	public static String PaySelpaycode = "";
	public static String PaySelpaymentId = "";
	// 所有优惠券id 串、最佳一张优惠券id、金额
	public static String PaySelbonus_ids = "";
	/**
	 * The coupon id goes into both the quote and the order request. A non-empty money value makes
	 * the coupon row show the amount instead of the count. PaySelbonus_ids is overwritten by every
	 * quote.
	 */
	public static String PaySelbonus_id = "";
	public static String PaySelbonus_money = "";

	// view初始化
	TextView txtAddress, txtPay, txtConsignee, txt_mobile, txtReceTime,
			txt_goods_number, txt_goods_amount, txt_youhui,
			txt_order_shippingfee, txt_order_amount, txt_order_totalIntegral,
			txt_order_dikou, txt_type_moneny, txt_order_ye, yh_num, yh_info,
			act_order_submit_bottom_totalprice;
	TextView txt_totalPoints_must, txt_hgpoint_must, act_order_submit_yh_tip,
			act_order_allowPoint_tip, txt_total_ye_must,
			act_order_submit_ye_must_tip;
	// 是否首次加载、是否秒杀商品（积分）、是否秒杀商品（礼券）、是否可操作、是否已支付
	boolean isFrist, hasMiaoShaPoint, hasMiaoShaCoupon, canTounch;
	/**
	 * Set true only after the server accepts the order, so onResume stops re-requesting a quote
	 * once the shopper returns from a payment SDK.
	 */
	boolean isPayed = false;
	CheckBox act_order_submit_point_must_checkbox;// 使用必须积分
	CheckBox act_order_submit_ye_must_checkbox;// 使用余额
	CheckBox chb_gifs;// 是否使用礼品
	View lin_order_totalIntegral, lin_order_dikou, yh_nem_box, yh_info_box,
			txt_type_moneny_box, act_order_submit_hgpoint_box,
			act_order_submit_point_sk_tip, act_order_allowPoint_box,
			act_order_submit_allowye_must_linear;
	// 余额栏、优惠券View、积分View、余额View
	View txt_order_ye_box, user_order_yh_num, user_order_point_must,
			user_order_ye_must;
	// 面板：收货地址、收货时间、支付方式
	View panlAddress, panlReceTime, panlPay;
	// 按钮提交订单
	View btn_pay;
	// 商品列表
	LinearLayout lin_goods_info;
	//留言
	EditText edit_order_summ;
	TextView tv_order_num;
	View edit_order_summ_box;
	// 原始数据，商品列表集合、必须使用积分、使用余额、使用礼品状态
	OrderSubmitData orderSubmitData;
	/**
	 * Holds "1" or "0" built from the three checkboxes on each quote request. These stay null
	 * until the first request in onResume. btnSubmit and the bind methods read them, so they
	 * reflect the flags of the last request.
	 */
	String isUsePoint, isUseBalance,isGifs;
	// 订单id 编号
	String mOrderID = "", mOrderSN = "";

	OrderGifsView orderGifsView;

	/**
	 * Order matters: userInfos must be set before initData reads the member id, and views must be
	 * found before initEvent and setStatuConfig use them. The first quote is requested in
	 * onResume, not here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_submit);

		userInfos = LoginManager.getInstance(this).getUserInfos();

		initData();
		initView();
		initEvent();
        setStatuConfig();
	}

	/**
	 * Runs after onCreate and each time the screen comes back to the front, so a new quote picks
	 * up any static selections changed in between. It is skipped after a successful order so the
	 * paid order is not quoted again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (!isPayed) {
			getJieSuanListData();
		}
	}

	/**
	 * Resets the sale flags and canTounch so nothing can be clicked before the first quote
	 * validates.
	 */
	private void initData() {
		memid = userInfos.getMemberId();
		mCartListStr = getData("idListStr", "");
		isFrist = true;
		hasMiaoShaPoint = false;
		hasMiaoShaCoupon = false;
		canTounch = false;
		PaySelbonus_id ="";
		PaySelbonus_money ="";
		PaySelAddressIsStore = "";
		PaySeladdressId = "";
		PaySelConsignee = "";
		PaySeladdress = "";
		PaySelmobile = "";
	}

	private void initView() {
		chb_gifs = (CheckBox) findViewById(R.id.chb_gifs);
		orderGifsView = (OrderGifsView) findViewById(R.id.order_gifs_view);
		user_order_yh_num = findViewById(R.id.user_order_yh_num);
		user_order_point_must = findViewById(R.id.user_order_point_must);
		user_order_ye_must = findViewById(R.id.user_order_ye_must);

		// 面板：收货地址、收货时间、支付方式
		panlAddress = findViewById(R.id.panlAddress);
		panlReceTime = findViewById(R.id.panlReceTime);
		panlPay = findViewById(R.id.panlPay);
		// 收货地址、收货人、收货人电话、收货时间、支付方式
		txtAddress = (TextView) findViewById(R.id.txtAddress);
		txtConsignee = (TextView) findViewById(R.id.txtConsignee);
		txt_mobile = (TextView) findViewById(R.id.txt_mobile);
		txtReceTime = (TextView) findViewById(R.id.txtReceTime);

		txtPay = (TextView) findViewById(R.id.txtPay);

		// 必须使用积分、必须使用余额
		act_order_submit_point_must_checkbox = (CheckBox) findViewById(R.id.act_order_submit_point_must_checkbox);
		act_order_submit_ye_must_checkbox = (CheckBox) findViewById(R.id.act_order_submit_ye_must_checkbox);
		// 列表
		lin_goods_info = (LinearLayout) findViewById(R.id.lin_goods_info);
		// 优惠券 信息
		yh_num = (TextView) findViewById(R.id.yh_num);
		yh_info = (TextView) findViewById(R.id.yh_info);
		yh_nem_box = findViewById(R.id.yh_num_box);
		yh_info_box = findViewById(R.id.yh_info_box);
		// 总件数、总金额、优惠、运费、支付金额、积分、余额
		txt_goods_number = (TextView) findViewById(R.id.txt_goods_number);
		txt_goods_amount = (TextView) findViewById(R.id.txt_goods_amount);
		txt_youhui = (TextView) findViewById(R.id.txt_youhui);
		txt_order_shippingfee = (TextView) findViewById(R.id.txt_order_shippingfee);
		txt_order_amount = (TextView) findViewById(R.id.txt_order_amount);
		txt_order_totalIntegral = (TextView) findViewById(R.id.txt_order_totalIntegral);
		txt_order_dikou = (TextView) findViewById(R.id.txt_order_dikou);
		txt_type_moneny = (TextView) findViewById(R.id.txt_type_moneny);
		txt_order_ye = (TextView) findViewById(R.id.txt_order_ye);
		// 积分、抵扣、礼券、余额
		lin_order_totalIntegral = findViewById(R.id.lin_order_totalIntegral);
		lin_order_dikou = findViewById(R.id.lin_order_dikou);
		txt_type_moneny_box = findViewById(R.id.txt_type_moneny_box);
		txt_order_ye_box = findViewById(R.id.txt_order_ye_box);
		// 底部
		act_order_submit_bottom_totalprice = (TextView) findViewById(R.id.act_order_submit_bottom_totalprice);

		// 积分提示、必须积分、礼券使用、积分提示、可使用余额
		txt_totalPoints_must = (TextView) findViewById(R.id.txt_totalPoints_must);
		txt_hgpoint_must = (TextView) findViewById(R.id.txt_hgpoint_must);
		act_order_submit_hgpoint_box = findViewById(R.id.act_order_submit_hgpoint_box);
		act_order_submit_point_sk_tip = findViewById(R.id.act_order_submit_point_sk_tip);
		act_order_submit_yh_tip = (TextView) findViewById(R.id.act_order_submit_yh_tip);
		act_order_allowPoint_tip = (TextView) findViewById(R.id.act_order_allowPoint_tip);
		act_order_allowPoint_box = findViewById(R.id.act_order_allowPoint_box);
		txt_total_ye_must = (TextView) findViewById(R.id.txt_total_ye_must);
		act_order_submit_allowye_must_linear = findViewById(R.id.act_order_submit_allowye_must_linear);
		act_order_submit_ye_must_tip = (TextView) findViewById(R.id.act_order_submit_ye_must_tip);
		// 提交订单
		btn_pay = findViewById(R.id.btn_pay);
		//留言
		edit_order_summ = (EditText) findViewById(R.id.edit_order_summ);
		tv_order_num = (TextView) findViewById(R.id.tv_order_num);
		edit_order_summ_box = findViewById(R.id.edit_order_summ_box);
	}

	/**
	 * Each checkbox listener triggers a new quote on every toggle. The message box drives the
	 * character counter and its visibility.
	 */
	private void initEvent() {
		panlAddress.setOnClickListener(this);
		panlReceTime.setOnClickListener(this);
		panlPay.setOnClickListener(this);
		user_order_yh_num.setOnClickListener(this);
		btn_pay.setOnClickListener(this);
		act_order_submit_point_must_checkbox.setOnCheckedChangeListener(this);
		act_order_submit_ye_must_checkbox.setOnCheckedChangeListener(this);
		chb_gifs.setOnCheckedChangeListener(this);
		edit_order_summ.addTextChangedListener(this);
		edit_order_summ.setOnFocusChangeListener(this);
	}
	
	/**
	 * Shows the coupon, points and balance sections only when the matching config value equals
	 * "1", ignoring case. Any other value leaves the visibility set by the layout.
	 */
	private void setStatuConfig(){
		String activate_coupon_pay = SystemConfigUtil.get("activate_coupon_pay");
		String activate_point_pay = SystemConfigUtil.get("activate_point_pay");
		String activate_balance_pay = SystemConfigUtil.get("activate_balance_pay");

		if(activate_coupon_pay.equalsIgnoreCase("1")){
			user_order_yh_num.setVisibility(View.VISIBLE);
		}
		
		if(activate_point_pay.equalsIgnoreCase("1")){
			user_order_point_must.setVisibility(View.VISIBLE);
		}
		
		if(activate_balance_pay.equalsIgnoreCase("1")){
			user_order_ye_must.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		// Ignores every click while validation has failed or no quote has arrived yet, so pickers
		// and submit cannot act on missing data.
		if (canTounch) {
			int id = v.getId();
			if (id == R.id.panlAddress) {// 选择地址
				Address_OnClick();
			} else if (id == R.id.panlReceTime) {// 选择送货时间
				ReceTime_OnClick();
			} else if (id == R.id.panlPay) {// 支付方式
				Pay_OnClick();
			} else if (id == R.id.user_order_yh_num) {// 选择优惠券
				Yh_OnClick();
			} else if (id == R.id.btn_pay) {// 提交订单
				btnSubmit();
			}
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// All three checkboxes share this handler. For example, ticking the balance box sends
		// isUseBalance "1" and the server's reply recomputes the totals.
		getJieSuanListData();
	}

	/**
	 * Builds the flags, shows loading and sends the quote request. The continuation runs on the UI
	 * thread because it touches views.
	 */
	private void getJieSuanListData() {
		isUsePoint = act_order_submit_point_must_checkbox.isChecked() ? "1"
				: "0";
		isUseBalance = act_order_submit_ye_must_checkbox.isChecked() ? "1"
				: "0";
		isGifs = chb_gifs.isChecked() ? "1" :  "0";
		showLoading(true);
		Mo2oRequestUtil
				.getInstance(this)
				.getJieSuanList(memid, mCartListStr, PaySelbonus_id,
						isUsePoint, isUseBalance, PaySelAddressIsStore,
						PaySeladdressId,isGifs)
				.continueWith(new HttpContinuation<Object>() {
					@Override
					public Object httpThen(String data) throws Exception {
						// Loading is hidden before the null check, so a failed request with no
						// data still clears the spinner and leaves the old bind on screen.
						showLoading(false);
						if (data != null) {
							afterGetJieSuan(data);
						}
						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * Keeps the data for btnSubmit, Add_Order_InfoOK, getOrderInfos and the goods image clicks.
	 * additem must run first because it recomputes hasMiaoShaPoint and hasMiaoShaCoupon, which
	 * setPointInfos reads.
	 */
	public void bindData(OrderSubmitData orderSubmitData) {
		this.orderSubmitData = orderSubmitData;

		PayEntity mPayEntity = orderSubmitData.getPayEntity();
		CouponEntity mCouponEntity = orderSubmitData.getCouponEntity();
		PointEntity mPointEntity = orderSubmitData.getPointEntity();
		ValidateEntity mValidateEntity = orderSubmitData.getValidateEntity();

		additem();// 此赋值得放在最前面，--------------------------------------------------------------------

		setPayInfos(mPayEntity);
		setCouponInfos(mCouponEntity);
		setPointInfos(mPointEntity);
		setValidateInfos(mValidateEntity);
		
		orderGifsView.setData(orderSubmitData.getListgiftEntity());
	}

	/**
	 * 给支付选择栏赋值
	 */
	private void setPayInfos(PayEntity mPayEntity) {

		// Fills the delivery and payment panel first, so it shows the static selections before the
		// amounts below are drawn.
		setOrderUesrData(mPayEntity);

		String totalNum = mPayEntity.getTotalNum();
		String totalMarketPrice = mPayEntity.getTotalMarketPrice();// 商品总价格
		String totalYouHuiPrice = mPayEntity.getTotalYouHuiPrice(); // 优惠价格

		String shippingFee = mPayEntity.getShippingFee();
		double totalprice = AppController.resetPrice( mPayEntity.getTotalprice());

		int totalIntegral = mPayEntity.getTotalIntegral();
		double useCouponsMoney = AppController.resetPrice(mPayEntity.getUseCouponsMoney());

		String account_balance = mPayEntity.getAccount_balance();

		double canUsebalance = AppController.resetPrice(mPayEntity.getCanUsebalance());
		// Using US symbols forces a dot as the decimal point. For example, 12.5 is formatted as
		// "12.50".
		DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
		String canUsebalanceStr = df.format(canUsebalance);

		// 必须使用余额
		txt_total_ye_must.setText(AppController.getCurrencySymbol(account_balance));
		act_order_submit_ye_must_tip.setText(getString(R.string.ordersubmit_available_balance) + AppController.getCurrencySymbol(canUsebalanceStr));
		// Hides the balance option entirely when the usable balance is zero or less.
		act_order_submit_allowye_must_linear.setVisibility(canUsebalance > 0 ? View.VISIBLE : View.GONE);

		// 填充三个金额详细栏，商品总数、商品总价、优惠价格(若有)
		txt_goods_number.setText(totalNum + getString(R.string.ordersubmit_piece));
		txt_goods_amount.setText(AppController.getCurrencySymbol(totalMarketPrice));
		txt_youhui.setText(AppController.getCurrencySymbol(totalYouHuiPrice));

		txt_hgpoint_must.setText(totalIntegral + getString(R.string.goodslist_points));
		txt_order_totalIntegral.setText(totalIntegral + getString(R.string.goodslist_points));
		txt_type_moneny.setText(AppController.getCurrencySymbol(useCouponsMoney + ""));
		txt_order_shippingfee.setText(AppController.getCurrencySymbol(shippingFee));
		// Appending a double to "" gives Java's default text, so 12.5 shows as "12.5", unlike the
		// two-decimal string used for the tip above.
		txt_order_ye.setText(AppController.getCurrencySymbol(canUsebalance + ""));
		txt_order_amount.setText(AppController.getCurrencySymbol(totalprice + ""));

		lin_order_totalIntegral.setVisibility(totalIntegral > 0 ? View.VISIBLE: View.GONE);
		act_order_submit_hgpoint_box.setVisibility(totalIntegral > 0 ? View.VISIBLE : View.GONE);
		txt_type_moneny_box.setVisibility(useCouponsMoney > 0 ? View.VISIBLE: View.GONE);
		// The balance line in the summary appears only when the last request asked to use the
		// balance and the usable amount is above zero.
		txt_order_ye_box.setVisibility(isUseBalance.equalsIgnoreCase("1") && canUsebalance > 0 ? View.VISIBLE: View.GONE);

		// 显示应付总额
		act_order_submit_bottom_totalprice.setText(AppController.getCurrencySymbol(totalprice + ""));

	}

	/**
	 * 更新面板数据
	 */
	private void setOrderUesrData(PayEntity mPayEntity) {
		// 基本信息填充，收货时间、收货地址、收货人、收货电话、收货地址
		// 如果首次进入，获取默认收货时间
		if (TextUtils.isEmpty(PaySelreceTimeId.trim())) {
			// Server defaults fill the time only while the static id is empty or whitespace. Once
			// a time is chosen, later quotes do not overwrite it.
			PaySelreceTime = mPayEntity.getReceTimeName();
			PaySelreceTimeId = mPayEntity.getReceTimeId();
		}
		// 如果首次进入，获取默认收货地址
		if (TextUtils.isEmpty(PaySeladdressId.trim())) {
			// Same rule for the address: the server's default address, consignee and mobile apply
			// only while no address id is held.
			PaySeladdress = mPayEntity.getDistrictAddress();
			PaySeladdressId = mPayEntity.getAddress_id();
			PaySelConsignee = mPayEntity.getConsignee();
			PaySelmobile = mPayEntity.getMobile();
		}

		// 更新收货地址至面板
		if (!TextUtils.isEmpty(PaySeladdress)) {
			// Empty values are written as "" so text from an earlier bind does not linger.
			txtAddress.setText(PaySeladdress);
		} else {
			txtAddress.setText("");
		}

		// 更新收货人至面板
		if (!TextUtils.isEmpty(PaySelConsignee)) {
			txtConsignee.setText(PaySelConsignee);
		} else {
			txtConsignee.setText("");
		}

		// 更新收货地址电话至面板
		if (!TextUtils.isEmpty(PaySelmobile)) {
			txt_mobile.setText(PaySelmobile);
		} else {
			txt_mobile.setText("");
		}

		// 更新收货时间至面板
		if (!TextUtils.isEmpty(PaySelreceTime)) {
			txtReceTime.setText(PaySelreceTime);
		} else {
			txtReceTime.setText("");
		}

		// 支付方式
		if (!TextUtils.isEmpty(PaySelpayment)) {
			// The payment name gets no server default here. It stays blank until PaySelpayment is
			// set.
			txtPay.setText(PaySelpayment);
		} else {
			txtPay.setText("");
		}

	}

	// 礼券信息填充、若有礼券则显示礼券面额
	/**
	 * 设置礼券相关信息
	 */
	private void setCouponInfos(CouponEntity mCouponEntity) {
		// The id list is refreshed from every quote. The count shows only while no coupon money is
		// held.
		PaySelbonus_ids = mCouponEntity.getBonus_ids();
		String canUseCouponNum = mCouponEntity.getCanUseCouponNum(); // 可选优惠券

		yh_num.setText(canUseCouponNum);
		if (!TextUtils.isEmpty(PaySelbonus_money)) {
			yh_info.setText("" + PaySelbonus_money);// 礼券面额
			yh_nem_box.setVisibility(View.GONE);
			yh_info_box.setVisibility(View.VISIBLE);
		} else {
			yh_nem_box.setVisibility(View.VISIBLE);
			yh_info_box.setVisibility(View.GONE);
		}

	}

	/**
	 * 设置积分相关信息
	 */
	private void setPointInfos(PointEntity mPointEntity) {
		// The amount uses the default locale's number symbols, unlike the US-symbol format used
		// for the balance.
		int totalPoints = mPointEntity.getTotalPoints();
		int allowPoint = mPointEntity.getAllowPoint();
		double allowPointMoney = AppController.resetPrice(mPointEntity.getAllowPointMoney());
		DecimalFormat df = new DecimalFormat("0.00");
		String allowPointMoneyStr = df.format(allowPointMoney);
		// 更新数据至面板
		txt_totalPoints_must.setText("" + totalPoints);
		act_order_allowPoint_tip.setText(getString(R.string.ordersubmit_tips_3) + allowPoint
						+ getString(R.string.ordersubmit_tips_4) + allowPointMoneyStr
						+ getString(R.string.applybalance_toast_yuan));
		txt_order_dikou.setText(AppController.getCurrencySymbol(allowPointMoney + "") + "  ("
						+ getString(R.string.ordersubmit_spend_points) + allowPoint + ")");
		// The sale tips depend on flags set by additem during the same bind.
		act_order_submit_point_sk_tip.setVisibility(hasMiaoShaPoint ? View.VISIBLE
				: View.GONE);
		act_order_submit_yh_tip.setText(hasMiaoShaCoupon ? getString(R.string.ordersubmit_tips_5)
				: getString(R.string.ordersubmit_tips_6));
		act_order_allowPoint_box.setVisibility(allowPoint > 0 ? View.VISIBLE: View.GONE);
		// The deduction row needs both the points flag "1" and a positive allowPoint. For example,
		// allowPoint 200 with flag "0" stays hidden.
		lin_order_dikou.setVisibility(!isUsePoint.equalsIgnoreCase("1")
				|| allowPoint <= 0 ? View.GONE : View.VISIBLE);
	}

	// 检测是否符合下单条件、结算上选择的收货地址电话、地址名
	/**
	 * 设置订单验证信息
	 */
	private void setValidateInfos(ValidateEntity mValidateEntity) {

		// A successful validation unlocks clicks and shows the submit button and the three option
		// checkboxes.
		if (mValidateEntity.isSucceed()) {
			canTounch = true;
			btn_pay.setVisibility(View.VISIBLE);
			act_order_submit_point_must_checkbox.setVisibility(View.VISIBLE);
			act_order_submit_ye_must_checkbox.setVisibility(View.VISIBLE);
			chb_gifs.setVisibility(View.VISIBLE);
		} else {
			String validateEntity_msg = mValidateEntity.getMsg();
			// On failure the server's message is shown and all interaction is locked. INVISIBLE
			// keeps the button's space in the layout, while GONE removes the checkboxes.
			this.showMsgComeBack(validateEntity_msg);

			// 设置不可下单、底部按钮隐藏（不可见）、必须使用积分勾选框消失
			canTounch = false;
			btn_pay.setVisibility(View.INVISIBLE);
			act_order_submit_point_must_checkbox.setVisibility(View.GONE);
			act_order_submit_ye_must_checkbox.setVisibility(View.GONE);
			chb_gifs.setVisibility(View.GONE);
		}

	}

	// 商品清单布局填充
	public void additem() {

		// The flags are reset on every bind, so an item that left the cart cannot keep a sale tip
		// showing.
		hasMiaoShaPoint = false;
		hasMiaoShaCoupon = false;

		// Clears the old rows so each new quote rebuilds the list instead of appending duplicates.
		lin_goods_info.removeAllViews();
		List<ItemOrderGoods> arrBuyCarEntity = orderSubmitData.getArrBuyCarEntity();
		for (int i = 0; i < arrBuyCarEntity.size(); i++) {
			final int index = i;
			final ItemOrderGoods mItemOrderGoods = arrBuyCarEntity.get(index);
			View convertView = getLayoutInflater().inflate(R.layout.shopping_cart_goods_list_item, lin_goods_info, false);
			TextView txt_goods_name = (TextView) convertView.findViewById(R.id.txt_goods_name);
			TextView txt_goods_value = (TextView) convertView.findViewById(R.id.txt_goods_value);
			TextView txt_goods_color = (TextView) convertView.findViewById(R.id.txt_goods_color);
			TextView txt_goods_size = (TextView) convertView.findViewById(R.id.txt_goods_size);
			TextView txt_goods_num = (TextView) convertView.findViewById(R.id.txt_goods_num);
			TextView txt_market_price = (TextView) convertView.findViewById(R.id.txt_market_price);
			txt_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG |Paint.ANTI_ALIAS_FLAG);

			final ImageView goods_img_picurl = (ImageView) convertView.findViewById(R.id.goods_img_picurl);

			goods_img_picurl.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Reads the item again at click time from whichever data the latest
							// bind stored, at the captured index.
							ItemOrderGoods _mItemOrderGoods = orderSubmitData.getArrBuyCarEntity().get(index);
							HashMap<String, String> dataMap = new HashMap<String, String>();
							dataMap.put("goodsType", "101");
							dataMap.put("productSn",_mItemOrderGoods.getProduct_sn());
							dataMap.put("colorId",_mItemOrderGoods.getImg_color());
							dataMap.put("goodsId", _mItemOrderGoods.getGoods_id());
							MainApplicationUtil.getActivityJumpManager().gotoGoodsDetail(OrderSubmitActivity.this, dataMap);
						}
					});

			// Any exception while filling a row is printed and the rest of that row is skipped.
			// The row is still added with whatever was set before the failure.
			try {
				String goods_Name = "";
				String goods_num = "";
				String goods_attr = "";
				double market_price = 0;
				double exchange_price = 0;
				int exchange_integral = 0;
				double price = 0;
				String img_url = "";

				String goods_type = mItemOrderGoods.getGoods_type();

				String is_seckill_exchange = SystemConfigUtil.get("is_seckill_exchange");
				String is_seckill_coupon = SystemConfigUtil.get("is_seckill_coupon");
				// 是否秒杀：
				if (goods_type.equalsIgnoreCase("5") && is_seckill_exchange.equals("0"))
					hasMiaoShaPoint = true;
				if (goods_type.equalsIgnoreCase("5") && is_seckill_coupon.equals("0"))
					hasMiaoShaCoupon = true;
				goods_Name = mItemOrderGoods.getGoods_name();
				goods_num = mItemOrderGoods.getNumber();
				goods_attr = mItemOrderGoods.getGoods_attr();
				market_price = AppController.resetPrice(mItemOrderGoods.getMarket_price());
				exchange_price = AppController.resetPrice(mItemOrderGoods.getExchange_price());
				price = AppController.resetPrice(mItemOrderGoods.getGoods_price());
				exchange_integral = mItemOrderGoods.getIntegral();

				img_url = mItemOrderGoods.getGoods_img();

				// 名称
				txt_goods_name.setText(getString(R.string.ordersubmit_goods_name) + "  " + goods_Name);
				// 单价
				txt_market_price.setText(AppController.getCurrencySymbol(market_price + ""));
				LinearLayout shopping_cart_goods_list_item_marketprice_linear = (LinearLayout) convertView.findViewById(R.id.shopping_cart_goods_list_item_marketprice_linear);

				// 促销商品普通商品市场价格显示
                if (goods_type.equalsIgnoreCase("1")) {
					shopping_cart_goods_list_item_marketprice_linear.setVisibility(View.GONE);
					txt_goods_value.setText(AppController.getCurrencySymbol(price + ""));
				} else {
					shopping_cart_goods_list_item_marketprice_linear.setVisibility(View.VISIBLE);
					String price_str = "";
					if (exchange_price > 0) {
						price_str = AppController.getCurrencySymbol(exchange_price + "");
					}
					if (exchange_integral > 0) {
						if (exchange_price > 0) {
                            price_str += " + ";
                        }
						price_str += exchange_integral + getString(R.string.goodslist_points);
					}
					txt_goods_value.setText(price_str);
				}

				// The attribute text is split on spaces and only the first two parts are used, as
				// color and size. An ASCII colon is changed to a full-width one before splitting,
				// so "Color:Red" shows as "Color：  Red". Fewer than two parts throws, which the
				// catch handles.
				String[] aa = goods_attr.split(" ");
				String[] color_arr = aa[0].replace(":", "：").split("：");
				String[] size_arr = aa[1].replace(":", "：").split("：");

				txt_goods_color.setText(color_arr[0] + "：  " + color_arr[1]);
				txt_goods_size.setText(size_arr[0] + "：  " + size_arr[1]);
				txt_goods_num.setText(getString(R.string.ordersubmit_goods_count) + "  " + goods_num);// 数量

				// 加载图片
				GlideUtil.loadImage(img_url, goods_img_picurl);

			} catch (Exception e) {
				e.printStackTrace();

			}

			lin_goods_info.addView(convertView);
			// A border goes only between rows. For example, three items give two borders.
			if (i + 1 < arrBuyCarEntity.size()) {
				View borderView = getLayoutInflater().inflate(R.layout.border_order_goods_list_bg, lin_goods_info, false);
				lin_goods_info.addView(borderView);
			}
		}

	}

	public void Address_OnClick() {
		HashMap<String, String> mData = new HashMap<String, String>();
		// Opens the receiver picker with type "1".
		mData.put("type", "1");
		MainApplicationUtil.getActivityJumpManager().gotoReceiver(this, mData);
	}

	public void ReceTime_OnClick() {
		MainApplicationUtil.getActivityJumpManager().gotoReceTime(this, null);
	}

	public void Pay_OnClick() {
		MainApplicationUtil.getActivityJumpManager().gotoPayment(this, null);
	}

	protected void Yh_OnClick() {
		MainApplicationUtil.getActivityJumpManager().gotoCouponReturn(this,null);
	}

	/**
	 * Parses the JSON into WebData<OrderSubmitData> with Gson. On success it binds the data, and
	 * otherwise it shows the server message.
	 */
	protected void afterGetJieSuan(String json) {

		Type type = new TypeToken<WebData<OrderSubmitData>>() {
		}.getType();
		WebData<OrderSubmitData> mWebData = (WebData<OrderSubmitData>) GsonUtil
				.getObject(json, type);
		if (mWebData.isSucceed()) {
			bindData(mWebData.getData());
			isFrist = false;
		} else {
			showMsgComeBack(mWebData.getMsg());
		}
	}

	/**
	 * Collects the static selections and the flags from the last quote, not the live checkbox
	 * state. The two match because every toggle requests a new quote.
	 */
	public void btnSubmit() {
		String memid = this.memid;
		String paySelAddressIsStore = PaySelAddressIsStore;
		String addressId = PaySeladdressId;
		String paymentID = PaySelpaymentId;
		String besttimeId = PaySelreceTimeId;
		String orderSumm = edit_order_summ.getText().toString();
		String changeType = "1";
		String changeValue;
		String productIds = mCartListStr;
		String usebalance;
		String gifsIdStr;
		
		PayEntity mPayEntity = orderSubmitData.getPayEntity();
		PointEntity mPointEntity = orderSubmitData.getPointEntity();

		// Points are sent with the fixed change type "1" and the full allowPoint from the last
		// quote, or "0" when the points flag is off.
		if (isUsePoint.equalsIgnoreCase("1")) {
			changeValue = String.valueOf(mPointEntity.getAllowPoint());
		} else {
			changeValue = "0";
		}
		if (isUseBalance.equalsIgnoreCase("1")) {
			// The balance is sent as Java double text, for example 30.0 as "30.0".
			usebalance = String.valueOf(mPayEntity.getCanUsebalance());
		} else {
			usebalance = "0";
		}
		if(isGifs.equalsIgnoreCase("1")){
			gifsIdStr = orderGifsView.getSelectID();
		}else{
			// With gifts off, a single space is sent as the gift id list.
			gifsIdStr = " ";
		}

		// These checks run before the cart notification and before the button is disabled, so a
		// blocked submit changes nothing. An address id of "0" counts as no address.
		if (addressId.equals("") || addressId.equals("0")) {
			this.showToastMsg(getString(R.string.ordersubmit_tips_7));
			return;
		}
		if (besttimeId.equals("")) {
			this.showToastMsg(getString(R.string.ordersubmit_tips_8));
			return;
		}
		if (paymentID.equals("")) {
			this.showToastMsg(getString(R.string.ordersubmit_tips_9));
			return;
		}

		// 通过通知摧毁CartFragment中购物车列表，以便结算成功装后返回时重新请求购物车列表
		NotifyManager.notifyUpdate(CartFragment.class, "");
		// Disabled to stop a double submit while the request is running. The continuation
		// re-enables it, and Add_Order_InfoOK disables it again on success.
		btn_pay.setEnabled(false);
		showLoading(true);

		Mo2oRequestUtil
				.getInstance(this)
				.addOrderInfoForChangeByProductIds(memid, addressId, paymentID,
						besttimeId, changeType, changeValue, productIds,
						paySelAddressIsStore, PaySelbonus_id, usebalance,
						orderSumm,gifsIdStr)
				.continueWith(new HttpContinuation<Object>() {
					@Override
					public Object httpThen(String data) throws Exception {
						showLoading(false);
						btn_pay.setEnabled(true);
						if (data != null) {
							Add_Order_InfoOK(data);
						}
						return null;
					}
				}, Task.UI_THREAD_EXECUTOR);
	}

	/**
	 * A missing "msg", "code" or "data" key makes JSONObject throw out of this method. The total
	 * comes from the last quote, not from the response.
	 */
	protected void Add_Order_InfoOK(String json) throws Exception {
		JSONObject josn = new JSONObject(json);
		double totalprice = orderSubmitData.getPayEntity().getTotalprice();

		String msg = josn.getString("msg");
		int code = josn.getInt("code");
		if (code == 1) {
			isPayed = true;
			btn_pay.setEnabled(false);
			super.showToastMsg(getString(R.string.ordersubmit_submit_success));
			JSONObject data = josn.getJSONObject("data");
			mOrderID = data.getString("OrderId");
			mOrderSN = data.getString("OrderSn");

			// A positive total with pay code "alipay" or "wxpay" opens that SDK. Any other code
			// falls through to the finish screen. A zero total with either code goes to order
			// details instead, for example a total of 0 with "alipay".
			if (totalprice > 0) {
				if (PaySelpaycode.equals("alipay")) {
					toAlipay();
					return;
				}
				if (PaySelpaycode.equals("wxpay")) {
					toWxPay();
					return;
				}

			} else {
				if (PaySelpaycode.equals("wxpay")|| PaySelpaycode.equals("alipay")) {
					gotoInfos(mOrderID);
					return;
				}
			}
			gotoFinish(mOrderID);

		} else {
			super.showToastMsg(msg);
		}

	}

	/**
	 * Builds the SDK fields from PREFS_NAME, the order id and the order number. For example, id 7
	 * and number S1 give "<PREFS_NAME>-7-S1" and "S1_<PREFS_NAME>". total_fee is the double's
	 * default text.
	 */
	private Map<String, String> getOrderInfos(String order_id, String ordersn) {

		Map<String, String> map = new HashMap<String, String>();
		map.put("goodsName", Mo2oConfig.PREFS_NAME + "-" + order_id + "-"+ ordersn);

		map.put("total_fee", orderSubmitData.getPayEntity().getTotalprice()
				+ "");
		map.put("out_trade_no", ordersn + "_" + Mo2oConfig.PREFS_NAME);

		return map;
	}

	/**
	 * Reacts only to SDK platforms 1 or 2. Status 1 or 0 counts as success, and the result is
	 * passed to startCheckOrderID together with the stored order id.
	 */
	PayCallBack mBack = new PayCallBack() {

		@Override
		public void payFinish(PayOutCome payOutCome) {

			if (payOutCome.getSdkPlatform() == 1
					|| payOutCome.getSdkPlatform() == 2) {

				boolean isSucess = false;
				if (payOutCome.getStatu() == 1 || payOutCome.getStatu() == 0) {// 成功

					isSucess = true;

				}

				startCheckOrderID(mOrderID, isSucess, payOutCome.getMsg());

			}

		}
	};

	/**
	 * Needs mOrderID and mOrderSN, which only a successful Add_Order_InfoOK sets.
	 */
	private void toAlipay() {
		Map<String, String> map = getOrderInfos(mOrderID, mOrderSN);

		AliPayManager aliPayManager = new AliPayManager(this, mBack);
		aliPayManager.pay(map.get("goodsName"), map.get("total_fee"),
				map.get("out_trade_no"));

	}

	private void toWxPay() {

		Map<String, String> map = getOrderInfos(mOrderID, mOrderSN);

		WxPayManager wxpayManager = new WxPayManager(this, mBack);
		wxpayManager.pay(map.get("goodsName"), map.get("total_fee"),
				map.get("out_trade_no"));// 商户订单号

	}

	/**
	 * Passes the id in a HashMap under "data" and finishes, so Back does not return to this
	 * checkout.
	 */
	@Override
	protected void gotoInfos(String order_id) {

		Intent intent = new Intent(this, UserOrderInfoActivity.class);
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("order_id", order_id);
		intent.putExtra("data", dataMap);

		startActivity(intent);
		finish();
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing finish screen, and finish
	 * removes this one.
	 */
	private void gotoFinish(String order_id) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(this, OrderFinishActivity.class);
		HashMap<String, String> dataMap = new HashMap<String, String>();
		dataMap.put("order_id", order_id);
		intent.putExtra("data", dataMap);
		startActivity(intent);
		finish();
	}



	@Override
	protected void onDestroy() {
		// Refreshes the cart count on every exit, whether or not an order was placed.
		CountManager countManager = CountManager.getInstance(this);
		countManager.upDataCartCount(userInfos.getMemberId(), Mo2oConfig.COOKIE_ID);
		super.onDestroy();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Shows the typed length over 50. For example, 12 characters display as "12/50".
		tv_order_num.setText(s.length() + "/50");
	}
	
	@Override
	public void afterTextChanged(Editable s) {

	}
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// The counter is visible only while the message box has focus. INVISIBLE keeps its space
		// so the layout does not shift.
		if (hasFocus) {
			tv_order_num.setVisibility(View.VISIBLE);
		} else {
			tv_order_num.setVisibility(View.INVISIBLE);
		}
	}

}

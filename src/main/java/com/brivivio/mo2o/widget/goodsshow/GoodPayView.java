/*
 * A price bar with a buy button shows the item's colour name and price, striking out the market
 * price on the discount path. Pressing buy swaps to the close button and requests the sizes for
 * this colour over HTTP, with this view as the listener. onStart and onFinish drive the activity's
 * loading indicator. A non-empty size list fills the size box; an empty list, a failed response or
 * a failed request closes the box again.
 */
package com.brivivio.mo2o.widget.goodsshow;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.TextView;

import appframe.module.http.listener.HttpRequestListener;
import appframe.utils.GsonUtil;

import com.google.gson.reflect.TypeToken;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.BaseActivity;
import com.brivivio.mo2o.commom.AppController;
import com.brivivio.mo2o.model.WebData;
import com.brivivio.mo2o.model.goodsdetail.ItemColor;
import com.brivivio.mo2o.model.goodsdetail.ItemSize;
import com.brivivio.mo2o.type.FuncType;
import com.brivivio.mo2o.util.GoodsUtils;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

import java.util.List;

public class GoodPayView extends FrameLayout implements OnClickListener,
		HttpRequestListener {
	View payBtn;
	View closePayBtn;
	ItemColor itemColor;
	GoodSizeBox mBuyBar;
	TextView txtMarketPrice;
	TextView txtGoodsPrice;
	/**
	 * Set in every constructor, before or after init runs; setPrice and onFinish read strings
	 * through it.
	 */
	private Context mContext;

	public GoodPayView(Context context) {
		this(context, null);
		mContext = context;
	}

	public GoodPayView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		mContext = context;
	}

	public GoodPayView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	private void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_goodpay_infos,
				this, true);
		payBtn = findViewById(R.id.btn_buy);
		closePayBtn = findViewById(R.id.btn_close_buy);
		mBuyBar = (GoodSizeBox) findViewById(R.id.box_good_size);
		txtGoodsPrice = (TextView) findViewById(R.id.txt_goods_price);
		txtMarketPrice = (TextView) findViewById(R.id.txt_market_price);
		payBtn.setOnClickListener(this);
		closePayBtn.setOnClickListener(this);
		TextPaint textPaint = txtMarketPrice.getPaint();
		// setFlags replaces all paint flags with the strike-through flag alone, so anti-aliasing
		// is turned back on afterwards.
		textPaint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		textPaint.setAntiAlias(true);

	}

	public void setData(ItemColor itemColor) {
		this.itemColor = itemColor;
		mBuyBar.setColorName(this.itemColor.getColorname());
		setPrice();
	}

	/**
	 * 不处理选中状态
	 */
	@Override
	@Deprecated
	public void setSelected(boolean isSelected) {

	}

	public void setPrice() {
		String functype = itemColor.getFunctype();
		String stime = itemColor.getStime();
		String etime = itemColor.getEtime();
		double shop_price = itemColor.getShop_price();
		double integral_price = itemColor.getIntergarl();
		double exchange_price = itemColor.getShop_price();
		double market_price = itemColor.getMarket_price();

		// The sale type must be a numeric string, or parseInt throws.
		int sale_type = Integer.parseInt(itemColor.getSale_type());
		String goods_price_str = "";
		// The discount branch applies when the sale type is above 1 and isPassDue holds for the
		// start and end times, or when the function type is SK. Here exchange_price is the shop
		// price. For example, a price of 99 with 200 points gives the formatted 99, then " + ",
		// then 200 and the points string. A zero price shows only the points part, and both zero
		// leave the text empty.
		if (((sale_type > 1) && (GoodsUtils.isPassDue(stime,etime))) || functype.equals(FuncType.SK)) {
			// 限时折扣或SK类型
			if (exchange_price > 0) {
				goods_price_str = AppController.getCurrencySymbol(""
						+ AppController.resetPrice(exchange_price));
			}
			if (integral_price > 0) {
				if (exchange_price > 0)
					goods_price_str = goods_price_str + " + ";
				goods_price_str = goods_price_str
						+ (int) integral_price
						+ mContext.getString(R.string.goodslist_points);
			}
			txtMarketPrice.setVisibility(View.VISIBLE);
		} else {
			// A normal sale shows only the shop price and hides the struck-out market price.
			goods_price_str = AppController.getCurrencySymbol(""
					+ AppController.resetPrice(shop_price));
			txtMarketPrice.setVisibility(View.GONE);
		}
		String market_price_str = AppController
				.getCurrencySymbol(AppController
						.resetPrice(market_price) + "");
		txtMarketPrice.setText(market_price_str);
		txtGoodsPrice.setText(goods_price_str);

	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.btn_buy) {
			showSizeBox();
		} else if (id == R.id.btn_close_buy) {
			hideSizeBox();
		}
	}

	public void showSizeBox() {
		payBtn.setVisibility(View.GONE);
		closePayBtn.setVisibility(View.VISIBLE);
		// Tag 1 is passed back to onStart and onFinish, and the loading indicator starts in
		// onStart.
		Mo2oRequestUtil.getInstance(getContext()).getGoodsSize(
				"" + itemColor.getGoods_id(), itemColor.getImg_color(), this,
				1);
	}

	public void hideSizeBox() {
		payBtn.setVisibility(View.VISIBLE);
		closePayBtn.setVisibility(View.GONE);
		mBuyBar.hide();
	}

	@Override
	public void onStart(int tag) {
		((BaseActivity) getContext()).showLoading(true);

	}

	@Override
	public void onFinish(int result, String data, int tag) {
		((BaseActivity) getContext()).showLoading(false);
		// Only result 1 is parsed; any other result closes the box without a message.
		if (result == 1) {
			WebData<List<ItemSize>> webData = (WebData<List<ItemSize>>) GsonUtil.getObject(data,
					new TypeToken<WebData<List<ItemSize>>>() {
					}.getType());
			if (webData.isSucceed()) {
				// An empty size list counts as out of stock: a message is shown and the buy button
				// is restored.
				if (webData.getData().size() > 0) {
					mBuyBar.setData(webData.getData(), itemColor);
				} else {
					// 缺货
					((BaseActivity) getContext()).showMsg(mContext
							.getString(R.string.goodslist_short_stocks));
					hideSizeBox();
				}
			} else {
				hideSizeBox();
				((BaseActivity) getContext()).showMsg(webData
						.getMsg());
			}
		} else
			hideSizeBox();
	}

}

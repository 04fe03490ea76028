/*
 * One shopping-cart row. It inflates its layout once and binds an ItemGoodCart in setData. It
 * forwards count changes, removal and check state to CartActions by record id, and a tap on the
 * image opens the goods detail page. The handlers read goods, so setData must be called before the
 * user can interact with the row.
 */
package com.brivivio.mo2o.widget.cart;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import appframe.image.ImageLoader;

import com.brivivio.mo2o.ActivityNavigator;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.constant.FuncTypes;
import com.brivivio.mo2o.core.StringUtils;
import com.brivivio.mo2o.model.cart.ItemGoodCart;

import java.util.HashMap;

public class ItemCartViewBlock extends FrameLayout implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, NumberPickView.OnCountChangeListener {

	ItemGoodCart goods;
	ImageView productImage;
	TextView nameText;
	TextView colorText;
	TextView priceText;
	TextView marketPriceText;
	NumberPickView countPicker;
	View removeButton;
	CheckBox checkBox;

	public ItemCartViewBlock(Context context) {
		this(context, null);
	}

	public ItemCartViewBlock(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ItemCartViewBlock(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public void initViews() {
		LayoutInflater.from(getContext()).inflate(R.layout.shoppingcart_item,
				this, true);
		checkBox = (CheckBox) findViewById(R.id.item_shoppingcart_chb);
		productImage = (ImageView) findViewById(R.id.imageitem_img);
		nameText = (TextView) findViewById(R.id.txtProductName);
		colorText = (TextView) findViewById(R.id.txtColor);
		priceText = (TextView) findViewById(R.id.productsuggestitem_txtNPrice);
		marketPriceText = (TextView) findViewById(R.id.txt_market_price);
		// setFlags replaces every paint flag, so anti-aliasing is set again beside the
		// strike-through.
		marketPriceText.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		countPicker = (NumberPickView) findViewById(R.id.numberpickview);
		removeButton = findViewById(R.id.btnRemove);
		removeButton.setOnClickListener(this);
		productImage.setOnClickListener(this);
		// The checkbox listener is attached in setData, not here.
		countPicker.setOnCountChangeListener(this);
	}

	@Override
	public void onIncrease() {
		// The shown count is not changed here. It changes only when setData runs again.
		CartActions.handler.increase(goods.getRec_id());
	}

	@Override
	public void onDecrease() {
		CartActions.handler.decrease(goods.getRec_id());
	}

	/**
	 * Intentionally empty; count updates go through onIncrease and onDecrease.
	 */
	@Override
	public void onCountChanged() {
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

		CartActions.setChecked(goods.getRec_id(), isChecked);

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.imageitem_img) {
			HashMap<String, String> ps = new HashMap<String, String>();
			// The detail page gets a fixed goodsType, the cart func type and the product serial
			// number.
			ps.put("goodsType", "101");
			ps.put("funcType", FuncTypes.CART);
			ps.put("productSn", goods.getProduct_sn());
			ActivityNavigator.getInstance().openGoodsDetail(getContext(), ps);
		} else if (id == R.id.btnRemove) {
			CartActions.handler.remove(goods);
		}
	}

	public void setData(ItemGoodCart item) {
		goods = item;
		ImageLoader.display(getContext(), goods.getGoods_img(),
				productImage);
		nameText.setText(goods.getGoods_name());
		colorText.setText(goods.getGoods_attr());
		marketPriceText.setText(getResources().getString(
				R.string.market_price_f, item.getMarket_price()));
		countPicker.setCount(goods.getNumber());
		countPicker.setIsMax(CartActions.isMax(goods.getRec_id()));
		// The listener is detached while the saved state is restored, so rebinding does not call
		// CartActions.setChecked again.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setChecked(CartActions.isChecked(item.getRec_id()));
		checkBox.setOnCheckedChangeListener(this);
		// Type "1" uses goods_price and always hides the market price. Any other type uses
		// exchange_price and shows the market price only when the item has one.
		boolean isGoodGoods = item.getGoods_type().equals("1");
		boolean isShowMarketPrice = !isGoodGoods && item.hasMarketPrice();
		marketPriceText.setVisibility(isShowMarketPrice ? View.VISIBLE
				: View.GONE);

		String goodsPrice = isGoodGoods ? item.getGoods_price() : item
				.getExchange_price();
		// A missing price becomes "" before formatting.
		goodsPrice = StringUtils.hasValue(goodsPrice) ? goodsPrice : "";

		StringBuilder sb = new StringBuilder(StringUtils.formatPrice(goodsPrice));

		String integral = item.getIntegral();
		// Points are added after the price, for example price "10" with integral "50" gives the
		// formatted price, then " + 50积分". When the formatted price is empty, only the points
		// appear.
		if (StringUtils.hasValue(integral)) {
			if (!TextUtils.isEmpty(sb.toString()))
				sb.append(" + ");
			sb.append(integral);
			sb.append("积分");
		}
		String price = sb.toString();
		// With neither a price nor points, the row shows "¥0.00".
		if (price.equals(""))
			price = "¥0.00";
		priceText.setText(price);

	}

}

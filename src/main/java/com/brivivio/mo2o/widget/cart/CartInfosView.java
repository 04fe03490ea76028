/*
 * Display-mode row for one cart item, showing name, attributes, count and prices, with an edit
 * link. For an item in state 3, a click on the link first tries to set its target count to the
 * whole stock and report a type 3 CartOperation. If stock is below 1 it shows a low-stock message
 * instead. Either way, it then asks the owning ItemCartView for state 2. setState switches between
 * the count box and the no-stock marker.
 */
package com.brivivio.mo2o.widget.cart;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.model.cart.CartOperation;
import com.brivivio.mo2o.model.cart.ItemGoodCart;
import com.brivivio.mo2o.utils.NotifyManager;
import com.brivivio.mo2o.utils.ShowMsgManager;
import com.brivivio.mo2o.widget.cart.adapter.ItemCartHolder;

public class CartInfosView extends RelativeLayout implements View.OnClickListener {

	ItemGoodCart itemGoodCart;
	TextView btnEdit, txtName, txtColor, txtCount, txtPrice, txtMprice;
	View txtNokc, boxCount, boxMprice;
	private Context mContext;

	/**
	 * Only this constructor inflates the layout; the other two delegate here.
	 */
	public CartInfosView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		init();
	}

	public CartInfosView(Context context) {
		this(context, null);
		mContext = context;
	}

	public CartInfosView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
		mContext = context;
	}

	ItemCartView itemCartView;

	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_item_cart, this,
				true);
		txtName = (TextView) findViewById(R.id.name_item_cart);
		txtColor = (TextView) findViewById(R.id.color_item_cart);
		txtPrice = (TextView) findViewById(R.id.price_item_cart);
		txtMprice = (TextView) findViewById(R.id.mprice_item_cart);
		txtCount = (TextView) findViewById(R.id.count_item_cart);
		btnEdit = (TextView) findViewById(R.id.bt_edit_item_cart);
		boxMprice = findViewById(R.id.mprice_box_item_cart);
		boxCount = findViewById(R.id.count_box_item_cart);
		txtNokc = findViewById(R.id.no_kc_item_cart);
		txtMprice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		// Underline plus anti-aliasing replaces the paint's existing flags.
		btnEdit.getPaint().setFlags(
				Paint.UNDERLINE_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		btnEdit.setOnClickListener(this);
	}

	public void setData(ItemGoodCart model, String priceStr,
			boolean showMarketPrice, String mPrice) {

		this.itemGoodCart = model;
		txtName.setText(model.getGoods_name());
		txtColor.setText(model.getGoods_attr());

		// The count text is the item's stored number string, shown as it is.
		txtCount.setText(model.getNumber());

		boxMprice.setVisibility(showMarketPrice ? VISIBLE : GONE);
		txtPrice.setText(priceStr);
		txtMprice.setText(mPrice);
	}

	@Override
	public void onClick(View v) {
		if (itemGoodCart.getState() == 3) {
			// Stock "4" sets tcount to "4" and posts an update at the holder's current position;
			// stock "0" only shows the message. parseInt throws on a non-integer string.
			int count = Integer.parseInt(itemGoodCart.getProduct_number());
			if (count >= 1) {
				itemGoodCart.setTcount("" + count);
				CartOperation operation = new CartOperation();
				operation.setType(3);
				operation.setIndex(holder.getAdapterPosition());
				NotifyManager.notifyUpdate(CartOperation.class, operation);
			} else {
				ShowMsgManager manager = new ShowMsgManager(getContext());
				manager.showMsg(mContext.getString(R.string.cart_low_stocks)+"！");
			}
		}
		// Runs on every click, after the update or the message.
		itemCartView.setState(2, true);
	}

	public void setItemCartView(ItemCartView itemCartView) {
		this.itemCartView = itemCartView;
	}

	public void setState(int state) {
		// Only 0 and 3 change anything: 0 shows the count box, and 3 shows the no-stock marker in
		// its place.
		if (state == 0) {
			boxCount.setVisibility(View.VISIBLE);
			txtNokc.setVisibility(View.GONE);
		} else if (state == 3) {
			boxCount.setVisibility(View.GONE);
			txtNokc.setVisibility(View.VISIBLE);
		}
	}

	/** 关联所在的holder */
	public void setHolder(ItemCartHolder holder) {
		this.holder = holder;
	}

	ItemCartHolder holder = null;
}

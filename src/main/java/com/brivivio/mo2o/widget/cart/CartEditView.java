/*
 * Edit-mode row for one cart item that shows attributes, stock and prices, and lets the user
 * change the quantity with a NumberPickView bounded from 1 to the stock count. Quantity changes
 * are debounced. Like the remove button, they are reported through NotifyManager as a
 * CartOperation that carries the holder's adapter position. The other button asks the owning
 * ItemCartView for state 0. setHolder, setItemCartView and setData must all run before any click
 * or count change arrives.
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
import com.brivivio.mo2o.widget.cart.adapter.ItemCartHolder;

public class CartEditView extends RelativeLayout implements View.OnClickListener,
		NumberPickView.OnCountChangeListener {

	public CartEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public CartEditView(Context context) {
		this(context, null);
	}

	public CartEditView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	ItemCartView itemCartView;

	public void init() {
		LayoutInflater.from(getContext()).inflate(R.layout.view_item_cart_edit,
				this, true);
		txtColor = (TextView) findViewById(R.id.color_item_cart);
		txtPrice = (TextView) findViewById(R.id.price_item_cart);
		txtMprice = (TextView) findViewById(R.id.mprice_item_cart);
		txtKc = (TextView) findViewById(R.id.kc_item_cart);
		btnClone = (TextView) findViewById(R.id.btn_clone_item_cart);
		btnRemove = findViewById(R.id.btn_remove_item_cart);
		boxMprice = findViewById(R.id.mprice_box_item_cart);
		numberPickView = (NumberPickView) findViewById(R.id.countpick_item_cart);
		// setFlags replaces the paint's flags, so strike-through is set together with
		// anti-aliasing.
		txtMprice.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		btnClone.setOnClickListener(this);
		btnRemove.setOnClickListener(this);
		// With the maximum set from stock in setData, the count stays between 1 and the stock.
		numberPickView.setMinCount(1);
	}

	ItemGoodCart itemGoodCart;
	TextView txtColor, txtKc, txtPrice, txtMprice, btnClone;
	NumberPickView numberPickView;
	View boxMprice, btnRemove;

	public void setData(ItemGoodCart model, String priceStr,
			boolean showMarketPrice, String mPrice) {

		this.itemGoodCart = model;
		txtColor.setText(model.getGoods_attr());
		txtKc.setText(model.getProduct_number());
		// The listener is removed while the stored number is applied and then restored, so binding
		// a row never schedules an update.
		numberPickView.setOnCountChangeListener(null);
		// parseInt throws NumberFormatException if the stock string is not a plain integer.
		numberPickView.setMaxCount(Integer.parseInt(model.getProduct_number()));
		numberPickView.setCount(model.getNumber());// 触发值变化也不加入购物车
		numberPickView.setOnCountChangeListener(this);
		boxMprice.setVisibility(showMarketPrice ? VISIBLE : GONE);
		txtPrice.setText(priceStr);
		txtMprice.setText(mPrice);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_remove_item_cart:
			CartOperation operation = new CartOperation();
			// Type 1 marks removal; the position is read at click time, from the holder's current
			// adapter position.
			operation.setType(1);
			operation.setIndex(holder.getAdapterPosition());
			NotifyManager.notifyUpdate(CartOperation.class, operation);
			break;
		case R.id.btn_clone_item_cart:
			itemCartView.setState(0, true);
			break;
		default:
			break;
		}
	}

	public void setItemCartView(ItemCartView itemCartView) {
		this.itemCartView = itemCartView;
	}

	public void setState(int state) {

		// Only 2 and 1 are handled: 2 shows both buttons, 1 hides them, and any other value leaves
		// them as they are.
		if (state == 2) {
			btnClone.setVisibility(View.VISIBLE);
			btnRemove.setVisibility(View.VISIBLE);
		} else if (state == 1) {
			btnClone.setVisibility(View.GONE);
			btnRemove.setVisibility(View.GONE);
		}
	}

	/** 关联所在的holder */
	public void setHolder(ItemCartHolder holder) {
		this.holder = holder;
	}

	ItemCartHolder holder = null;

	final Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// The count is read when the runnable runs, so the last value after the delay is
			// stored as a string in tcount and reported as type 3.
			int count = numberPickView.getCount();
			itemGoodCart.setTcount(count + "");
			CartOperation operation = new CartOperation();
			operation.setType(3);
			operation.setIndex(holder.getAdapterPosition());
			NotifyManager.notifyUpdate(CartOperation.class, operation);
		}
	};

	/** 数量变化触发 */
	@Override
	public void onCountChange() {
		int count = numberPickView.getCount();
		// A count equal to the stored number schedules nothing; otherwise any pending runnable is
		// dropped and reposted, so taps to 2, 3 and then 4 within 500 ms send one update with 4.
		if (!itemGoodCart.getNumber().equals(count + "")) {
			removeCallbacks(runnable);
			postDelayed(runnable, 500);
		}

	}

}

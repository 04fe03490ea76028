/*
 * Inflates the coupon card layout and fills it from an ItemCoupon: a background chosen by enabled
 * state and send type, amount, name, date range, serial, and a state remark shown only when
 * present. Tapping an enabled coupon opens a Dialog built by CouponInShopViewCreater from the same
 * item. setData has to run before a tap, or the tap does nothing.
 */
package com.brivivio.mo2o.widget;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.model.coupon.ItemCoupon;

/**
 * 优惠券条目，点击可用的券弹出券码
 */
public class CouponView extends FrameLayout implements View.OnClickListener {

    View left;
    TextView typeMoney, typeName, txtDate, txtSn, txtState;
    /**
     * Set by setData; onClick checks it for null, so a tap before any data is ignored.
     */
    ItemCoupon itemCoupon;

    public CouponView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_coupon, this, true);
        left = findViewById(R.id.left);
        typeMoney = (TextView) findViewById(R.id.type_money);
        typeName = (TextView) findViewById(R.id.type_name);
        txtDate = (TextView) findViewById(R.id.coupon_date);
        txtSn = (TextView) findViewById(R.id.coupon_sn);
        txtState = (TextView) findViewById(R.id.coupon_state);
        setOnClickListener(this);
    }

    public View setData(ItemCoupon itemCoupon) {
        this.itemCoupon = itemCoupon;
        if (itemCoupon.isEnabled()) {
            // Only send type "3" gets its own enabled background; "3".equals also covers a null
            // send type, which falls back to the default background.
            left.setBackgroundResource("3".equals(itemCoupon.getSend_type()) ? R.drawable.shiyong_core3 : R.drawable.shiyong_core);
        } else {
            left.setBackgroundResource(R.drawable.bukeshiyong_core);
        }
        typeMoney.setText(itemCoupon.getType_money());
        typeName.setText(itemCoupon.getType_name());
        txtDate.setText(getContext().getString(R.string.coupon_date, itemCoupon.getUse_start_date(), itemCoupon.getUse_end_date()));
        // The serial label string and the serial value are joined with no separator added here.
        txtSn.setText(getContext().getString(R.string.coupon_sn) + itemCoupon.getBouns_sn());
        txtState.setText(itemCoupon.getState_remark());
        // A null or empty remark hides the state view, so no blank gap is left.
        txtState.setVisibility(TextUtils.isEmpty(itemCoupon.getState_remark()) ? View.GONE : View.VISIBLE);
        return this;
    }

    @Override
    public void onClick(View v) {
        // Disabled coupons and rows with no data yet open no dialog.
        if (itemCoupon != null && itemCoupon.isEnabled()) {
            Dialog dialog = new Dialog(getContext(), R.style.OTODialog);
            new CouponInShopViewCreater(getContext()).setIntoDialog(dialog).setData(itemCoupon);
            dialog.show();
        }
    }
}

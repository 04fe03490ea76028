/*
 * Shows a coupon row in the order-submit list, with a selection marker lit when the row's bonus id
 * matches the static OrderSubmitActivity.PaySelbonus_id. An empty coupon becomes a "not used" row,
 * selected when no bonus id is stored; other coupons are filled by CouponView.setData first.
 */
package com.brivivio.mo2o.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.order.OrderSubmitActivity;
import com.brivivio.mo2o.model.coupon.ItemCoupon;

/**
 * 下单时选择优惠券的条目，选中项为当前订单使用的券
 */
public class CouponSelectView extends CouponView {

    View select;

    public CouponSelectView(Context context) {
        super(context);
        // 点击由列表处理
        setOnClickListener(null);
        setClickable(false);
        // The select marker is made visible only in this subclass, and each setData call sets its
        // selected state.
        select = findViewById(R.id.coupon_select);
        select.setVisibility(View.VISIBLE);
    }

    @Override
    public View setData(ItemCoupon itemCoupon) {
        if (itemCoupon.isEmpyt()) {
            // The empty row skips super.setData and clears every text field itself, because the
            // empty item has no amount, date or serial to show.
            this.itemCoupon = itemCoupon;
            left.setBackgroundResource(R.drawable.shiyong_core);
            typeMoney.setText("");
            typeName.setText(getContext().getString(R.string.ordercoupon_not_use));
            txtDate.setText("");
            txtSn.setText("");
            txtState.setVisibility(View.GONE);
            select.setSelected(TextUtils.isEmpty(OrderSubmitActivity.PaySelbonus_id));
        } else {
            super.setData(itemCoupon);
            // getBonus_id must not be null here, since equalsIgnoreCase is called on it; the
            // comparison ignores letter case.
            select.setSelected(itemCoupon.getBonus_id().equalsIgnoreCase(OrderSubmitActivity.PaySelbonus_id));
        }
        return this;
    }
}

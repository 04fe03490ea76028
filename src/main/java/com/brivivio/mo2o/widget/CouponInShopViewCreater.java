/*
 * Builds the content for an in-shop coupon dialog. The layout is inflated once in the constructor.
 * setIntoDialog installs it in a caller's Dialog, and setData fills a barcode image, serial,
 * amount and type name. Both return this for chaining. The close button dismisses the stored
 * dialog, so setIntoDialog must be called before the button is tapped.
 */
package com.brivivio.mo2o.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.model.coupon.ItemCoupon;
import com.calrilor.zxing.CreateDCode;

public class CouponInShopViewCreater implements View.OnClickListener {

    View mViewGroup;
    Context context;
    Dialog dialog;
    TextView type_moneytv, type_name;
    View closeBt;
    ImageView qr_coupon;
    TextView tv_coupon;

    public CouponInShopViewCreater(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        mViewGroup = LayoutInflater.from(context).inflate(R.layout.coupon_inshop_dialog, null);
        closeBt = mViewGroup.findViewById(R.id.id_bt_close_dialog);
        qr_coupon = (ImageView) mViewGroup.findViewById(R.id.qr_coupon);
        type_moneytv = (TextView) mViewGroup.findViewById(R.id.type_money);
        type_name = (TextView) mViewGroup.findViewById(R.id.type_name);
        tv_coupon = (TextView) mViewGroup.findViewById(R.id.tv_coupon);
        closeBt.setOnClickListener(this);
    }

    public CouponInShopViewCreater setIntoDialog(Dialog dialog) {
        this.dialog = dialog;
        dialog.setContentView(mViewGroup);
        return this;
    }

    public CouponInShopViewCreater setData(ItemCoupon mItemCoupon) {

        // The image is made from the same serial shown in tv_coupon.
        qr_coupon.setImageBitmap(CreateDCode.CreateOneDCode(mItemCoupon.getBouns_sn(), 2000, 200));
        tv_coupon.setText(mItemCoupon.getBouns_sn());
        // Appending "" makes a String, so the CharSequence setText overload is used and not the
        // resource-id one.
        type_moneytv.setText(mItemCoupon.getType_money() + "");
        type_name.setText(mItemCoupon.getType_name());

        return this;
    }

    @Override
    public void onClick(View view) {
        // Only the close button has this listener, so the one case covers every click.
        switch (view.getId()) {
            case R.id.id_bt_close_dialog:
                dialog.dismiss();
                break;
        }
    }
}

/*
 * One row of the size list. It shows the size value, an optional low-stock count, a quantity
 * stepper and an add-to-cart button. Add-to-cart flies a marker from the size text to the title
 * bar cart button. onAnimationEnd then sends the cart insert, as a guest with the cookie id or as
 * the logged-in member. onFinish refreshes the cart count or shows the server message. When there
 * is no cart button or no shared animation view, onAnimationEnd is called at once, so the insert
 * goes out without the animation.
 */
package com.brivivio.mo2o.widget.goodsshow;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import appframe.module.http.listener.HttpRequestListener;
import appframe.utils.GsonUtil;
import appframe.utils.SystemConfig;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.BaseActivity;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.config.app.Mo2oConfig;
import com.brivivio.mo2o.config.system.SystemConfigUtil;
import com.brivivio.mo2o.fragment.main.CartFragment;
import com.brivivio.mo2o.manager.CountManager;
import com.brivivio.mo2o.model.ResultEntity;
import com.brivivio.mo2o.model.goodsdetail.ItemColor;
import com.brivivio.mo2o.model.goodsdetail.ItemSize;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.utils.NotifyManager;
import com.brivivio.mo2o.widget.Titlebar;
import com.nineoldandroids.animation.Animator;

public class SizeItemView extends LinearLayout implements View.OnClickListener, Animator.AnimatorListener, HttpRequestListener {

    TextView txt_size;
    TextView txt_num;
    View bj_bar;
    View goods_list_size_addcart;
    View btnjia;
    View btnjian;
    View txt_stockout;
    TextView txtNum;
    /**
     * Quantity to add, starting at 1. Minus is disabled at 1, so the buttons never take it below
     * 1.
     */
    int count = 1;
    ItemSize mItem;
    ItemColor itemColor;
    View shopcartView;
    AddToCartAnimView addToCartAnimView;

    public SizeItemView(Context context) {
        this(context, null);
    }

    public SizeItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SizeItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.goods_list_size_xml, this, true);

        bj_bar = findViewById(R.id.goods_list_size_txtqty);
        txt_size = (TextView) findViewById(R.id.txt_size);
        txt_num = (TextView) findViewById(R.id.txt_num);
        txtNum = (TextView) findViewById(R.id.count);
        txt_stockout = findViewById(R.id.txt_stockout);
        goods_list_size_addcart = findViewById(R.id.goods_list_size_addcart);
        btnjia = findViewById(R.id.btn_plus);
        btnjian = findViewById(R.id.btn_minus);
        goods_list_size_addcart.setOnClickListener(this);
        String goodsNumAdd = SystemConfigUtil.get("goods_num_add");
        // The stepper bar appears only when config goods_num_add equals "1", ignoring case.
        bj_bar.setVisibility(goodsNumAdd.equalsIgnoreCase("1") ? View.VISIBLE : View.GONE);
        btnjia.setOnClickListener(this);
        btnjian.setOnClickListener(this);
        btnjian.setEnabled(false);
        Context context = getContext();
        // The cart button is found only when the host is a TitleBarActivity; otherwise it stays
        // null and add-to-cart skips the animation.
        if (context instanceof TitleBarActivity)
            shopcartView = ((TitleBarActivity) context).getTitleItem(Titlebar.TITLE_BT_CART);
    }

    public void setAddToCartAnimView(AddToCartAnimView addToCartAnimView) {
        this.addToCartAnimView = addToCartAnimView;
    }

    public SizeItemView setData(ItemSize mItem, ItemColor itemColor) {
        this.mItem = mItem;
        this.itemColor = itemColor;
        txt_size.setText(mItem.getAttr_value());
        int showInvNum = 0;
        // If show_inv_num is missing or not a number, showInvNum stays 0.
        try {
            showInvNum = Integer.parseInt(SystemConfigUtil.get("show_inv_num"));
        } catch (Exception e) {
        }
        // With stock 3 and showInvNum 5, the "left" text shows. With stock 10 it is hidden, and -1
        // always hides it. Out of stock hides the stepper, count and button but leaves the
        // stockout label.
        if (mItem.getProduct_number() > 0) {
            if (showInvNum == -1 || mItem.getProduct_number() > showInvNum)
                txt_num.setVisibility(View.INVISIBLE);
            else
                txt_num.setText("(" + getContext().getString(R.string.others_left) + mItem.getProduct_number() + getContext().getString(R.string.ordersubmit_piece) + ")");
            txt_stockout.setVisibility(View.GONE);
        } else {
            bj_bar.setVisibility(View.GONE);
            txt_num.setVisibility(View.INVISIBLE);
            goods_list_size_addcart.setVisibility(View.GONE);
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_plus:
                count++;
                txtNum.setText(count + "");
                break;
            case R.id.btn_minus:
                count--;
                txtNum.setText(count + "");
                break;
            case R.id.goods_list_size_addcart://将商品加载 到购物车
                if (shopcartView != null && addToCartAnimView != null) {
                    int[] txtLocation = new int[2];
                    txt_size.getLocationInWindow(txtLocation);
                    // Centre of the size text in window coordinates; the cart button's centre is
                    // found the same way below.
                    txtLocation[0] += txt_size.getMeasuredWidth() / 2;
                    txtLocation[1] += txt_size.getMeasuredHeight() / 2;

                    int[] cartBtLocation = new int[2];
                    shopcartView.getLocationInWindow(cartBtLocation);
                    cartBtLocation[0] += shopcartView.getMeasuredWidth() / 2;
                    cartBtLocation[1] += shopcartView.getMeasuredHeight() / 2;

                    // x is 90% of the horizontal distance from the text to the cart, not an
                    // absolute position; for example, text 100 and cart 600 give 450. y is the
                    // status bar height.
                    int[] topLocation = new int[]{(int) ((cartBtLocation[0] - txtLocation[0]) * 0.9f), SystemConfig.getStatusBarHeight(getContext())};

                    // This row is passed along with a duration of 1000; the row's onAnimationEnd
                    // sends the cart request.
                    addToCartAnimView.start(this, 1000, txtLocation, topLocation, cartBtLocation);
                } else {
                    onAnimationEnd(null);
                }
                break;

        }
        // Runs after every click, including add-to-cart, so the minus state always follows count.
        if (count <= 1)
            btnjian.setEnabled(false);
        else
            btnjian.setEnabled(true);
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        String goodsId = itemColor.getGoods_id();
        String producId = mItem.getProduct_id() + "";
        String goodsNumbers = count + "";
        String goodsAttr = "颜色:" + itemColor.getColorname() + " 尺码:" + mItem.getAttr_value();
        // The color image and the size's attribute id are joined with a comma.
        String goodsAttrId = itemColor.getImg_color() + "," + mItem.getGoods_attr_id();
        String saleType = itemColor.getSale_type();

        // Guests are keyed by the cookie id, and logged-in users by member id.
        if (!LoginManager.getInstance(getContext()).isLogined())
            Mo2oRequestUtil.getInstance(getContext()).createInsertBuyCarUnLoginIn(Mo2oConfig.COOKIE_ID, goodsId, producId, goodsNumbers, goodsAttr, goodsAttrId, saleType, this, 0);
        else
            Mo2oRequestUtil.getInstance(getContext()).createBuyCarInsert(LoginManager.getInstance(getContext()).getUserInfos().getMemberId(), goodsId, producId, goodsNumbers, goodsAttr, goodsAttrId, saleType, this, 0);

        // CartFragment is notified as soon as the request is sent, before any reply.
        NotifyManager.notifyUpdate(CartFragment.class, "");
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onStart(int tag) {

    }

    @Override
    public void onFinish(int result, String data, int tag) {
        if (result == 1) {
            ResultEntity resultEntity = GsonUtil.getObject(data, ResultEntity.class);
            if (resultEntity.isSucceed()) {
                // On success the cart count is refreshed with both the member id and the cookie
                // id.
                CountManager.getInstance(getContext()).upDataCartCount(LoginManager.getInstance(getContext()).getUserInfos().getMemberId(), Mo2oConfig.COOKIE_ID);
            } else {
                ((BaseActivity) getContext()).showMsg(resultEntity.getMsg());
            }
        }
    }
}

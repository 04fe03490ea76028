/*
 * Shows per-size stock for one colour item, received as JSON under "itemColor". After a 400 ms
 * delay it requests sizes with tag RS_CODE, and onFinish shows GoodKCView or a message. A back
 * press, or a click on the root or outside the view, hides it and finishes 400 ms later with
 * result RS_CODE. GoodsDetailActivity checks for that result.
 */
package com.brivivio.mo2o.activities.goods;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import appframe.module.http.listener.HttpRequestListener;
import appframe.utils.GsonUtil;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.model.goodsdetail.GoodsSizeData;
import com.brivivio.mo2o.model.goodsdetail.ItemColor;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.widget.goodsshow.GoodKCView;

public class GoodsInventoryActivity extends TitleBarActivity implements HttpRequestListener,View.OnClickListener {
    public static final int RS_CODE=1;
    ItemColor itemColor;
    GoodKCView goodKCView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHideTitlebar(true,true);
        setContentView(R.layout.activity_good_inv);
        setBtnComeBackImage(R.drawable.ic_title_bt_close);
        init();
    }

    private void init() {
        String json = getData("itemColor");
        itemColor = GsonUtil.getObject(json, ItemColor.class);
        goodKCView = (GoodKCView) findViewById(R.id.view_inv_size);
        View rootView = getRootView();
        rootView.setOnClickListener(this);
        goodKCView.setOnOutsideClickListener(this);
        showLoading(true);
        // The request is posted 400 ms later, while the loading indicator already shows.
        goodKCView.postDelayed(new Runnable() {
            @Override
            public void run() {
                Mo2oRequestUtil.getInstance(GoodsInventoryActivity.this).getGoodsSize("" + itemColor.getGoods_id(), itemColor.getImg_color(), GoodsInventoryActivity.this, RS_CODE);
            }
        },400);
    }

    /**
     * Any click on the root or outside the stock view takes the back-key path, with a null event.
     */
    @Override
    public void onClick(View v) {
        onKeyDown(KeyEvent.KEYCODE_BACK,null);
    }

    @Override
    public void onStart(int tag) {

    }

    /**
     * Result code 1 leads to parsing. The title bar is shown again on every outcome, and a failed
     * parse flag or network error leaves through showMsgComeBack.
     */
    @Override
    public void onFinish(int httpResultCode, String result, int tag) {
        showLoading(false);
        setHideTitlebar(false,true);
        if (httpResultCode == 1) {
            GoodsSizeData goodsSizeData = GsonUtil.getObject(result, GoodsSizeData.class);
            if (goodsSizeData.isSucceed()) {
                goodKCView.show(itemColor, goodsSizeData.getData());
            } else {
                showMsgComeBack(goodsSizeData.getMsg());
            }
        } else {
            showMsgComeBack(getString(R.string.NetWorkingError));
        }
    }

    /**
     * Back hides the view and finishes only after 400 ms with result 1. GoodsDetailActivity then
     * restores its views at once.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandler;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setHideTitlebar(true,true);
            goodKCView.hide();
            goodKCView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    setResult(RS_CODE);
                    finish();
                }
            }, 400);
            isHandler = true;
        } else {
            isHandler = super.onKeyDown(keyCode, event);
        }
        return isHandler;
    }

    @Override
    public void writePage() {

    }
}

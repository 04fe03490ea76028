/*
 * Reuses the shop list screen and sets its type to LIST after the parent's onCreate has run.
 */
package com.brivivio.mo2o.activities.shop;

import android.os.Bundle;

/**
 * 签到首页：附近门店列表，点击门店进入门店签到
 */
public class SignActivity extends ShopListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = LIST;
    }
}

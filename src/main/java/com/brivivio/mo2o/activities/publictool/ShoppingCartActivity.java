/*
 * Hosts the cart as a standalone screen. A tab manager with a single tab puts a CartFragment into
 * the cevView container. getFragment builds the fragment for index 0 and returns null for any
 * other index.
 */
package com.brivivio.mo2o.activities.publictool;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import appframe.view.FragmentSwitchHelp.FragmentTabManager;
import appframe.view.FragmentSwitchHelp.TabFragment;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.fragment.main.CartFragment;

/**
 * 购物车
 */
public class ShoppingCartActivity extends TitleBarActivity {

    CartFragmentTabManager cartFragmentTabManager;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_shopping_cart);
        cartFragmentTabManager = new CartFragmentTabManager(this, R.id.cevView);
        // Selects tab 0 right after the layout is set, so the cart fragment shows without any user
        // action.
        cartFragmentTabManager.checked(0, false);
    }

    class CartFragmentTabManager extends FragmentTabManager {

        public CartFragmentTabManager(FragmentActivity fragmentActivity,
                                      int fragmentContentId) {
            super(fragmentActivity, fragmentContentId);
        }

        @Override
        public TabFragment getFragment(int index) {
            // A new CartFragment is built each time the manager asks for index 0.
            if (index == 0) {
                return new CartFragment();
            }
            return null;
        }
    }
}

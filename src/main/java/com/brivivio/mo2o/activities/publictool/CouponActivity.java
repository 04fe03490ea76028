/*
 * Shows coupons in two tabs that share one CouponFragmentTabManager. The radio group reports which
 * tab was picked, and the manager places the fragment for that index into the cevView container.
 * The first tab is shown at creation, before any radio change event arrives.
 */
package com.brivivio.mo2o.activities.publictool;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioGroup;

import appframe.view.FragmentSwitchHelp.FragmentTabManager;
import appframe.view.FragmentSwitchHelp.TabFragment;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.fragment.main.CouponFragment;

public class CouponActivity extends TitleBarActivity implements RadioGroup.OnCheckedChangeListener {

    RadioGroup coupomTabBar;
    CouponFragmentTabManager couponFragmentTabManager;
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_coupon);
        coupomTabBar = (RadioGroup) findViewById(R.id.coupom_tab);
        coupomTabBar.setOnCheckedChangeListener(this);
        couponFragmentTabManager = new CouponFragmentTabManager(this, R.id.cevView);
        // At startup, tab 0 is selected with false; switches made by the user pass true instead.
        couponFragmentTabManager.checked(0, false);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the two known radio ids are mapped to indexes. Any other id leaves the current
        // fragment in place.
        if (checkedId == R.id.coupom_tab1) {
            couponFragmentTabManager.checked(0, true);
        } else if (checkedId == R.id.coupom_tab2) {
            couponFragmentTabManager.checked(1, true);
        }
    }

    class CouponFragmentTabManager extends FragmentTabManager {

        public CouponFragmentTabManager(FragmentActivity fragmentActivity,
                                        int fragmentContentId) {
            super(fragmentActivity, fragmentContentId);
        }

        @Override
        public TabFragment getFragment(int index) {
            if (index < 0) {
                return null;
            } else if (index == 0) {
                return CouponFragment.newInstance("1");
            } else if (index == 1) {
                return CouponFragment.newInstance("4");
            } else {
                return new TabFragment();
            }
        }
    }
}

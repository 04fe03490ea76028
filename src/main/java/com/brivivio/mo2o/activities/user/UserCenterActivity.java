/*
 * Standalone personal center screen. A one-tab manager puts a MineFragment into the cevView
 * container and selects that tab at once. getFragment returns MineFragment for position 0 and null
 * for any other position.
 */
package com.brivivio.mo2o.activities.user;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import appframe.view.FragmentSwitchHelp.FragmentTabManager;
import appframe.view.FragmentSwitchHelp.TabFragment;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.fragment.main.MineFragment;

/**
 * 个人中心 Activity，页面内容即“我的”
 */
public class UserCenterActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        // The manager is created and used inline to show tab 0. No field keeps it.
        new UserCenterTabManager(this, R.id.cevView).checked(0, false);
    }

    class UserCenterTabManager extends FragmentTabManager {

        public UserCenterTabManager(FragmentActivity fragmentActivity, int fragmentContentId) {
            super(fragmentActivity, fragmentContentId);
        }

        @Override
        public TabFragment getFragment(int position) {
            return position == 0 ? new MineFragment() : null;
        }
    }
}

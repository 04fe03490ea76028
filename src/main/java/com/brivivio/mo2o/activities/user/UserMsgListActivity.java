/*
 * Shows a message screen whose content area, the view with id cevView, hosts tab fragments from
 * the inner FragmentTabManager subclass. The layout is set before the manager is built, because
 * the manager needs that container, and then tab 0 is checked.
 */
package com.brivivio.mo2o.activities.user;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import appframe.view.FragmentSwitchHelp.FragmentTabManager;
import appframe.view.FragmentSwitchHelp.TabFragment;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.fragment.main.NewsFragment;

/**
 * 消息列表 Activity，页面内容即消息 - 通知
 */
public class UserMsgListActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_msg_list);
        new MsgListTabManager(this, R.id.cevView).checked(0, false);
    }

    class MsgListTabManager extends FragmentTabManager {

        public MsgListTabManager(FragmentActivity fragmentActivity, int fragmentContentId) {
            super(fragmentActivity, fragmentContentId);
        }

        @Override
        public TabFragment getFragment(int position) {
            // Only position 0 yields a fragment; any other position returns null.
            return position == 0 ? new NewsFragment() : null;
        }
    }
}

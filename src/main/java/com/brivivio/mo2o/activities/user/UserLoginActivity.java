/*
 * Hosts the two login methods, password and SMS code, as tabs. A radio group picks position 0 or
 * 1, and the nested tab manager builds the matching fragment into the cevView container. The title
 * bar gets a register text button whose id is the constant -1. onMenuItemCreate builds it and
 * onMenuItemClick sends it to the register screen, while other ids fall through to the base class.
 * A static field holds this instance from onCreate until onDestroy so other code can reach it.
 */
package com.brivivio.mo2o.activities.user;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RadioGroup;

import appframe.view.FragmentSwitchHelp.FragmentTabManager;
import appframe.view.FragmentSwitchHelp.TabFragment;
import appframe.view.ToolBar;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.fragment.main.LoginPasswordFragment;
import com.brivivio.mo2o.fragment.main.LoginSMSFragment;
import com.brivivio.mo2o.util.TitleBtFactory;

/**
 * 登陆 Activity
 */
public class UserLoginActivity extends TitleBarActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Menu item id passed to addTilteItem and matched in both title-bar callbacks.
     */
    public static final int TITLE_BT_REGISTER_TEXT = -1;
    public static  UserLoginActivity userLoginActivity;

    RadioGroup coupomTabBar;
    LoginFragmentTabManager loginFragmentTabManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout is built and cleared in onDestroy.
        userLoginActivity=this;
        setContentView(R.layout.activity_user_login);
        addTilteItem(TITLE_BT_REGISTER_TEXT);
        coupomTabBar = (RadioGroup) findViewById(R.id.order_tab);
        coupomTabBar.setOnCheckedChangeListener(this);

        loginFragmentTabManager = new LoginFragmentTabManager(this,R.id.cevView);
        // Shows the password tab first, before any radio change arrives.
        loginFragmentTabManager.checked(0, false);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Radio ids map to tab positions: order_tab1 to 0 and order_tab2 to 1; any other id
        // changes nothing.
        if(checkedId == R.id.order_tab1){
            loginFragmentTabManager.checked(0, true);
        }else if(checkedId == R.id.order_tab2){
            loginFragmentTabManager.checked(1, true);
        }

    }

    @Override
    protected void onDestroy() {
        userLoginActivity=null;
        super.onDestroy();
    }

    class LoginFragmentTabManager extends FragmentTabManager {

        public LoginFragmentTabManager(FragmentActivity fragmentActivity, int fragmentContentId) {
            super(fragmentActivity, fragmentContentId);
        }

        /**
         * 获取对应的 Fragment
         */
        @Override
        public TabFragment getFragment(int position) {

            // Negative positions give no fragment, 0 and 1 give the two login fragments, and
            // larger positions get an empty TabFragment.
            if(position < 0 ){
                return null;

            }else if(position == 0 ){
                return LoginPasswordFragment.newInstance();
            }else if(position == 1 ){
                return LoginSMSFragment.newInstance();
            }else{
                return new TabFragment();
            }
        }
    }

    @Override
    public View onMenuItemCreate(ToolBar titleBtBar, int item) {
        if(item == TITLE_BT_REGISTER_TEXT){
            return TitleBtFactory.createTextItem(0, getString(R.string.userlogin_tips_register), titleBtBar, item);
        }else{
            return super.onMenuItemCreate(titleBtBar, item);
        }
    }

    @Override
    public void onMenuItemClick(View v, int item) {
        if(item == TITLE_BT_REGISTER_TEXT){
            MainApplicationUtil.getActivityJumpManager().gotoRegister(this,null);
        }else{
            super.onMenuItemClick(v, item);
        }
    }
}

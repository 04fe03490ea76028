/*
 * Runs the splash screen: a scale-in animation, the version label, and a network config update. It
 * moves on only after both a 3-second delay and a successful config update. When both are done, it
 * checks for a newer app and repeats that check on later resumes. A NotifyManager update addressed
 * to WelcomeActivity then finishes it and opens home, and a failed config update shows a message
 * instead.
 */
package com.brivivio.mo2o.activities.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import appframe.utils.SystemConfig;

import bolts.Continuation;
import bolts.Task;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.BaseActivity;
import com.brivivio.mo2o.manager.NetConfigManager;
import com.brivivio.mo2o.utils.NotifyManager;

public class WelcomeActivity extends BaseActivity implements Runnable, NotifyManager.OnUpdateListener {
    public boolean gifClone = false;
    public boolean configDataClone = false;
    public TextView tvVersion;
    String versionStr;
    private boolean isTocheckHasNewApp = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Marks the main screen as not yet entered while the splash is showing.
        MainApplicationUtil.setEnterMain(false);
        NotifyManager.addUpdateListener(WelcomeActivity.class, this);
        setContentView(R.layout.activity_welcome);
        // Both readiness flags and the recheck flag start false on each creation.
        gifClone = false;
        configDataClone = false;
        isTocheckHasNewApp = false;

        tvVersion = (TextView) findViewById(R.id.tv_version_welcome);
        versionStr = SystemConfig.getAppVersionName(this);
        tvVersion.setText(String.format(getString(R.string.welcome_version), versionStr));
        startAnim();
        // The activity is its own Runnable, so run() fires on the UI thread 3000 ms after posting.
        tvVersion.postDelayed(WelcomeActivity.this, 3000);

        // The continuation runs on the UI thread, so it can touch fields and views directly. A
        // false result shows the network error instead of proceeding.
        NetConfigManager.updateConfig(this).continueWith(new Continuation<Boolean, Object>() {
            @Override
            public Object then (Task<Boolean> task) throws Exception {
                if (task.getResult()) {
                    configDataClone = true;
                    isToWhere();
                } else {
                    showMsgComeBack(getString(R.string.NetWorkingError));
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    private void startAnim() {
        View welcome_layout = findViewById(R.id.welcome_layout);
        // Scales the layout from 1.5x down to 1.0x about its center over 1500 ms.
        ScaleAnimation animation = new ScaleAnimation(1.5f, 1.0f, 1.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(1500);
        welcome_layout.setAnimation(animation);
        animation.startNow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True only after both conditions have been met, so the new-app check repeats when the
        // user returns here.
        if (isTocheckHasNewApp) {
            NetConfigManager.checkHasNewApp(this);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        // Every activity started from here uses the slide-in and scale-out transition.
        overridePendingTransition(R.anim.slide_in_bottom, R.anim.scale_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NotifyManager.removeUpdateListener(this);
    }

    @Override
    public void run() {
        gifClone = true;
        isToWhere();
    }

    private void isToWhere() {
        // Whichever signal comes second proceeds. For example, if config finishes at 1 s, nothing
        // happens then, and the 3 s run() call is the one that proceeds.
        if (gifClone && configDataClone) {
            showLoading(false);
            isTocheckHasNewApp = true;
            NetConfigManager.checkHasNewApp(this);
        }
    }

    @Override
    public void onUpdataed(Object object) {
        // Closes the splash with its animation, then opens the home screen.
        finishDefAnim();
        MainApplicationUtil.getActivityJumpManager().gotoHOME(this, null);
    }
}

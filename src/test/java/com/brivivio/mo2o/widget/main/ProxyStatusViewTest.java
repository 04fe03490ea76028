/*
 * Logs in one of two seeded members, builds Home through the welcome screen and waits for the
 * partner bar to show. It then checks the bar's text and where its buttons lead, reading started
 * activities from the application's shadow. Member 13800138000 is invited to apply, and
 * 13900139000, already approved, is sent to the partner centre. Closing the invitation asks first,
 * then keeps the bar hidden even on a newly built Home.
 */
package com.brivivio.mo2o.widget.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.main.HomeActivity;
import com.brivivio.mo2o.activities.main.WelcomeActivity;
import com.brivivio.mo2o.activities.proxy.AgentScreens;
import com.brivivio.mo2o.activities.proxy.ApplyProxyActivity;
import com.brivivio.mo2o.activities.proxy.UserProxyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The agent bar on the home page, for a logged-in member. */
@RunWith(RobolectricTestRunner.class)
public class ProxyStatusViewTest {

    @After
    public void tearDown() {
        // Undoes loggedIn so the next case starts without a member.
        AgentScreens.logOut();
    }

    /**
     * Builds a new Home on each call and waits for its bar to become visible before returning it.
     */
    private static ProxyStatusView bar() throws Exception {
        HomeActivity home = AppStart.home(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        ProxyStatusView bar = (ProxyStatusView) home.findViewById(R.id.main_proxyview);
        AgentScreens.until(() -> bar.getVisibility() == View.VISIBLE, 20);
        return bar;
    }

    private static String text(ProxyStatusView bar) {
        return ((TextView) bar.findViewById(R.id.share_applyproxy_infos)).getText().toString();
    }

    /**
     * Reads the next activity started through the application's shadow; each start is read once.
     */
    private static String started() {
        return shadowOf(MainApplicationUtil.getInstance()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void aMemberWhoNeverAppliedIsInvitedToApply() throws Exception {
        AgentScreens.loggedIn("13800138000");
        ProxyStatusView bar = bar();
        assertEquals("成为合伙人，分享即可获得收益", text(bar));
        bar.findViewById(R.id.share_apply_bt).performClick();
        assertEquals(ApplyProxyActivity.class.getName(), started());
    }

    @Test
    public void anApprovedAgentIsLedToHisCentre() throws Exception {
        AgentScreens.loggedIn("13900139000");
        ProxyStatusView bar = bar();
        assertEquals("恭喜您，合伙人申请已通过，快去分享吧", text(bar));
        // For an approved member the apply button is gone.
        assertEquals(View.GONE, bar.findViewById(R.id.share_apply_bt).getVisibility());
        bar.findViewById(R.id.share_proxyc_bt).performClick();
        assertEquals(UserProxyActivity.class.getName(), started());
    }

    @Test
    public void closingTheInvitationIsConfirmedAndRemembered() throws Exception {
        AgentScreens.loggedIn("13800138000");
        ProxyStatusView bar = bar();
        bar.findViewById(R.id.share_applyproxy_close).performClick();
        // The dialog text doubles as the failure message, so a mismatch shows what the dialog
        // said.
        assertTrue(AgentScreens.dialog(), AgentScreens.dialog().contains("关闭后可在个人中心的合伙人中心申请"));
        AgentScreens.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        // Waits for the bar to hide after 确定.
        AgentScreens.until(() -> bar.getVisibility() != View.VISIBLE, 20);
        // The second bar() call builds a fresh Home whose bar is GONE, so the close holds beyond
        // the first screen.
        assertEquals(View.GONE, bar().getVisibility());
    }
}

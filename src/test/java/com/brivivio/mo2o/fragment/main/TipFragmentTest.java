/*
 * Checks two parts of Home's first tab. The ad grid's cells are found by walking the view tree;
 * each is clicked and the intent it starts is reduced to a short summary. The partner bar appears
 * only for a logged-in member once the tab is entered again, and a wait tap or a confirmed close
 * hides it.
 */
package com.brivivio.mo2o.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.main.HomeActivity;
import com.brivivio.mo2o.activities.main.HomeScreen;
import com.brivivio.mo2o.activities.proxy.ApplyProxyActivity;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.widget.main.ProxyStatusView;
import com.brivivio.mo2o.widget.main.mainad.view.ADImageCell;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class TipFragmentTest {

    @After
    public void logOut() {
        // proxyBarWaitShow is static and outlives the case; resetting it and logging out stop one
        // case's bar state from hiding the bar in the next.
        ProxyStatusView.proxyBarWaitShow = false;
        LoginManager.getInstance(MainApplicationUtil.getInstance()).logOut();
    }

    @Test
    public void theAdGridShowsTheEnabledAdsAndATapOpensItsTarget() throws Exception {
        HomeActivity home = HomeScreen.start();
        ViewGroup grid = (ViewGroup) home.findViewById(R.id.main_ad_view);
        assertEquals(4, grid.getChildCount()); // banner, two squares, a bottom bar
        TreeSet<String> targets = new TreeSet<>();
        // Each cell is clicked and its started intent taken at once, so every intent is matched to
        // the cell that started it.
        for (ADImageCell cell : cells(grid, new ArrayList<ADImageCell>())) {
            cell.performClick();
            Intent target = HomeScreen.nextStarted();
            // Keeps the class name after its last dot, plus title and cateId. The TreeSet sorts
            // the entries so the walk order does not matter and stores a repeated target once.
            targets.add(target.getComponent().getShortClassName().replaceAll(".*\\.", "") + " "
                    + HomeScreen.data(target).get("title") + " " + HomeScreen.data(target).get("cateId"));
        }
        // the banner turns between its two enabled ads; "秋季旧款" is switched off
        assertEquals("[GoodsListActivity 冬季新品 1, GoodsListActivity 男士夹克 21, GoodsListActivity 连衣裙 12, "
                + "GoodsListLimitActivity 限时抢购 0, WebActivity 会员专享 0]", targets.toString());
    }

    @Test
    public void thePartnerBarInvitesAMemberWhoNeverApplied() throws Exception {
        HomeActivity home = HomeScreen.start();
        View bar = home.findViewById(R.id.main_proxyview);
        assertFalse(bar.isShown()); // no one is logged in

        AppStart.login("13800138000", "123456");
        // The bar's status is asked for on re-entering the tab, so logging in alone does not show
        // it.
        reenter(home.getWindow().getDecorView());
        HomeScreen.tap(bar, home.getString(R.string.applyproxy_apply));
        assertEquals(ApplyProxyActivity.class.getName(), HomeScreen.nextStarted().getComponent().getClassName());
        // Starting the application leaves the bar on screen.
        assertTrue(bar.isShown());

        HomeScreen.tap(bar, home.getString(R.string.proxy_status_wait)); // later: not again while the app runs
        // The hide after the wait tap runs on the looper, so the looper is idled before the check.
        AppStart.idle();
        assertFalse(bar.isShown());
    }

    @Test
    public void closingTheBarAsksFirstThenHidesItForGood() throws Exception {
        HomeActivity home = HomeScreen.start();
        AppStart.login("13800138000", "123456");
        View root = home.getWindow().getDecorView();
        View bar = home.findViewById(R.id.main_proxyview);
        reenter(root);
        HomeScreen.tap(bar, home.getString(R.string.proxy_status_close));
        // The close tap only opens a confirmation dialog; the bar stays until 确定 is pressed.
        assertTrue(bar.isShown());
        HomeScreen.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertFalse(bar.isShown());
        // Re-entering asks for the status again, and the bar stays hidden.
        reenter(root);
        assertFalse(bar.isShown());
    }

    /** Leaves the home tab and comes back, which asks for the member's partner status. */
    private static void reenter(View root) throws InterruptedException {
        HomeScreen.tap(root, "发现");
        HomeScreen.tap(root, "首页");
    }

    /**
     * Walks the tree depth-first and adds each ADImageCell to found without looking inside it;
     * other leaf views are skipped. It returns the same list it was given.
     */
    private static List<ADImageCell> cells(View view, List<ADImageCell> found) {
        if (view instanceof ADImageCell) {
            found.add((ADImageCell) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                cells(((ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }
}

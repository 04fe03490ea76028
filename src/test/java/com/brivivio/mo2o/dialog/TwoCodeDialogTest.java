/*
 * Logs in a member, reaches Home through the welcome screen, opens the Mine tab and taps its scan
 * button, then decodes the QR image in the dialog that appears. The expected link carries shopcode
 * 0 and the member's usercode A1001, and the dialog text must include the registration line.
 */
package com.brivivio.mo2o.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.brivivio.mo2o.config.app.Mo2oHttpIni;
import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.main.HomeActivity;
import com.brivivio.mo2o.activities.main.WelcomeActivity;
import com.brivivio.mo2o.activities.proxy.AgentScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The member's own app QR code, from the Mine page. */
@RunWith(RobolectricTestRunner.class)
public class TwoCodeDialogTest {

    @After
    public void tearDown() {
        // Undoes the login made by loggedIn so the next case starts without a member.
        AgentScreens.logOut();
    }

    @Test
    public void theMinePageShowsTheMembersDownloadLinkAsAQrCode() throws Exception {
        AgentScreens.loggedIn("13800138000");
        HomeActivity home = AppStart.home(Robolectric.buildActivity(WelcomeActivity.class).setup().get());
        home.findViewById(R.id.tabbar).findViewById(4).performClick(); // the Mine tab of seed/functions.json
        // The scan button exists only once the Mine page has been built, so the click waits for it
        // instead of following the tab tap at once.
        AgentScreens.until(() -> home.findViewById(R.id.img_scan_btn) != null, 20);
        home.findViewById(R.id.img_scan_btn).performClick();
        ImageView code = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.img_two_code);
        assertEquals(Mo2oHttpIni.DOMAIN_NAME + "?shopcode=0&usercode=A1001", AgentScreens.qrCode(code));
        assertTrue(AgentScreens.dialog().contains("扫一扫，注册成为会员"));
    }
}

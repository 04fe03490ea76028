/*
 * Robolectric tests of the invite screen for a member who has invited others. open() logs that
 * member in, jumps to ShareActivity with gotoShare and waits until the last invited member's row
 * shows. The tests check the invite code, the reward total and the invited members' rows, paging
 * through those rows after returning to the screen, sharing by text message and by WeChat, copying
 * the code and the QR dialog. link() builds the invite address from Mo2oHttpIni.DOMAIN_NAME and
 * the code, so the checks follow whatever domain the app is configured with.
 */
package com.brivivio.mo2o.activities.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.brivivio.mo2o.activities.goods.Screens.pullUp;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.Screens;

import com.brivivio.mo2o.config.app.Mo2oHttpIni;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {


    @After
    public void tearDown() {
        AgentScreens.logOut();
    }

    private static String link() {
        // The member's invite code A1002 goes into the query of the invite page.
        return Mo2oHttpIni.DOMAIN_NAME + "share/invite.html?code=A1002";
    }

    private static ShareActivity open() throws Exception {
        AgentScreens.loggedIn("13900139000");
        MainApplicationUtil.getActivityJumpManager().gotoShare(AgentScreens.host(), new HashMap<String, String>());
        ShareActivity screen = AgentScreens.opened(ShareActivity.class);
        // 陈静 is the last of the three invited rows, so waiting for that name means the whole list
        // has loaded.
        AgentScreens.until(() -> AgentScreens.shown(screen).contains("陈静"), 40);
        return screen;
    }

    @Test
    public void theInviteScreenShowsTheCodeAndTheRewardsOfTheInvitedMembers() throws Exception {
        ShareActivity screen = open();
        String shown = AgentScreens.shown(screen);
        // The code, the hint text and the reward total 36.00元 must show in this order, since the
        // texts are joined with "|".
        assertTrue(shown, shown.contains("A1002|好友注册时填写您的邀请码，下单后您可获得佣金|36.00元"));
        // Each invited member shows a reward and whether it was collected, or when they registered
        // and that they have not ordered yet.
        assertTrue(shown, shown.contains("王芳|奖励10.00元|已领取|赵强|奖励5.00元|待领取|陈静|注册于2026-12-01 09:05|未下单"));
        // enter_proxy is visible for this member.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.enter_proxy).getVisibility());
    }

    @Test
    public void afterAReturnTheInvitedMembersPageOnAgain() throws Exception {
        AgentScreens.loggedIn("13900139000");
        MainApplicationUtil.getActivityJumpManager().gotoShare(AgentScreens.host(), new HashMap<String, String>());
        ShareActivity screen = Screens.next(null, ShareActivity.class);
        View records = screen.findViewById(R.id.root_layout);
        Screens.until(() -> AgentScreens.shown(screen).contains("陈静"));
        Screens.until(() -> { // page 2 is empty: the last
            pullUp(records);
            return AgentScreens.shown(screen).contains(screen.getString(R.string.msg_nomore));
        });

        Screens.back(screen); // page 1 again
        // The footer shows its pull-to-load text again once the screen has come back, so loading
        // has been reset to page 1.
        Screens.until(() -> AgentScreens.shown(screen).contains(screen.getString(R.string.refresh_pull2load)));
        Screens.until(() -> {
            pullUp(records);
            return screen.findViewById(R.id.xlistview_footer_progressbar).isShown(); // page 2 asked for
        });
    }

    @Test
    public void aTextMessageCarriesTheTitleTheCodeAndTheLink() throws Exception {
        ShareActivity screen = open();
        screen.findViewById(R.id.share_sms).performClick();
        Intent sms = shadowOf(screen).getNextStartedActivity();
        // A text message is started as ACTION_SENDTO with its text in the sms_body extra.
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The body is the title, the message, the code and the invite link, separated by spaces.
        assertEquals("#邀请好友注册，一起赚佣金# 我在mo2o买到了好东西，注册就送优惠券 邀请码：A1002 " + link(),
                sms.getStringExtra("sms_body"));
        screen.findViewById(R.id.share_wecat).performClick();
        // Sharing to WeChat starts no screen here, yet the success toast is shown.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLongPressCopiesTheCode() throws Exception {
        ShareActivity screen = open();
        // A long press on the code puts the code alone on the clipboard and confirms with a toast.
        screen.findViewById(R.id.share_uesrcode).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("A1002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("邀请码已复制", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theQrButtonShowsTheInviteLinkAsAQrCode() throws Exception {
        ShareActivity screen = open();
        screen.findViewById(R.id.dtv_scanimg_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Reading the QR image in the dialog back with ZXing must give exactly the invite link.
        assertEquals(link(), AgentScreens.qrCode((ImageView) dialog.findViewById(R.id.img_two_code)));
        assertTrue(AgentScreens.dialog().contains("请好友扫描二维码下载APP，注册即成为您的会员"));
    }
}

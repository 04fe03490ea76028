/*
 * Robolectric tests of the agent application form, opened from the agent centre. form(button)
 * jumps to the centre with gotoHHR, waits for the named button, clicks it and builds
 * ApplyProxyActivity from the intent the centre started. fill enters name, phone, ID number and
 * bank details, optionally hands in an ID photo, and submits. Each test logs a member in through
 * AgentScreens.loggedIn, which restarts the server from its seed, and checks the users and agents
 * seeds to see what a submit changed; tearDown logs out.
 */
package com.brivivio.mo2o.activities.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.widget.TextView;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ApplyProxyActivityTest {

    @After
    public void tearDown() {
        AgentScreens.logOut();
    }

    /** The application form, opened from the agent centre by its apply button or its title button. */
    private static ApplyProxyActivity form(String button) throws Exception {
        MainApplicationUtil.getActivityJumpManager().gotoHHR(AgentScreens.host(), new HashMap<String, String>());
        UserProxyActivity centre = AgentScreens.opened(UserProxyActivity.class);
        // The centre's buttons depend on the member's answer from the server, so up to 40 rounds
        // pass until the wanted button appears.
        AgentScreens.until(() -> AgentScreens.shown(centre).contains(button), 40);
        AgentScreens.click(centre, button);
        return Robolectric.buildActivity(ApplyProxyActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
    }

    private static void fill(ApplyProxyActivity form, String idCard, boolean photo) {
        // Each field id is paired by index with the value at the same position.
        int[] ids = {R.id.user_name, R.id.user_phone, R.id.user_code, R.id.bank_name, R.id.bank_nem};
        String[] values = {"张小花", "13800138000", idCard, "工商银行", "6222020000001234"};
        for (int i = 0; i < ids.length; i++) {
            ((TextView) form.findViewById(ids[i])).setText(values[i]);
        }
        if (photo) { // what the gallery or camera hands back through SystemImageTool
            // Any bitmap serves as the ID photo; the form only needs one to have been handed back.
            form.onGetBitmap(Bitmap.createBitmap(40, 24, Bitmap.Config.ARGB_8888));
        }
        form.findViewById(R.id.btn_sub).performClick();
    }

    @Test
    public void anApplicationIsFiledAndWaits() throws Exception {
        ShopServer server = AgentScreens.loggedIn("13800138000");
        ApplyProxyActivity form = form("申请成为合伙人");
        fill(form, "310115199005200022", true);
        JsonObject user = server.seed("users").getAsJsonArray().get(0).getAsJsonObject();
        // A filed application sets the member's agent_status to 0, awaited for up to 40 rounds.
        AgentScreens.until(() -> "0".equals(user.get("agent_status").getAsString()), 40);
        // A few more rounds let the success dialog appear after the stored change.
        AgentScreens.until(() -> false, 5);
        assertTrue(AgentScreens.dialog().contains("提交成功，请等待审核"));
        // The new application lands at index 1 of the agents, after the one already in the seed.
        JsonObject agent = server.seed("agents").getAsJsonObject().getAsJsonArray("agents").get(1).getAsJsonObject();
        assertEquals("张小花|工商银行", agent.get("userRealName").getAsString() + "|" + agent.get("bankName").getAsString());
    }

    @Test
    public void aWrongIdNumberOrNoPhotoIsRefusedBeforeSending() throws Exception {
        ShopServer server = AgentScreens.loggedIn("13800138000");
        ApplyProxyActivity form = form("申请成为合伙人");
        fill(form, "310115199005200022", false);
        // Without a photo the form stops on the photo before checking the ID number.
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());
        // A number differing only in its last character is refused as wrong.
        fill(form, "310115199005200023", true);
        assertEquals("身份证号码有误", ShadowToast.getTextOfLatestToast());
        AgentScreens.until(() -> false, 5);
        // agent_status still holds its seed value 10, so neither refused form reached the server.
        assertEquals("10", server.seed("users").getAsJsonArray().get(0).getAsJsonObject().get("agent_status").getAsString());
    }

    @Test
    public void aWaitingApplicationIsChangedThroughReapply() throws Exception {
        ShopServer server = AgentScreens.loggedIn("13800138000");
        fill(form("申请成为合伙人"), "310115199005200022", true);
        JsonObject user = server.seed("users").getAsJsonArray().get(0).getAsJsonObject();
        AgentScreens.until(() -> "0".equals(user.get("agent_status").getAsString()), 40);

        // Once an application is waiting, the centre offers 重新申请 instead, and it opens the same
        // form.
        ApplyProxyActivity again = form("重新申请");
        ((TextView) again.findViewById(R.id.bank_name)).setText("建设银行");
        fill(again, "310115199005200022", true);
        JsonObject agent = server.seed("agents").getAsJsonObject().getAsJsonArray("agents").get(1).getAsJsonObject();
        // Reapplying changes the existing application at index 1 rather than adding another.
        AgentScreens.until(() -> "建设银行".equals(agent.get("bankName").getAsString()), 40);
    }
}

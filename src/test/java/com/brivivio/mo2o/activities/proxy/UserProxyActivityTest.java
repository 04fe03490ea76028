/*
 * Drives the partner screen under Robolectric against the seeded ShopServer, for four kinds of
 * account: the approved agent on one number, the plain member on the other, and that member after
 * the seed is changed to a refused application or to agent_status "-1". Each test logs in through
 * AgentScreens and changes the seed before open(), so the screen loads the edited data. It then
 * checks which status section is visible, the texts shown, or which activity the screen started
 * next. tearDown logs out after every test so no session carries into the next one.
 */
package com.brivivio.mo2o.activities.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.balance.UserBalanceActivity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class UserProxyActivityTest {

    @After
    public void tearDown() {
        // Without this logout the next test's loggedIn would start on top of the previous
        // account's session.
        AgentScreens.logOut();
    }

    private static UserProxyActivity open() throws Exception {
        // Going through the jump manager gives the screen the same intent the app builds;
        // AgentScreens.opened then returns the started UserProxyActivity.
        MainApplicationUtil.getActivityJumpManager().gotoHHR(AgentScreens.host(), new HashMap<String, String>());
        return AgentScreens.opened(UserProxyActivity.class);
    }

    @Test
    public void anApprovedAgentSeesHisMenu() throws Exception {
        AgentScreens.loggedIn("13900139000");
        UserProxyActivity screen = open();
        // For the approved account the status section shows and the not-applied section is gone.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.proxy_statu_sec).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.proxy_statu_n).getVisibility());
        // click finds the view by its displayed text; the balance screen must be the next activity
        // the screen started.
        AgentScreens.click(screen, "账户余额");
        assertEquals(UserBalanceActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aMemberWhoNeverAppliedIsOfferedTheApplication() throws Exception {
        AgentScreens.loggedIn("13800138000");
        UserProxyActivity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.proxy_statu_n).getVisibility());
        AgentScreens.click(screen, "申请成为合伙人");
        Intent apply = shadowOf(screen).getNextStartedActivity();
        assertEquals(ApplyProxyActivity.class.getName(), apply.getComponent().getClassName());
    }

    @Test
    public void aRefusedApplicationShowsTheReasonAndCanBeMadeAgain() throws Exception {
        ShopServer server = AgentScreens.loggedIn("13800138000");
        // The first seeded agent is deep-copied so that the added record for user 1001 does not
        // share its JsonObject with the original entry.
        JsonObject agent = server.seed("agents").getAsJsonObject().getAsJsonArray("agents").get(0).getAsJsonObject().deepCopy();
        agent.addProperty("userId", "1001");
        // The remark has spaces around it, yet the later check finds it between '|' separators
        // with no spaces, so the screen shows it trimmed.
        agent.addProperty("remark", " 身份证照片不清晰 ");
        server.seed("agents").getAsJsonObject().getAsJsonArray("agents").add(agent);
        // agent_status "2" on the first seeded user is the refused state this test needs.
        server.seed("users").getAsJsonArray().get(0).getAsJsonObject().addProperty("agent_status", "2");

        UserProxyActivity screen = open();
        // The refusal reason appears only after the screen's request returns, so the test waits
        // for it, with 40 as the bound given to until.
        AgentScreens.until(() -> AgentScreens.shown(screen).contains("身份证照片不清晰"), 40);
        assertTrue(AgentScreens.shown(screen), AgentScreens.shown(screen).contains("申请未通过|身份证照片不清晰|李明"));
        AgentScreens.click(screen, "重新申请");
        Intent again = shadowOf(screen).getNextStartedActivity();
        assertEquals(ApplyProxyActivity.class.getName(), again.getComponent().getClassName());
        // Applying again passes way "1" inside the HashMap carried in the "data" extra.
        assertEquals("1", ((HashMap<?, ?>) again.getSerializableExtra("data")).get("way"));
    }

    @Test
    public void aMemberWhoDoesNotMeetTheConditionsIsToldWhy() throws Exception {
        ShopServer server = AgentScreens.loggedIn("13800138000");
        // With agent_status "-1" the apply button raises a dialog explaining the condition instead
        // of starting ApplyProxyActivity.
        server.seed("users").getAsJsonArray().get(0).getAsJsonObject().addProperty("agent_status", "-1");
        UserProxyActivity screen = open();
        AgentScreens.click(screen, "申请成为合伙人");
        assertTrue(AgentScreens.dialog().contains("消费满500元的会员才能申请成为合伙人"));
    }
}

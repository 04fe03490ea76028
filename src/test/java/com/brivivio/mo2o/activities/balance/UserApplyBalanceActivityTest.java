/*
 * Tests the cash-out form an agent reaches from the balance screen. A test opens the form for the
 * seeded agent, fills in an amount and taps apply. It then checks the toast, the agent's balance
 * and frozen sum on the server, the logged-in user's stored balance and the count of cash-out
 * records. The client refuses amounts above the balance shown or below the minimum, and a refusal
 * from the server itself is covered too. Each test logs out afterwards.
 */
package com.brivivio.mo2o.activities.balance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.proxy.AgentScreens;
import com.brivivio.mo2o.util.LoginManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class UserApplyBalanceActivityTest {

    @After
    public void tearDown() {
        // Logging out after each test keeps the next test from starting with this one's login.
        AgentScreens.logOut();
    }

    /**
     * Logs in as the agent, opens the balance screen and taps its apply button. It then waits up
     * to 40 rounds until the form shows 50.00, the minimum that the refusal message below quotes.
     */
    private static UserApplyBalanceActivity open() throws Exception {
        UserBalanceActivityTest.open("13900139000").findViewById(R.id.btn_apply_balance).performClick();
        UserApplyBalanceActivity form = AgentScreens.opened(UserApplyBalanceActivity.class);
        AgentScreens.until(() -> AgentScreens.shown(form).contains("50.00"), 40);
        return form;
    }

    private static void apply(UserApplyBalanceActivity form, String amount) {
        ((TextView) form.findViewById(R.id.apply_mn)).setText(amount);
        form.findViewById(R.id.btn_apply).performClick();
    }

    private static JsonObject agent(ShopServer server) {
        // The second seeded user is the agent whose server-side fields the tests compare with what
        // the form did.
        return server.seed("users").getAsJsonArray().get(1).getAsJsonObject();
    }

    @Test
    public void aCashOutMovesTheAmountFromTheBalanceToTheFrozenSum() throws Exception {
        UserApplyBalanceActivity form = open();
        assertTrue(AgentScreens.shown(form), AgentScreens.shown(form).startsWith("256.00|李明|6225880112345678|招商银行|50.00"));
        apply(form, "100");
        ShopServer server = ShopServer.start();
        AgentScreens.until(form::isFinishing, 40);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Worked numbers: 256.00 less the 100 applied leaves 156.00 on the balance, and the 100.00
        // moves to the frozen sum.
        assertEquals("156.00|100.00", agent(server).get("account_balance").getAsString() + "|"
                + agent(server).get("freeze_apply_cashout").getAsString());
        assertEquals("156.00", LoginManager.getInstance(MainApplicationUtil.getInstance()).getUserInfos().getAccount_balance());
        // There is one new record on top of the two in the seed; the refusal test below still
        // finds 2.
        assertEquals(3, server.seed("cashouts").getAsJsonArray().size());
    }

    @Test
    public void anAmountAboveTheBalanceOrBelowTheMinimumIsRefused() throws Exception {
        UserApplyBalanceActivity form = open();
        // 300 is above the 256.00 balance, 20 is below the 50.00 minimum and an empty field holds
        // no amount. Each is refused with a toast, and the count of 2 at the end shows that no
        // record was added.
        apply(form, "300");
        assertEquals("提现金额不能大于账户余额256.00元", ShadowToast.getTextOfLatestToast());
        apply(form, "20");
        assertEquals("提现金额不能小于50.00元", ShadowToast.getTextOfLatestToast());
        apply(form, "");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        // A lone "." is cleared from the field rather than taken as an amount.
        apply(form, ".");
        assertEquals("", ((TextView) form.findViewById(R.id.apply_mn)).getText().toString());
        // Lets five rounds of waiting pass so that a request sent by any of the taps would have
        // reached the server before the records are counted.
        AgentScreens.until(() -> false, 5);
        assertEquals(2, ShopServer.start().seed("cashouts").getAsJsonArray().size());
    }

    @Test
    public void theServersRefusalIsShownAndTheFormCloses() throws Exception {
        UserApplyBalanceActivity form = open();
        // The server's balance is lowered to 60.00 after the form has shown 256.00. The client
        // therefore accepts 100, the server refuses it, and the form still closes with the
        // server's message.
        agent(ShopServer.start()).addProperty("account_balance", "60.00"); // spent meanwhile
        apply(form, "100");
        AgentScreens.until(form::isFinishing, 40);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }
}

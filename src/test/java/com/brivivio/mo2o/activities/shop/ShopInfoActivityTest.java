/*
 * Covers signing in at a store, as a customer and as staff, on the shop detail screen against the
 * in-process ShopServer with a member logged in. One test reaches that screen from the sign-in
 * store list; the others build it straight from an intent whose data map holds a type and the
 * store's JSON. Type "0" is paired with the customer flag isALLowSign and type "2" with the staff
 * flag isALLowStaffSign. Outcomes are read from the sign buttons, the dialogs and the first seeded
 * user on the server.
 */
package com.brivivio.mo2o.activities.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.Screens;
import com.brivivio.mo2o.config.system.SystemConfigUtil;
import com.brivivio.mo2o.util.LoginManager;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashMap;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ShopInfoActivityTest {

    /**
     * An unclosed JSON object ending in a comma: each use appends one sign flag, such as
     * "isALLowSign":"1", plus the closing brace to make a complete store object.
     */
    private static final String TIANHE = "{\"id\":\"12\",\"name\":\"天河店\",\"area_name\":\"广东/广州市/天河区\","
            + "\"address\":\"天河路208号\",\"phone\":\"020-38880012\",\"lat\":23.1321,\"lon\":113.3275,";

    @Before
    public void setUp() throws Exception {
        ShopServer.stop();
        ShopServer.start();
        AppStart.login("13800138000", "123456");
    }

    @After
    public void tearDown() {
        LoginManager.getInstance(MainApplicationUtil.getInstance()).logOut();
    }

    @Test
    public void aCustomerSignsInAtAStoreOfTheSignHomeOnceADay() throws Exception {
        Activity host = Screens.host();
        MainApplicationUtil.getActivityJumpManager().gotoSign(host, new HashMap<String, String>());
        SignActivity sign = Screens.started(host, SignActivity.class);
        final ListView list = (ListView) sign.findViewById(R.id.lst_info);
        // The list row joins the area parts without their slashes, appends the street address and
        // shows the distance as 0.5km.
        Screens.until(() -> list.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("天河店", "0.5km", "广东广州市天河区天河路208号", "0"), Screens.row(list, 0));
        list.performItemClick(null, 0, 0);

        final ShopInfoActivity info = Screens.started(sign, ShopInfoActivity.class);
        final Button button = (Button) info.findViewById(R.id.btn_sign);
        Screens.until(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        // The success dialog names 5 points, so the first user's Points go from 120 to the 125
        // checked below.
        Screens.until(() -> Screens.dialog().contains(info.getString(R.string.shopinfo_tips_signup_success) + "5积分"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.btn_signed).getVisibility());
        assertEquals("125", user().get("Points").getAsString());

        // A second screen for the same store, opened with isALLowSign "1", must show the signed
        // button and hide the sign button.
        ShopInfoActivity again = open("0", TIANHE + "\"isALLowSign\":\"1\"}");
        Screens.until(() -> again.findViewById(R.id.btn_signed).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, again.findViewById(R.id.btn_sign).getVisibility());
    }

    @Test
    public void aCustomerFarFromTheStoreMayNotSignIn() throws Exception {
        // A radius of "3" comes back in the refusal as 3000 metres, that is 3 × 1000.
        SystemConfigUtil.put("store_radius", "3");
        ShopInfoActivity info = open("0", TIANHE + "\"isALLowSign\":\"0\"}");
        Screens.until(() -> info.findViewById(R.id.btn_sign).getVisibility() == View.VISIBLE);
        info.findViewById(R.id.btn_sign).performClick();
        assertTrue(Screens.dialog().contains("抱歉，需在门店3000米范围内才能签到"));
    }

    @Test
    public void aStaffMemberSignsInThenOutAndSeesTheRecords() throws Exception {
        // Makes the first seeded user staff; the refusal test below, which skips this line, gets
        // 您不是本店店员 instead.
        user().addProperty("IsStaff", "1");
        final ShopInfoActivity info = open("2", TIANHE + "\"isALLowStaffSign\":\"1\"}");
        final Button button = (Button) info.findViewById(R.id.btn_sign);
        Screens.until(() -> info.getString(R.string.to_sign).equals(button.getText().toString()));
        button.performClick();
        Screens.until(() -> Screens.dialog().contains("签到成功"));
        // After signing in, the same button turns into the sign-out button.
        assertEquals(info.getString(R.string.shopinfo_sign_out), button.getText().toString());

        info.findViewById(R.id.btn_staff_sign_list).performClick();
        StaffSignListActivity records = Screens.started(info, StaffSignListActivity.class);
        final ListView list = (ListView) records.findViewById(R.id.list);
        // Three staff sign records are listed; the first row's third column reads 1, and the
        // second row's time column holds a full timestamp.
        Screens.until(() -> list.getAdapter().getCount() == 3);
        assertEquals("张小花", Screens.row(list, 0).get(0));
        assertEquals("1", Screens.row(list, 0).get(2));
        assertEquals("2016-12-01 18:02:45", Screens.row(list, 1).get(1));
    }

    @Test
    public void aMemberWhoIsNoStaffIsRefused() throws Exception {
        final ShopInfoActivity info = open("2", TIANHE + "\"isALLowStaffSign\":\"1\"}");
        final Button button = (Button) info.findViewById(R.id.btn_sign);
        Screens.until(() -> button.getVisibility() == View.VISIBLE);
        button.performClick();
        Screens.until(() -> Screens.dialog().contains("您不是本店店员"));
        // When refused, the button keeps its sign-in text.
        assertEquals(info.getString(R.string.to_sign), button.getText().toString());
    }

    /**
     * Builds the screen straight from an intent, bypassing the jump manager; the HashMap goes in
     * as a Serializable extra under "data".
     */
    private static ShopInfoActivity open(String type, String shop) {
        HashMap<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("shop_info", shop);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopInfoActivity.class).putExtra("data", data);
        return Robolectric.buildActivity(ShopInfoActivity.class, intent).setup().get();
    }

    /**
     * The first user in the server's seed data, edited in place by the tests and read back for
     * Points.
     */
    private static JsonObject user() throws Exception {
        return ShopServer.start().seed("users").getAsJsonArray().get(0).getAsJsonObject();
    }
}

/*
 * Drives the shake lottery screens end to end under Robolectric against the in-process ShopServer,
 * with a member logged in before each test. Each test reaches the lottery screen through the app's
 * own jump manager, then follows it into the prize history, the chat with the shop or the rules
 * page. A shake is faked by pushing two accelerometer readings through the shadow sensor manager.
 * Results are checked on screen and in the server's seed data, which some tests also edit
 * beforehand to set up their case.
 */
package com.brivivio.mo2o.activities.shake;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.Screens;
import com.brivivio.mo2o.activities.publictool.CustomerActivity;
import com.brivivio.mo2o.util.LoginManager;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.HashMap;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ShakeAwardActivityTest {

    private ShakeAwardActivity shake;
    /**
     * Shadow of the application's SensorManager; it hands faked readings to whatever listeners the
     * lottery screen registered.
     */
    private ShadowSensorManager sensors;
    private Sensor accelerometer;

    @Before
    public void setUp() throws Exception {
        ShopServer.stop();
        ShopServer.start();
        AppStart.login("13800138000", "123456");
        // Answers every media source with an empty MediaInfo, because the Robolectric media player
        // shadow rejects a data source it has no info for.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        sensors = shadowOf(manager);
        // The shadow sensor manager starts without an accelerometer, so one is created and added
        // here, before any screen opens, for the lottery screen to find and listen to.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        sensors.addSensor(accelerometer);
    }

    /**
     * Starts the lottery screen the way the app does, from a blank host activity through the jump
     * manager, so the test sees the intent the app itself builds.
     */
    private void open() {
        Activity host = Screens.host();
        MainApplicationUtil.getActivityJumpManager().gotoShake(host, new HashMap<String, String>());
        shake = Screens.started(host, ShakeAwardActivity.class);
    }

    @After
    public void tearDown() {
        // Logs the member out so the next test's setUp logs in from scratch.
        LoginManager.getInstance(MainApplicationUtil.getInstance()).logOut();
    }

    @Test
    public void shakingDrawsAPrizeThatShowsInTheHistory() throws Exception {
        open();
        final TextView chances = (TextView) shake.findViewById(R.id.txt_choujiang_info);
        // The chance counter shows 3 before the shake and must show 2 after one draw.
        Screens.until(() -> chances.getText().toString().contains("3"));
        shakeThePhone();
        final TextView prize = (TextView) shake.findViewById(R.id.txt_award_info);
        Screens.until(() -> prize.getText().toString().endsWith("帆布购物袋"));
        assertTrue(chances.getText().toString().contains("2"));
        // The server must have recorded the draw on the first seeded user, whose Points read 110
        // afterwards.
        assertEquals("110", ShopServer.start().seed("users").getAsJsonArray().get(0).getAsJsonObject().get("Points").getAsString());

        shake.findViewById(R.id.btn_see_details).performClick();
        ShakeDetallActivity history = Screens.started(shake, ShakeDetallActivity.class);
        final ListView list = (ListView) history.findViewById(R.id.lst_info);
        Screens.until(() -> list.getAdapter() != null);
        // Two history rows: the prize just won, offered for exchange, and an older 50-point entry
        // already marked as exchanged.
        assertEquals(2, list.getAdapter().getCount());
        assertTrue(Screens.row(list, 0).containsAll(Arrays.asList("帆布购物袋", history.getString(R.string.shakedetail_want_exchange))));
        assertTrue(Screens.row(list, 1).containsAll(Arrays.asList("50积分", "已兑换")));
    }

    @Test
    public void askingToExchangeAPrizeWritesToTheShopInTheChat() throws Exception {
        // Seeds a won but unexchanged prize for member 1001, so the history opens with an item
        // that offers the exchange.
        JsonObject won = new JsonObject();
        won.addProperty("user_id", "1001");
        won.addProperty("prize_id", "1");
        won.addProperty("opdate", "2016-11-21 10:00:00");
        won.addProperty("isExchange", "未兑换");
        ShopServer.start().seed("lottery").getAsJsonObject().getAsJsonArray("records").add(won);
        open();
        shake.findViewById(R.id.btn_see_details).performClick();
        ShakeDetallActivity history = Screens.started(shake, ShakeDetallActivity.class);
        final ListView list = (ListView) history.findViewById(R.id.lst_info);
        Screens.until(() -> list.getAdapter() != null);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0); // 帆布购物袋, 我要兑换

        String asked = "我已申请兑换奖品：帆布购物袋 ，请工作人员尽快与我联系";
        final JsonArray sent = ShopServer.start().seed("messages").getAsJsonArray();
        // The request must reach the server as the newest entry of its messages, with exactly this
        // text and the member id 1001.
        Screens.until(() -> asked.equals(sent.get(sent.size() - 1).getAsJsonObject().get("comment").getAsString()));
        assertEquals("1001", sent.get(sent.size() - 1).getAsJsonObject().get("memberid").getAsString());
        MainApplicationUtil.getActivityJumpManager().gotoKF(history, new HashMap<String, String>());
        // The chat screen is built from the intent the history screen started, checked for the
        // same request text, then taken down through pause, stop and destroy.
        ActivityController<CustomerActivity> chat = Robolectric.buildActivity(CustomerActivity.class,
                shadowOf(history).getNextStartedActivity()).setup();
        Screens.until(() -> Screens.texts(chat.get()).contains(asked));
        chat.pause().stop().destroy();
    }

    @Test
    public void noPrizeAndNoChancesLeftAreTold() throws Exception {
        // Marks one draw as used and sets Points to 10, which the chance counter shows as 1 left;
        // after the losing shake, closing the no-prize panel must bring up a dialog saying no
        // chances remain.
        ShopServer.start().seed("lottery").getAsJsonObject().addProperty("drawn", 1);
        ShopServer.start().seed("users").getAsJsonArray().get(0).getAsJsonObject().addProperty("Points", "10");
        open();
        final TextView chances = (TextView) shake.findViewById(R.id.txt_choujiang_info);
        Screens.until(() -> chances.getText().toString().contains("1"));
        shakeThePhone();
        final TextView noPrize = (TextView) shake.findViewById(R.id.txt_noaward_msg);
        Screens.until(() -> "很遗憾，没有中奖".equals(noPrize.getText().toString()));
        shake.findViewById(R.id.btn_no_award_close).performClick();
        assertTrue(Screens.dialog().contains(shake.getString(R.string.shakeaward_tips_dont_have_chance)));
    }

    @Test
    public void theRulesPageShowsTheLotteryAndSharesIt() throws Exception {
        open();
        shake.findViewById(R.id.btn_to_choujiang_info).performClick();
        final ShakeAwardInfoActivity rules = Screens.started(shake, ShakeAwardInfoActivity.class);
        final WebView page = (WebView) rules.findViewById(R.id.wv_info);
        Screens.until(() -> shadowOf(page).getLastLoadedUrl() != null);
        // The rules page loads a URL naming the shake activity with id 3, and title item 2 shares
        // it, confirmed by a toast.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("act=shake&id=3"));
        rules.getTitleItem(2).performClick();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sends a reading of 0 on every axis, waits 100 ms of real time, then sends 40 on every axis;
     * the jump between the two readings has a size of about 69.3, the root of 3 × 40².
     */
    private void shakeThePhone() throws Exception {
        sensors.sendSensorEventToListeners(event(0));
        Thread.sleep(100);
        sensors.sendSensorEventToListeners(event(40));
    }

    private SensorEvent event(float value) {
        // Builds an accelerometer event with the same value on x, y and z.
        return SensorEventBuilder.newBuilder(accelerometer, new float[] {value, value, value}).build();
    }
}

/*
 * Exercises the customer-service chat: the service's reply loaded on open, refusal of an empty
 * message, a typed message reaching the server, and the emoticon picker writing its code into the
 * input. The first test keeps its screen in chat so that tearDown can set isStopGetMsg on it
 * before logging out. The emoticon test builds its own activity without login and ends it through
 * its controller.
 */
package com.brivivio.mo2o.activities.publictool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.Screens;
import com.brivivio.mo2o.model.customer.ItemCustomer;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.KfUtils;
import com.brivivio.mo2o.widget.customer.FaceImgBox;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CustomerActivityTest {

    /**
     * JUnit makes a new test instance per test, so this is null in the emoticon test and tearDown
     * then skips the flag.
     */
    private CustomerActivity chat;

    @After
    public void tearDown() {
        if (chat != null) {
            // The flag on the screen is set before logout.
            chat.isStopGetMsg = true;
        }
        LoginManager.getInstance(MainApplicationUtil.getInstance()).logOut();
    }

    @Test
    public void showsTheServicesAnswerAndSendsTheMembersMessage() throws Exception {
        // A freshly seeded server holds the messages this test counts on: the screen shows one,
        // and the stored array grows from two to three.
        ShopServer.stop();
        ShopServer.start();
        KfUtils.mInstance = null; // the chat the screens of the tests before kept, up to their last replies
        AppStart.login("13800138000", "123456");
        Activity host = Screens.host();
        MainApplicationUtil.getActivityJumpManager().gotoKF(host, new HashMap<String, String>());
        chat = Screens.started(host, CustomerActivity.class);
        final ListAdapter messages = ((ListView) chat.findViewById(R.id.lv_kfmsg)).getAdapter();
        // The chat shows a single message after loading: the service's answer.
        Screens.until(() -> messages.getCount() == 1);
        assertEquals("您好，M码有货的。", ((ItemCustomer) messages.getItem(0)).getComment());

        chat.findViewById(R.id.kf_submit).performClick();
        // Submitting an empty input raises the kfa_tips_cant_empty dialog.
        assertTrue(Screens.dialog().contains(chat.getString(R.string.kfa_tips_cant_empty)));

        ((EditText) chat.findViewById(R.id.edit_message)).setText("请问什么时候发货？");
        chat.findViewById(R.id.kf_submit).performClick();
        // The list grows to two at once, while the server's copy is awaited separately below.
        assertEquals(2, messages.getCount());
        final JsonArray sent = ShopServer.start().seed("messages").getAsJsonArray();
        // The third stored entry is the new message, carrying the member id 1001; the second must
        // now be marked read.
        Screens.until(() -> sent.size() == 3);
        JsonObject last = sent.get(2).getAsJsonObject();
        assertEquals("请问什么时候发货？", last.get("comment").getAsString());
        assertEquals("1001", last.get("memberid").getAsString());
        assertTrue(sent.get(1).getAsJsonObject().get("read").getAsBoolean());
    }

    @Test
    public void pickingAnEmoticonPutsItsCodeInTheMessage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerActivity.class);
        intent.putExtra("data", new HashMap<String, String>());
        // Built with an empty data map and no login.
        ActivityController<CustomerActivity> controller = Robolectric.buildActivity(CustomerActivity.class, intent).setup();
        CustomerActivity activity = controller.get();

        activity.findViewById(R.id.img_getface_bt).performClick();
        FaceImgBox faces = (FaceImgBox) activity.findViewById(R.id.box_faceimg);
        assertTrue(faces.isShown());
        String face = (String) faces.getAdapter().getItem(0);
        // Picking position 0 should put the code of the adapter's first face file into the input.
        faces.performItemClick(null, 0, 0);

        String text = ((EditText) activity.findViewById(R.id.edit_message)).getText().toString();
        // The code drops the extension at the last dot and wraps the rest, so an item "f001.gif"
        // gives "[/f001]".
        assertEquals("[/" + face.substring(0, face.lastIndexOf('.')) + "]", text);
        // The controller takes the activity through pause, stop and destroy so that it ends with
        // the test.
        controller.pause().stop().destroy();
    }
}

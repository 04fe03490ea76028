/*
 * Manages delivery addresses through ReceiverActivity opened from the user centre: adding one with
 * the region picker, editing one, making one the default and deleting one after confirming, each
 * checked against the server's address records. setUp restarts the seeded server, logs in, opens
 * the list and waits for four rows. The tests rely on that layout: row 0 opens the editor for a
 * new address, and rows 1 to 3 are the three seeded addresses, row k matching record k-1.
 */
package com.brivivio.mo2o.activities.receiver;

import static com.brivivio.mo2o.Screens.back;
import static com.brivivio.mo2o.Screens.message;
import static com.brivivio.mo2o.Screens.next;
import static com.brivivio.mo2o.Screens.shown;
import static com.brivivio.mo2o.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.Screens;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.widget.wheelView.WheelView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ReceiverActivityTest {

    /**
     * Each test instance gets its own host, created when the field is initialised.
     */
    Activity from = Screens.host();
    ReceiverActivity list;

    @Before
    public void setUp() throws Exception {
        ShopServer.stop();
        ShopServer.start();
        AppStart.login("13800138000", "123456");
        HashMap<String, String> data = new HashMap<>();
        data.put("source", "user_center");
        MainApplicationUtil.getActivityJumpManager().gotoReceiver(from, data);
        list = next(from, ReceiverActivity.class);
        // Waiting for all four rows makes sure the addresses have loaded before any test taps a
        // row.
        until(() -> rows().getChildCount() == 4);
    }

    @After
    public void tearDown() {
        LoginManager.getInstance(MainApplicationUtil.getInstance()).logOut();
    }

    RecyclerView rows() {
        return (RecyclerView) list.findViewById(R.id.recyclerview);
    }

    /**
     * Reads the live seed, so it returns the records as the screens left them.
     */
    JsonArray addresses() throws Exception {
        return ShopServer.start().seed("addresses").getAsJsonObject().getAsJsonArray("addresses");
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void addsAnAddressPickedOnTheWheels() throws Exception {
        rows().getChildAt(0).performClick();
        ReceiverEditorActivity editor = next(list, ReceiverEditorActivity.class);
        type(editor, R.id.txtFirstName, "李四");
        type(editor, R.id.txtMobile, "13900001111");
        type(editor, R.id.txtAddr, "文二路2号");
        editor.findViewById(R.id.btn_submit).performClick();
        // Submitting without a region only shows this toast; nothing is sent.
        assertEquals("请选择所在地区", ShadowToast.getTextOfLatestToast());

        editor.findViewById(R.id.txt_address).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        // The province wheel fills asynchronously; the test waits for two provinces, selects the
        // second, then waits for its single district.
        until(() -> ((WheelView) picker.findViewById(R.id.drpProv)).getAdapter().getCount() == 2);
        ((WheelView) picker.findViewById(R.id.drpProv)).setSelection(1, false);
        until(() -> ((WheelView) picker.findViewById(R.id.drpDist)).getAdapter().getCount() == 1);
        picker.findViewById(R.id.btn_ok).performClick();
        // The chosen region is shown as province, city and district joined by '-'.
        assertEquals("浙江省-杭州市-西湖区", ((TextView) editor.findViewById(R.id.txt_address)).getText().toString());

        editor.findViewById(R.id.btn_submit).performClick();
        until(() -> message().contains("地址添加成功"));
        // The new record is appended at index 3, after the three seeded ones, and stores district
        // code 211 rather than the district name.
        JsonObject added = addresses().get(3).getAsJsonObject();
        assertEquals("李四|211|文二路2号|13900001111", added.get("consignee").getAsString() + "|" + added.get("district").getAsString()
                + "|" + added.get("address").getAsString() + "|" + added.get("mobile").getAsString());
        // The success dialog is dismissed before waiting for the editor to finish; back then
        // returns to the list, which must show the new address.
        ShadowDialog.getLatestDialog().dismiss();
        until(editor::isFinishing);
        back(list);
        until(() -> shown(list).contains("文二路2号"));
    }

    @Test
    public void editsAnAddress() throws Exception {
        // Row 2's edit button opens the editor on record 1, already filled with its region.
        rows().getChildAt(2).findViewById(R.id.btn_edit_item_address).performClick();
        ReceiverEditorActivity editor = next(list, ReceiverEditorActivity.class);
        assertEquals("浙江省-杭州市-西湖区", ((TextView) editor.findViewById(R.id.txt_address)).getText().toString());
        type(editor, R.id.txtAddr, "文三路10号");
        editor.findViewById(R.id.btn_submit).performClick();
        until(() -> message().contains("地址修改成功"));
        // Only the street changed; the edit is saved to the same record at index 1.
        assertEquals("文三路10号", addresses().get(1).getAsJsonObject().get("address").getAsString());
    }

    @Test
    public void tappingARowMakesItTheDefault() throws Exception {
        rows().getChildAt(2).findViewById(R.id.item_ads_box).performClick();
        // Tapping the row body makes record 1 the default, and record 0 loses that flag, so only
        // one address stays default.
        until(() -> "1".equals(addresses().get(1).getAsJsonObject().get("IsDefault").getAsString()));
        assertEquals("0", addresses().get(0).getAsJsonObject().get("IsDefault").getAsString());
    }

    @Test
    public void deletesAnAddressAfterConfirming() throws Exception {
        rows().getChildAt(1).findViewById(R.id.btn_del_item_address).performClick();
        // press clicks the confirm dialog's 确定 button.
        Screens.press("确定");
        until(() -> addresses().size() == 2);
        // The server drops to two addresses, and the deleted address's street disappears from the
        // list.
        until(() -> !shown(list).contains("科技园路1号"));
    }
}

/*
 * Tests the scan screen's two inputs: a picture holding a QR code, and a code typed into the
 * manual field and sent with the keyboard's send action. setUp restarts the seeded server, logs in
 * and opens ScanActivity from the host, so each test has a fresh screen, an unclaimed coupon and
 * an empty scan history.
 */
package com.brivivio.mo2o.activities.publictool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.Screens;
import com.brivivio.mo2o.activities.goods.GoodsDetailActivity;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.util.ScanHistory;
import com.calrilor.zxing.CreateDCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    private ScanActivity scan;

    @Before
    public void setUp() throws Exception {
        ShopServer.stop();
        ShopServer.start();
        AppStart.login("13800138000", "123456");
        Activity host = Screens.host();
        MainApplicationUtil.getActivityJumpManager().gotoScan(host, new HashMap<String, String>());
        scan = Screens.started(host, ScanActivity.class);
    }

    @After
    public void tearDown() {
        LoginManager.getInstance(MainApplicationUtil.getInstance()).logOut();
    }

    @Test
    public void aChosenPictureOfAGoodsCodeOpensTheGoods() throws Exception {
        // A real QR code PNG is written to the cache directory so that onGetUrl decodes it the way
        // it decodes a picked picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.png");
        FileOutputStream out = new FileOutputStream(file);
        // CreateQRCode encodes the goods code at size 300; the quality value is ignored for PNG,
        // which is lossless.
        CreateDCode.CreateQRCode("6901234567101", 300).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        scan.onGetUrl(Uri.fromFile(file));

        // peekNextStartedActivity leaves the intent in place, so the following
        // getNextStartedActivity still returns it.
        Screens.until(() -> shadowOf(scan).peekNextStartedActivity() != null);
        Intent goods = shadowOf(scan).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), goods.getComponent().getClassName());
        // The scanned goods code resolves on the server to goods id 101.
        assertEquals("101", ((HashMap<?, ?>) goods.getSerializableExtra("data")).get("goodsId"));
        // A new ScanHistory reads what the screen stored: exactly one entry, named with the goods
        // name the server returned.
        ScanHistory history = new ScanHistory(scan);
        assertEquals(1, history.size());
        assertEquals("纯棉条纹衬衫", history.next().goodsName);
    }

    @Test
    public void aCouponCodeGivesTheCouponOnce() throws Exception {
        // The first send claims the coupon; the second send of the same code is refused with the
        // already-claimed message and scan_gain_faild.
        type("YHQ-50");
        Screens.until(() -> Screens.dialog().contains("50"));
        assertTrue(Screens.dialog().contains(scan.getString(R.string.scan_gain_success)));
        type("YHQ-50");
        Screens.until(() -> Screens.dialog().contains("您已领取过该优惠券"));
        assertTrue(Screens.dialog().contains(scan.getString(R.string.scan_gain_faild)));
    }

    @Test
    public void anUnknownCodeIsRefused() throws Exception {
        type("XYZ");
        // A code the server does not recognise only raises the refusal dialog.
        Screens.until(() -> Screens.dialog().contains("无法识别的二维码"));
    }

    /**
     * Opens the manual input, fills it and calls onEditorAction with IME_ACTION_SEND, which runs
     * the field's editor-action listener as a keyboard's send key would.
     */
    private void type(String code) {
        scan.findViewById(R.id.scan_input_bt).performClick();
        EditText input = (EditText) scan.findViewById(R.id.scan_text_input);
        input.setText(code);
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);
    }
}

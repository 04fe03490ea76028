/*
 * Covers the 360-degree view of a product. It opens the view from the goods detail's more menu.
 * The view saves the product's frames as PNG files under the app's external DCIM directory and
 * shows them once drawn. Opened without any extras, the view shows the wrong-parameter dialog
 * instead. The server is started before each test so that the detail and the frames can load.
 */
package com.brivivio.mo2o.activities.goods;

import static com.brivivio.mo2o.activities.goods.Screens.click;
import static com.brivivio.mo2o.activities.goods.Screens.started;
import static com.brivivio.mo2o.activities.goods.Screens.until;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.HashMap;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class Good360ShowActivityTest {

    @Before
    public void setUp() throws Exception {
        ShopServer.start();
    }

    @Test
    public void theMoreMenuOpensThe360ViewWhichSavesItsFramesAndShowsThem() throws Exception {
        GoodsDetailActivity detail = GoodsDetailActivityTest.open("1001");
        click(detail.getWindow().getDecorView(), detail.getString(R.string.goodsdetail_more));
        // The 360 entry appears only after the more menu has opened, so the test waits for its
        // text before tapping it.
        until(() -> Screens.find(detail.getWindow().getDecorView(), detail.getString(R.string.tt_goods_360)) != null);
        click(detail.getWindow().getDecorView(), detail.getString(R.string.tt_goods_360));
        Good360ShowActivity show = started(Good360ShowActivity.class);
        // the bar takes its width from the layout before; a device lays the screen out more than once
        show.findViewById(R.id.progressBar).requestLayout();
        // Waits until the frame box is visible on the screen, which follows the saving of the
        // frames checked below.
        assertTrue(Screens.untilDrawn(show, () -> show.findViewById(R.id.img_360_box).isShown()));
        // Frames go into a folder named W plus the goods id, and each file is named id_360_index.
        // For goods 1001, the first frame is W1001/1001_360_1.png.
        File frames = new File(show.getExternalFilesDir(Environment.DIRECTORY_DCIM), "W1001");
        for (int i = 1; i <= 3; i++) {
            // Three frames are expected, and each file must hold some bytes.
            assertTrue(new File(frames, "1001_360_" + i + ".png").length() > 0);
        }
    }

    @Test
    public void withoutFramesItSaysTheParametersAreWrong() throws Exception {
        // An empty extras map gives the view no goods and no frames to show.
        MainApplicationUtil.getActivityJumpManager().goto360(Screens.host(), new HashMap<String, String>());
        Good360ShowActivity show = started(Good360ShowActivity.class);
        // the bar takes its width from the layout before; a device lays the screen out more than once
        show.findViewById(R.id.progressBar).requestLayout();
        assertTrue(until(() -> Screens.dialog().contains(show.getString(R.string.msg_wrong_parameter))));
    }
}

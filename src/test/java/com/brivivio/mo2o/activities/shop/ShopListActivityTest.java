/*
 * Tests the store list screen against the in-process ShopServer: the list opened through the jump
 * manager in setUp, a search by store name, and the device location line on a screen built
 * directly. Rows are read through Screens.row, and search results through the adapter's items.
 */
package com.brivivio.mo2o.activities.shop;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.Screens;
import com.brivivio.mo2o.model.shop.ItemShopInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.HashMap;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ShopListActivityTest {

    private ShopListActivity shops;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        ShopServer.stop();
        ShopServer.start();
        Activity host = Screens.host();
        MainApplicationUtil.getActivityJumpManager().gotoShopList(host, new HashMap<String, String>());
        shops = Screens.started(host, ShopListActivity.class);
        list = (ListView) shops.findViewById(R.id.lst_info);
    }

    @Test
    public void listsTheStoresOfTheCityNearestFirstAndOpensTheMap() throws Exception {
        // 天河店 at 0.5km comes first with its city, and 北京路店 second; clicking the first row opens
        // the map screen for that store.
        Screens.until(() -> list.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("广州", "0.5km", "天河店", "0"), Screens.row(list, 0));
        assertEquals("北京路店", Screens.row(list, 1).get(2));

        list.performItemClick(null, 0, 0);
        ShopMapActivity map = Screens.started(shops, ShopMapActivity.class);
        assertEquals("天河店", ((TextView) map.findViewById(R.id.txt_shop_name)).getText().toString());
    }

    @Test
    public void searchesTheStoresByName() throws Exception {
        // The search for 王府井 returns a single store, 王府井店, which is not one of the two listed at
        // first; it is checked through the adapter's ItemShopInfo.
        Screens.until(() -> list.getAdapter().getCount() == 2);
        ((EditText) shops.findViewById(R.id.edit_shop_name)).setText("王府井");
        shops.findViewById(R.id.btn_shop_search).performClick();
        Screens.until(() -> list.getAdapter().getCount() == 1);
        assertEquals("王府井店", ((ItemShopInfo) list.getAdapter().getItem(0)).getName());
    }

    @Test
    public void showsTheDevicesLocationBeforeLoadingStores() {
        // Built without the jump manager and with an empty data map; the main looper is then run
        // so work the screen posted during setup has finished before the text is read.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopListActivity.class);
        intent.putExtra("data", new HashMap<String, String>());
        ShopListActivity activity = Robolectric.buildActivity(ShopListActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        String address = activity.getString(R.string.setting_location_address);
        // The expected line is the location tip followed by the address kept in the
        // setting_location_address string resource.
        assertEquals(activity.getString(R.string.shoplist_tips_yout_location) + address,
                ((TextView) activity.findViewById(R.id.txt_now_address)).getText().toString());
    }
}

/*
 * Opens the store map screen from an intent carrying one store's JSON and checks the city, name
 * and phone it shows. It then presses the navigation button and checks where the map is centred.
 */
package com.brivivio.mo2o.activities.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ShopMapActivityTest {

    @Test
    public void drawsTheRouteFromTheUserToTheStore() throws Exception {
        HashMap<String, String> data = new HashMap<>();
        data.put("shop_info", "{\"id\":\"21\",\"name\":\"王府井店\",\"area_name\":\"北京/北京市/东城区\",\"address\":\"王府井大街1号\","
                + "\"phone\":\"010-65120021\",\"lat\":39.9139,\"lon\":116.4109}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopMapActivity.class).putExtra("data", data);
        ShopMapActivity map = Robolectric.buildActivity(ShopMapActivity.class, intent).setup().get();
        AppStart.idle();
        // The city shown is the second part of the store's area_name, 北京市 from 北京/北京市/东城区.
        assertTrue(Screens.texts(map).containsAll(java.util.Arrays.asList("北京市", "王府井店", "010-65120021")));

        map.findViewById(R.id.btn_map_nav).performClick();
        AppStart.idle();
        LatLng centre = ((MapView) map.findViewById(R.id.bmapView)).getMap().getMapStatus().target;
        double userLat = Double.parseDouble(map.getString(R.string.setting_location_latitude));
        // The map must centre halfway between the user latitude from the setting_location_latitude
        // resource and the store's 39.9139, to within 1e-6.
        assertEquals((userLat + 39.9139) / 2, centre.latitude, 1e-6);
    }
}

package com.brivivio.mo2o.activities.shop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.brivivio.mo2o.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ShopListActivityTest {

    @Test
    public void showsTheDevicesLocationBeforeLoadingStores() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopListActivity.class);
        intent.putExtra("data", new HashMap<String, String>());
        ShopListActivity activity = Robolectric.buildActivity(ShopListActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        String address = activity.getString(R.string.setting_location_address);
        assertEquals(activity.getString(R.string.shoplist_tips_yout_location) + address,
                ((TextView) activity.findViewById(R.id.txt_now_address)).getText().toString());
    }
}

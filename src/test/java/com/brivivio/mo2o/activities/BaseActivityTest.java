/*
 * Exercises the shared screen behaviour through WebActivity. It reads string extras from the
 * intent's "data" map, with defaults for missing keys. A newly delivered intent replaces that map.
 * The title bar's back button closes the screen.
 */
package com.brivivio.mo2o.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brivivio.mo2o.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Builds and sets up a WebActivity whose intent carries a "data" map with a title and a blank
     * page url, the form in which the screens read their extras.
     */
    private ActivityController<WebActivity> open(String title) {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("title", title);
        data.put("url", "about:blank");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("data", data);
        return Robolectric.buildActivity(WebActivity.class, intent).setup();
    }

    @Test
    public void dataComesFromTheIntentMapAndANewIntent() {
        ActivityController<WebActivity> controller = open("关于我们");
        WebActivity activity = controller.get();
        assertEquals("关于我们", activity.getData("title"));
        // A missing key reads as an empty string with the one-argument getter, and as the given
        // default with the two-argument one.
        assertEquals("", activity.getData("none"));
        assertEquals("0", activity.getData("none", "0"));
        // The map returned here is the one the getters read, so an entry put into it can be read
        // back at once.
        activity.getDataMap().put("cateId", "12");
        assertEquals("12", activity.getData("cateId"));

        HashMap<String, String> data = new HashMap<String, String>();
        data.put("title", "帮助");
        // Delivering a new intent replaces the whole map: the title changes, and the cateId entry
        // put in earlier is gone, so it reads as "".
        controller.newIntent(new Intent().putExtra("data", data));
        assertEquals("帮助", activity.getData("title"));
        assertEquals("", activity.getData("cateId"));
    }

    @Test
    public void titleBarBackClosesTheScreen() {
        WebActivity activity = open("关于我们").get();
        assertFalse(activity.isFinishing());
        activity.findViewById(R.id.title_comeBack_btn).performClick();
        assertTrue(activity.isFinishing());
    }
}

/*
 * Opens the guide list from a plain host screen with an explicit intent and waits until the guides
 * have loaded. It then taps one guide and checks the guide screen's title and shown text.
 */
package com.brivivio.mo2o.activities.brand;

import static com.brivivio.mo2o.activities.goods.Screens.click;
import static com.brivivio.mo2o.activities.goods.Screens.shown;
import static com.brivivio.mo2o.activities.goods.Screens.started;
import static com.brivivio.mo2o.activities.goods.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.brivivio.mo2o.activities.goods.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class UserGuideListActivityTest {

    @Before
    public void setUp() throws Exception {
        // The guide list and the guide's text are served from this server, so it is started before
        // each test.
        ShopServer.start();
    }

    @Test
    public void theGuidesListAndOneOpensInFull() throws Exception {
        Activity proxy = Screens.host(); // the agent screens open the guides so
        // The intent carries no extras, so the list screen must load its guides without any.
        proxy.startActivity(new Intent(proxy, UserGuideListActivity.class));
        UserGuideListActivity guides = started(UserGuideListActivity.class);
        assertTrue(until(() -> shown(guides).contains("如何成为促销员")));
        assertTrue(shown(guides).contains("佣金怎么算"));

        click(guides.getWindow().getDecorView(), "佣金怎么算");
        UserGuideActivity guide = started(UserGuideActivity.class);
        // The guide screen's window title is the title of the guide that was tapped.
        assertEquals("佣金怎么算", guide.getTitle().toString());
        assertTrue(shown(guide).contains("2016-10-15"));
    }
}

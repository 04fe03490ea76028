/*
 * Reaches the invited-member list through the agent centre's "线上注册" entry and checks it against
 * the seeded invites and against an emptied invite list. Both tests log in as the approved agent,
 * and tearDown logs out.
 */
package com.brivivio.mo2o.activities.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brivivio.mo2o.R;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class UserVipActivityTest {

    @After
    public void tearDown() {
        AgentScreens.logOut();
    }

    @Test
    public void theMembersTheAgentBroughtInAreListed() throws Exception {
        AgentScreens.loggedIn("13900139000");
        UserVipActivity screen = AgentScreens.fromCentre("线上注册", UserVipActivity.class);
        String shown = AgentScreens.shown(screen);
        // Each row gives time, name and membership level as consecutive texts, with the rows in
        // the order of the seeded invites.
        assertTrue(shown, shown.contains("2026-11-02 10:15|王芳|普通会员|2026-11-20 16:40|赵强|银卡会员"));
    }

    @Test
    public void noMembersShowsTheEmptyNote() throws Exception {
        ShopServer server = AgentScreens.loggedIn("13900139000");
        // Gson's asList() is a live view of the JsonArray, so clearing it empties the server's
        // invites before the screen asks for them.
        server.seed("invites").getAsJsonArray().asList().clear();
        UserVipActivity screen = AgentScreens.fromCentre("线上注册", UserVipActivity.class);
        // An empty result shows list_empty_layout and hides root_layout.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.list_empty_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.root_layout).getVisibility());
    }
}

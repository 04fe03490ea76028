/*
 * Checks the share-reward screen for two seeded accounts: one with a reward total and invited
 * members, and one with no invited members. open() logs in before asking the jump manager for the
 * screen, so the chosen number decides whose data the screen loads.
 */
package com.brivivio.mo2o.activities.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class UserShareCGActivityTest {

    @After
    public void tearDown() {
        AgentScreens.logOut();
    }

    private static UserShareCGActivity open(String mobile) throws Exception {
        // Login has to precede gotoShareCG, because the screen loads data for whatever account is
        // signed in when it opens.
        AgentScreens.loggedIn(mobile);
        MainApplicationUtil.getActivityJumpManager().gotoShareCG(AgentScreens.host(), new HashMap<String, String>());
        return AgentScreens.opened(UserShareCGActivity.class);
    }

    @Test
    public void theRewardAndTheInvitedMembersAreShown() throws Exception {
        UserShareCGActivity screen = open("13900139000");
        String shown = AgentScreens.shown(screen);
        // The expected row relies on AgentScreens.shown putting '|' between consecutive texts, so
        // the name, reward and claim state must sit next to each other in that order.
        assertTrue(shown, shown.contains("36.00元") && shown.contains("王芳|奖励10.00元|已领取|赵强"));
    }

    @Test
    public void noInvitedMemberShowsTheNote() throws Exception {
        UserShareCGActivity screen = open("13800138000");
        // With no invited members the note is visible and the member list is hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.txt_no_member).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.list_of_member).getVisibility());
    }
}

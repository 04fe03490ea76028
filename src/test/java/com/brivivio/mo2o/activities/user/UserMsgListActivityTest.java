/*
 * Robolectric tests of the member's message list. setUp starts the local ShopServer, logs in,
 * opens UserMsgListActivity and waits for the list to fill from the seeded "member_messages". Rows
 * are built straight from the adapter and their texts compared. Clicks go through the ListView, so
 * the screen's item handler decides between opening the message page and jumping to goods. message
 * reads the server's is_read flag, so marking a message read is checked on the server side.
 */
package com.brivivio.mo2o.activities.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.brivivio.mo2o.AppStart;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.goods.GoodsListActivity;
import com.brivivio.mo2o.util.LoginManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class UserMsgListActivityTest {

    private ShopServer server;
    private UserMsgListActivity screen;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start();
        AppStart.login("13800138000", "123456");
        Activity host = Screens.host();
        MainApplicationUtil.getActivityJumpManager().gotoMsgList(host, null);
        screen = Screens.next(host, UserMsgListActivity.class);
        list = (ListView) screen.findViewById(R.id.list);
        // The list fills asynchronously, so no test may start before a row exists.
        Screens.until(() -> list.getCount() > 0);
    }

    @After
    public void tearDown() {
        LoginManager.getInstance(MainApplicationUtil.getInstance()).logOut();
        ShopServer.stop();
    }

    /**
     * Builds a fresh row from the adapter with no recycled view, independent of what is laid out
     * on screen.
     */
    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void listsTheMembersMessagesNewestFirstUnderTheirDay() {
        // Rows 0 and 1 each open a new day and carry its header as their first text, so subList(1,
        // 3) keeps just title and time. Row 2 shares row 1's day and has only those two texts.
        assertEquals(3, list.getCount());
        // a day header over the first message of each day
        assertEquals(List.of("双十二全场满300减50", "10:30"), AppStart.texts(row(0)).subList(1, 3));
        assertEquals(List.of("新款羊毛大衣到店", "18:05"), AppStart.texts(row(1)).subList(1, 3));
        assertEquals(List.of("您的订单已发货", "9:12"), AppStart.texts(row(2)));
        // no page, no link: no arrow
        assertEquals(View.GONE, row(2).findViewById(R.id.img_btn_right).getVisibility());
    }

    @Test
    public void aMessageWithTextOpensItsPageAndIsMarkedRead() throws Exception {
        list.performItemClick(row(0), 0, 0);
        UserMsgInfoActivity info = Screens.next(screen, UserMsgInfoActivity.class);
        // Opening the page makes the server set is_read of the first seeded message to "Y"; the
        // wait covers that request.
        Screens.until(() -> "Y".equals(message(0)));
        assertEquals("Y", message(0));
        assertEquals(View.GONE, info.findViewById(R.id.btn_enter).getVisibility());
        String page = shadowOf((WebView) info.findViewById(R.id.webView)).getLastLoadedUrl();
        // The URL carries the act and id of the message; the page is then fetched from that URL to
        // check its body text.
        assertTrue(page.contains("act=msg&id=301"));
        try (InputStream html = new URL(page).openStream()) { // what the web view shows
            assertTrue(new String(html.readAllBytes(), StandardCharsets.UTF_8).contains("12月12日全场满300减50，快来选购。"));
        }
    }

    @Test
    public void aMessageLinkingACategoryOpensItsGoods() {
        // Row 1 links category 11. The click starts GoodsListActivity at once with cateId "11" in
        // the "data" map, so no wait is needed.
        list.performItemClick(row(1), 1, 1);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("11", ((HashMap<?, ?>) intent.getSerializableExtra("data")).get("cateId"));
    }

    /**
     * Returns is_read of the seeded message at index, as the server holds it now.
     */
    private String message(int index) {
        return server.seed("member_messages").getAsJsonArray().get(index).getAsJsonObject().get("is_read").getAsString();
    }
}

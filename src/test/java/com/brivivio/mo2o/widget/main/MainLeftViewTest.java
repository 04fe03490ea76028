/*
 * Exercises Home's category drawer and its search bar. Opening a root shows its children; a leaf,
 * or a search keyword, starts GoodsListActivity. goodsList() checks the started class and returns
 * the intent's data map.
 */
package com.brivivio.mo2o.widget.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.goods.GoodsListActivity;
import com.brivivio.mo2o.activities.main.HomeActivity;
import com.brivivio.mo2o.activities.main.HomeScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MainLeftViewTest {

    @Test
    public void openingARootShowsItsChildrenAndALeafOpensItsGoods() throws Exception {
        HomeActivity home = HomeScreen.start();
        View drawer = (View) home.findViewById(R.id.main_liftview_searchbar).getParent();
        // waitFor returns null when the text is not on screen, so null here means 男装's children
        // are still closed.
        assertNull(HomeScreen.waitFor(drawer, "夹克"));
        HomeScreen.tap(drawer, "男装");
        assertNotNull(HomeScreen.waitFor(drawer, "夹克"));
        // Only the opened root's children show; 连衣裙 belongs to another root.
        assertNull(HomeScreen.waitFor(drawer, "连衣裙"));

        HomeScreen.tap(drawer, "夹克");
        Map<String, String> data = goodsList();
        assertEquals("CA", data.get("funcType"));
        // A leaf sends funcType CA with its own cateId and title.
        assertEquals("21", data.get("cateId"));
        assertEquals("夹克", data.get("title"));

        // opening another root closes the first; its "ALL" leaf stands for the root itself
        HomeScreen.tap(drawer, "女装");
        assertNull(HomeScreen.waitFor(drawer, "夹克"));
        HomeScreen.tap(drawer, "全部女装");
        data = goodsList();
        // The ALL leaf sends the root's cateId 1 and the root's name as title.
        assertEquals("1", data.get("cateId"));
        assertEquals("女装", data.get("title"));
    }

    @Test
    public void searchingAKeywordOpensTheSearchResults() throws Exception {
        HomeActivity home = HomeScreen.start();
        EditText search = (EditText) home.findViewById(R.id.main_liftview_searchbar);
        search.setText("  ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A keyword of only spaces starts nothing.
        assertNull(HomeScreen.nextStarted());

        search.setText(" 连衣裙 ");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Map<String, String> data = goodsList();
        assertEquals("SE", data.get("funcType"));
        // The keyword arrives trimmed, with funcType SE.
        assertEquals("连衣裙", data.get("strCev"));
    }

    /**
     * Takes the next started intent, fails unless it targets GoodsListActivity, and returns its
     * data map.
     */
    private static Map<String, String> goodsList() {
        Intent intent = HomeScreen.nextStarted();
        assertEquals(GoodsListActivity.class.getName(), intent.getComponent().getClassName());
        return HomeScreen.data(intent);
    }
}

/*
 * Walks through the brand stories screen. It opens the screen from the jump manager and loads the
 * first page of articles. It loads one more page through the footer's callback, then meets the
 * end-of-list toast on a further load. Finally it opens one article in full. The pages come from
 * the started server's seed: five articles first, one more after that, then none.
 */
package com.brivivio.mo2o.activities.brand;

import static com.brivivio.mo2o.activities.goods.Screens.click;
import static com.brivivio.mo2o.activities.goods.Screens.shown;
import static com.brivivio.mo2o.activities.goods.Screens.started;
import static com.brivivio.mo2o.activities.goods.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.goods.Screens;
import com.calrilor.pullrefreshview.layout.BaseFooterView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

import server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class BrandsActivityTest {

    @Before
    public void setUp() throws Exception {
        // The articles and the article page are served from this server, so it is started before
        // each test.
        ShopServer.start();
    }

    @Test
    public void theArticlesComeFiveAPageAndOneOpensInFull() throws Exception {
        MainApplicationUtil.getActivityJumpManager().gotoBrand(Screens.host(), new HashMap<String, String>());
        BrandsActivity brands = started(BrandsActivity.class);
        assertTrue(until(() -> shown(brands).contains("品牌故事")));
        // The article list is a static field, so the count is read from the class; the first page
        // brings 5 articles.
        assertEquals(5, BrandsActivity.data.size());

        BaseFooterView footer = (BaseFooterView) brands.findViewById(R.id.footer);
        brands.onLoad(footer); // as the footer does when the list is pulled up past its end
        // The second page adds one article, bringing the list to 6.
        assertTrue(until(() -> BrandsActivity.data.size() == 6));
        // A third load finds nothing more, so the toast shows the no-more message and the list
        // stays at 6.
        brands.onLoad(footer);
        String none = brands.getString(R.string.msg_nomore);
        assertTrue(until(() -> none.equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(6, BrandsActivity.data.size());

        click(brands.getWindow().getDecorView(), "设计理念");
        BrandArticleActivity article = started(BrandArticleActivity.class);
        assertTrue(shown(article).contains("2016-07-15"));
        assertTrue(shown(article).contains("设计"));
        // The article screen takes its window title from the article that was tapped.
        assertEquals("设计理念", article.getTitle().toString());
    }
}

/*
 * Shows one guide article from UserGuideListActivity.data, picked by the "GuideArticle_Position"
 * value in the incoming data map, default 0. It reuses the brand article layout: title, date, type
 * and image in their views, and the HTML body in a WebView.
 */
package com.brivivio.mo2o.activities.brand;

import android.os.Bundle;
import android.webkit.WebView;

import appframe.utils.ResIDUtils;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.config.app.Mo2oHttpIni;
import com.brivivio.mo2o.utils.GlideUtil;

/**
 * 推广员指南文章页面：显示指南列表中所点的那一篇
 */
public class UserGuideActivity extends TitleBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_article);

        // The position arrives as a string. It must parse to a valid index into the static list
        // UserGuideListActivity.data, which must still be filled when this screen opens.
        int position = Integer.parseInt(getData("GuideArticle_Position", "0"));
        UserGuideListActivity.BrandArticleEntity article = UserGuideListActivity.data.get(position);
        setTitle(article.title);
        ResIDUtils.setText(this, R.id.article_title, article.title);
        ResIDUtils.setText(this, R.id.article_date, article.date);
        ResIDUtils.setText(this, R.id.article_type, article.typeName);
        GlideUtil.loadImage(this, article.imageUrl, R.id.article_image);
        WebView webView = (WebView) findViewById(R.id.article_content);
        // DOMAIN_NAME is the base URL, so relative links and images in the guide body resolve
        // against that server.
        webView.loadDataWithBaseURL(Mo2oHttpIni.DOMAIN_NAME, article.content, "text/html", "utf-8", null);
    }
}

/*
 * Pages through the images of one lookbook category, chosen by the "cateId" extra. Under each page
 * it can show a strip of goods thumbnails that link to goods detail pages. onCreate requests the
 * pages, and GetWCFOK builds one LookBookInfo and one inflated view per page, both keyed by page
 * index. initView installs a pager adapter that loads a page's web image when the page is created
 * and recycles it when the page is destroyed. Page changes update _page and rebuild the strip; the
 * "show more" button toggles the strip, and the share menu shares the current page.
 */
package com.brivivio.mo2o.activities.lookbook;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import appframe.utils.SystemConfig;

import bolts.Task;

import com.androidquery.AQuery;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.ShareBaseActivity;
import com.brivivio.mo2o.activities.goods.GoodsDetailActivity;
import com.brivivio.mo2o.config.app.Mo2oHttpIni;
import com.brivivio.mo2o.model.lookbook.LookBookInfo;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.GlideUtil;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.widget.Titlebar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搭配书页面
 */
public class LookBookActivity extends ShareBaseActivity {

    /**
     * Maps page index to page info, in the same order as viewList, so mList.get(i) and
     * viewList.get(i) describe the same page.
     */
    public Map<Integer, LookBookInfo> mList = new HashMap<>();
    /**
     * Lets a thumbnail's click listener find its goods info from the clicked ImageView.
     */
    public Map<View, LookBookInfo> bottomImgList = new HashMap<>();
    private List<View> viewList;
    private ViewPager viewPager;
    private LayoutInflater inflater;
    private LinearLayout.LayoutParams param1;
    AQuery aq;
    LinearLayout lin_bottom;
    LinearLayout lin_bottom_box;
    UserInfos userInfos;
    /**
     * Records whether the user opened the strip. The value survives page changes, so loadBottomImg
     * reopens the strip for the new page when that page has goods.
     */
    public boolean is_show_bottom = false;
    /**
     * Index of the page currently shown, read by loadBottomImg and by sharing.
     */
    private int _page = 0;
    private int start_page = 0;
    private int end_page = 0;
    /**
     * Used both as the list request parameter and as the id in the share URL.
     */
    private String lookBookID = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_look_book);

        userInfos = LoginManager.getInstance(this).getUserInfos();

        addTilteItem(Titlebar.TITLE_BT_SHARE_TEXT);


        lookBookID = getData("cateId", "1");

        aq = new AQuery(this);
        inflater = getLayoutInflater();
        // The listener refers to lin_bottom and lin_bottom_box, which are assigned just below,
        // before any click can arrive. Opening sets the flag even when the strip is empty; only
        // the visibility depends on there being thumbnails.
        findViewById(R.id.loog_book_btn_show_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (is_show_bottom == false) {
                    if(lin_bottom.getChildCount() > 0) {
                        lin_bottom_box.setVisibility(View.VISIBLE);
                    }
                    is_show_bottom = true;

                } else {
                    lin_bottom_box.setVisibility(View.GONE);
                    is_show_bottom = false;


                }
            }
        });
        lin_bottom_box = (LinearLayout) findViewById(R.id.lin_bottom_box);
        lin_bottom = (LinearLayout) findViewById(R.id.lin_bottom);
        viewPager = (ViewPager) findViewById(R.id.viewpager);


        // Hidden again in the callback and also at the end of initView.
        showLoading(true);

        Mo2oRequestUtil
                .getInstance(this)
                .getLookBookList(lookBookID)
                .continueWith(new HttpContinuation<Object>() {
                    @Override
                    public Object httpThen(String data) throws Exception {
                        showLoading(false);
                        if (data != null) {
                            GetWCFOK(data);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Turns the reply {code, msg, data} into per-page state. viewList is replaced on each call,
     * while mList entries are overwritten by index. Each page gets its own lookbookwebview view,
     * stored both in viewList and on its LookBookInfo.
     */
    private void GetWCFOK(String jsonStr) throws Exception{

        viewList = new ArrayList<View>();
        JSONObject json = new JSONObject(jsonStr);
        int code = json.getInt("code");
        String msg = json.getString("msg");
        JSONArray data = json.getJSONArray("data");

        if (code == 1) {
            for (int i = 0; i < data.length(); i++) {
                JSONObject aJos = (JSONObject) data.get(i);
                String _image_path = aJos.getString("_image_path");
                JSONArray _imggoods = aJos.getJSONArray("_imggoods");
                int _lb_id = aJos.getInt("_lb_id");
                LookBookInfo lbi = new LookBookInfo();
                lbi.set_image_path(_image_path);
                lbi.set_imggoods(_imggoods);
                lbi.set_lb_id(_lb_id);
                View view = inflater.inflate(R.layout.lookbookwebview, null);
                viewList.add(view);
                lbi.setView(view);
                mList.put(i, lbi);
                // Only page 0's goods decide the button's first visibility, because the pager
                // starts at _page, which is 0 at this point.
                if (i == 0) {
                    if (_imggoods.length() > 0) {
                        findViewById(R.id.loog_book_btn_show_more).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.loog_book_btn_show_more).setVisibility(View.GONE);
                    }
                }
            }

            // For a first load, mList holds exactly one entry per element of the data array.
            if (mList.size() > 0) {
                initView();
                findViewById(R.id.view_empty).setVisibility(View.GONE);
            } else {
                findViewById(R.id.view_empty).setVisibility(View.VISIBLE);
            }
        } else {
            showMsg(msg);
        }

    }

    public void initView() {
        // The adapter serves the prebuilt views directly, so instantiateItem returns the view
        // itself and isViewFromObject compares by identity.
        PagerAdapter pagerAdapter = new PagerAdapter() {
            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Releasing the image first clears the page's loading flag, so the page reloads if
                // the pager creates it again.
                reLoadingImage(position);
                container.removeView(viewList.get(position));
            }

            @Override
            public int getItemPosition(Object object) {
                return super.getItemPosition(object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return null;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(viewList.get(position));
                loadingImage(position);
                View view = viewList.get(position);
                return view;
            }
        };
        viewPager.setAdapter(pagerAdapter);
        // Page 0 on first load.
        viewPager.setCurrentItem(_page);
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Builds the strip for the initial page; onPageSelected does not fire for the first page.
        loadBottomImg();
        showLoading(false);
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {

            // Every selectable index has an mList entry, because pages were created for the same
            // indices.
            if (mList.get(arg0).get_imggoods().length() > 0) {
                findViewById(R.id.loog_book_btn_show_more).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.loog_book_btn_show_more).setVisibility(View.GONE);
            }
            end_page = arg0;
            if(start_page != end_page) {
                LookBookInfo info =  mList.get(start_page);
                start_page = end_page;
            }
            // _page must be updated before loadBottomImg, which reads it.
            _page = arg0;
            loadBottomImg();

        }
    }

    /**
     * The isLoading flag stops a second load when the pager re-creates a page that already has its
     * image. AQuery loads the URL into the page's WebView and drives the page's ProgressBar.
     */
    private void loadingImage(int page) {
        LookBookInfo lbi = mList.get(page);

        if (lbi != null) {
            boolean isLoading = lbi.isLoading();
            if (isLoading == false) {
                String img_url = lbi.get_image_path();
                View view = lbi.getView();
                WebView iv = (WebView) view.findViewById(R.id.webview_lookbook);
                ProgressBar imageitem_progress = (ProgressBar) view.findViewById(R.id.imageitem_progress);
                aq.id(iv).progress(imageitem_progress).webImage(img_url, true, false, -1);
                lbi.setLoading(true);
                mList.put(page, lbi);
            }
        }
    }

    /**
     * The reverse of loadingImage: it clears the flag and lets AQuery recycle the WebView, but
     * only for pages that had started loading.
     */
    private void reLoadingImage(int page) {
        LookBookInfo lbi = mList.get(page);
        if (lbi != null) {
            boolean isLoading = lbi.isLoading();
            if (isLoading == true) {
                View view = lbi.getView();
                WebView iv = (WebView) view.findViewById(R.id.webview_lookbook);
                lbi.setLoading(false);
                mList.put(page, lbi);
                aq.recycle(iv);
            }
        }
    }

    /**
     * Rebuilds the thumbnail strip for page _page. Each thumbnail is laid out at 90 x 120 dp. The
     * box shows only when the page has goods and the user has opened it.
     */
    public void loadBottomImg() {
        int _color_id = 0;
        int _goods_id = 0;
        int _id = 0;
        int _image_id = 0;
        String _goods_img = "";
        param1 = new LinearLayout.LayoutParams(SystemConfig.dip2px(this, 90), SystemConfig
                .dip2px(this, 120));
        LookBookInfo lbi = mList.get(_page);
        JSONArray _imggoods = lbi.get_imggoods(); //底部图片JSON数据
        lin_bottom.removeAllViews();
        if (_imggoods.length() > 0 && is_show_bottom) {
            lin_bottom_box.setVisibility(View.VISIBLE);
        } else {
            lin_bottom_box.setVisibility(View.GONE);
        }

        for (int i = 0; i < _imggoods.length(); i++) {
            // Reset on each item, so a failed parse never reuses the previous item's image URL.
            _goods_img = "";
            LookBookInfo lbi1 = new LookBookInfo();
            // When parsing fails, the thumbnail is still added, with an empty image URL and the
            // fields of lbi1 left unset.
            try {
                JSONObject aJos = (JSONObject) _imggoods.get(i);
                _color_id = aJos.getInt("_color_id");
                _goods_id = aJos.getInt("_goods_id");
                _id = aJos.getInt("_id");
                _image_id = aJos.getInt("_image_id");
                _goods_img = aJos.getString("_goods_img");
                lbi1.set_color_id(_color_id);
                lbi1.set_goods_id(_goods_id);
                lbi1.set_id(_id);
                lbi1.set_image_id(_image_id);
                lbi1.set_goods_img(_goods_img);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            View view = inflater.inflate(R.layout.lookbookpic, null);
            ImageView iv = (ImageView) view.findViewById(R.id.imageitem_img);
            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);

            GlideUtil.loadImage(_goods_img,iv);

            bottomImgList.put(iv, lbi1);
            lin_bottom.addView(view, param1);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // goodsType is always passed as "10", alongside the goods and image ids, as
                    // strings in the "data" map.
                    LookBookInfo lbi = bottomImgList.get(v);
                    int _goods_id = lbi.get_goods_id();
                    int _image_id = lbi.get_image_id();
                    Intent intent = new Intent();
                    intent.setClass(LookBookActivity.this, GoodsDetailActivity.class);
                    HashMap<String, String> dataMap = new HashMap<>();
                    dataMap.put("goodsId", Integer.toString(_goods_id));
                    dataMap.put("imageId", Integer.toString(_image_id));
                    dataMap.put("goodsType", "10");
                    intent.putExtra("data", dataMap);
                    startActivity(intent);
                }
            });
        }
    }

    /**
     * Sharing needs an entry for the current page. The shared link is built from the category id
     * and the logged-in user's code, while the image is the current page's image.
     * super.onMenuItemClick is called for every item.
     */
    @Override
    public void onMenuItemClick(View item, int what) {
        if(what == Titlebar.TITLE_BT_SHARE_TEXT && mList.get(_page) != null){
            LookBookInfo lb = mList.get(_page);
            String img_url = lb.get_image_path();
            String url = Mo2oHttpIni.getShareUrl("lookbook",lookBookID,userInfos.getUser_code());
            shareInfo.setTitle(getString(R.string.share_lookbook_title));
            shareInfo.setImageUrl(img_url);
            shareInfo.setText(getString(R.string.app_name)
                    + getString(R.string.share_lookbook_base_text));
            shareInfo.setUrl(url);
            startShare();
        }
        super.onMenuItemClick(item, what);
    }
}

/*
 * Shows goods as a horizontally swiped pager, one page per ItemGoods, with a bottom colour bar, an
 * image point bar, a floating right toolbar and an animated "more" menu. onCreate builds the views
 * and toolbars, then starts GoodsDetailHelper only from the callback passed to the enter animation
 * of smoothImg. setData or setDataFromCode hands over the goods list. setIndex and setNowItem then
 * keep nowGoods and nowItem current, and sharing, customer service, bookmarking and every menu
 * action read them. isAllHide records whether the title bar, bottom view, toolbar and point bar
 * are shown, so each show or hide animation runs only on a real change.
 */
package com.brivivio.mo2o.activities.goods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import appframe.utils.AnimUtils;
import appframe.utils.GsonUtil;
import appframe.utils.SystemConfig;
import appframe.view.SmoothImageView;
import appframe.view.ToolBar;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.ShareBaseActivity;
import com.brivivio.mo2o.activityhelper.goods.CollectDataHelper;
import com.brivivio.mo2o.activityhelper.goods.GoodsDetailHelper;
import com.brivivio.mo2o.config.app.FristConfig;
import com.brivivio.mo2o.config.app.Mo2oHttpIni;
import com.brivivio.mo2o.config.system.ShareConfigUtil;
import com.brivivio.mo2o.config.system.SystemConfigUtil;
import com.brivivio.mo2o.model.goodsdetail.ItemColor;
import com.brivivio.mo2o.model.goodsdetail.ItemGoods;
import com.brivivio.mo2o.model.goodsdetail.ItemImg;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.type.FuncType;
import com.brivivio.mo2o.util.ActivityListTransitionHelper;
import com.brivivio.mo2o.util.AnimMenuBtFactory;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.util.ToolBtFactory;
import com.brivivio.mo2o.utils.KfUtils;
import com.brivivio.mo2o.widget.RelaView;
import com.brivivio.mo2o.widget.Titlebar;
import com.brivivio.mo2o.widget.goodsshow.ColorItemBox;
import com.brivivio.mo2o.widget.goodsshow.GoodBottomView;
import com.brivivio.mo2o.widget.goodsshow.GoodImgPager;
import com.brivivio.mo2o.widget.goodsshow.GoodImgPointBar;
import com.brivivio.mo2o.widget.goodsshow.GoodPageView;
import com.brivivio.mo2o.widget.goodsshow.OtderMenuAnimView;
import com.brivivio.mo2o.widget.goodsshow.adepter.StandardPagerAdapter;
import com.brivivio.mo2o.widget.goodsshow.view.BottomHideView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsDetailActivity extends ShareBaseActivity implements GoodImgPager.OnPageStatuListener, BottomHideView.OnStatuListener, ColorItemBox.OnItemChangeListener, ViewPager.OnPageChangeListener {
    private static final String TAG = GoodsDetailActivity.class.getCanonicalName();
    private ToolBar rightToolBar;
    private GoodBottomView goodBottomView;
    private GoodImgPointBar point_bar;

    OtderMenuAnimView otderMenuAnimView;
    /**
     * Compared in setIndex against "100", which turns off match display, and in setNowItem against
     * "5", which is copied into the item's sale type.
     */
    private String goodsType = "1";
    private String funcType = "";

    /**
     * "-1" means no goods was asked for, so setData opens page 0 instead of searching for goodsId
     * and colorId.
     */
    private String goodsId = "-1";
    private String colorId = "-1";

    private ViewPager viewPager;
    List<ItemGoods> mData;
    GoodPagerAdapter adapter;
    private ItemGoods nowGoods;
    private ItemColor nowItem;
    private int index = 0;
    GoodsDetailHelper goodsDetailHelper;
    CollectDataHelper collectDataHelper;

    SmoothImageView smoothImg;

    View bt360;

    ActivityListTransitionHelper activityListTransitionHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initData fills goodsType before initEvent hands it to GoodsDetailHelper,
        // and initView must find viewPager, rightToolBar and the menu before initEvent and
        // initRightTooler use them.
        super.onCreate(savedInstanceState);
        setTitleBarOverlay(true);
        setHideTitlebar(true);

        setContentView(R.layout.activity_goods_detail);

        initTitleToolbar();
        initData();
        initView();
        initEvent();
        initRightTooler();
    }

    public void initTitleToolbar() {
        addTilteItem(Titlebar.TITLE_BT_CART);
        addTilteItem(Titlebar.TITLE_BT_SHARE_IMG);
        setBtnComeBackImage(R.drawable.ic_title_bt_close);
    }

    /**
     * In the GOOD branch, goodsType "110" and cateId as goodsId are put into the data map ahead of
     * the three reads below.
     */
    private void initData() {
        funcType = getData("funcType", FuncType.CA);
        if (funcType.equalsIgnoreCase(FuncType.GOOD)) {
            getDataMap().put("goodsType", "110");
            String cateId = getData("cateId", "0");
            getDataMap().put("goodsId", cateId);
        }

        goodsId = getData("goodsId", "-1");
        colorId = getData("colorId", "-1");
        goodsType = getData("goodsType", "1");
    }

    private void initView() {
        rightToolBar = (ToolBar) findViewById(R.id.float_right_toolbar);
        otderMenuAnimView = new OtderMenuAnimView(this);
        goodBottomView = (GoodBottomView) findViewById(R.id.lin_likeness);
        viewPager = (ViewPager) findViewById(R.id.hsv);
        point_bar = (GoodImgPointBar) findViewById(R.id.point_bar);
        smoothImg = (SmoothImageView) findViewById(R.id.img_smooth);
    }

    /**
     * ViewPager keeps one page on each side alive, and the 20dp page margin is converted to pixels
     * first. Data loading waits for the runnable given to runEnterAnimation, so no goods are
     * fetched before that transition hands control back.
     */
    private void initEvent() {
        if (FristConfig.isFristIn(TAG)) {
            RelaView relaView = new RelaView(this);
            relaView.setViewId(R.layout.view_rela_gooddetail, R.color.translucence_7);
        }

        goodsDetailHelper = new GoodsDetailHelper(this, goodsType);
        adapter = new GoodPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);
        viewPager.setPageMargin(SystemConfig.dip2px(this, 20));
        viewPager.setOffscreenPageLimit(1);
        goodBottomView.setOnItemChangeListener(this);

        activityListTransitionHelper = ActivityListTransitionHelper.with(this).runEnterAnimation(smoothImg, new Runnable() {
            @Override
            public void run() {
                goodsDetailHelper.execute();
            }
        });
    }

    /**
     * A separator is added only when the toolbar already has a child, so the bar never starts with
     * a line. For example, with contact off and bookmark on, the bar becomes bookmark, line, more.
     * With both off it holds only "more". collectDataHelper exists only when bookmarking is on,
     * which is why its users check for null. bt360 is kept so setNowItem can show or hide it.
     */
    private void initRightTooler() {
        rightToolBar.setOnMenuItemListener(new RightMenuItemListener());
        String app_display_contact = SystemConfigUtil.get("app_display_contact", "0");
        String app_display_bookmark = SystemConfigUtil.get("app_display_bookmark", "0");
        if (app_display_contact.equalsIgnoreCase("1")) {
            rightToolBar.addItem(RightMenuItemListener.TOOL_IMG_GOTOKF);
        }

        if (app_display_bookmark.equalsIgnoreCase("1")) {
            if (rightToolBar.getChildCount() > 0) {
                rightToolBar.addItem(RightMenuItemListener.TOOL_IMG_LINE);
            }
            View scBt = rightToolBar.addItem(RightMenuItemListener.TOOL_IMG_ADDORREMOVESC);
            collectDataHelper = new CollectDataHelper(scBt, this);
        }

        if (rightToolBar.getChildCount() > 0) {
            rightToolBar.addItem(RightMenuItemListener.TOOL_IMG_LINE);
        }
        rightToolBar.addItem(RightMenuItemListener.TOOL_IMG_OTDER);

        otderMenuAnimView.setOnMenuItemListener(new RightMenuItemListener());
        bt360 = otderMenuAnimView.addItem(RightMenuItemListener.TOOL_IMG_GOOD360);

        otderMenuAnimView.addItem(RightMenuItemListener.TOOL_IMG_GOODINFOS);
        otderMenuAnimView.addItem(RightMenuItemListener.TOOL_IMG_GOODSIZE);
        //查询库存
        String goods_detail_query_local_inventory = SystemConfigUtil.get("goods_detail_query_local_inventory", "0");
        if (goods_detail_query_local_inventory.equalsIgnoreCase("1")) {
            otderMenuAnimView.addItem(RightMenuItemListener.TOOL_IMG_GOODINV);
        }
    }

    public void setColorBar(ItemGoods tgoodGood) {
        goodBottomView.setData(tgoodGood);
    }

    /**
     * getPrimaryItem can be null before the pager has set a primary page, so the reset is skipped
     * then.
     */
    public void resetLAndR() {
        View view = adapter.getPrimaryItem();
        if (view != null)
            ((GoodPageView) view).reSet();
    }

    public void setPointbar() {
        point_bar.setData(nowItem);
        point_bar.setIndex(nowItem.getImgIndex());
    }

    @Override
    public void onPagerChange(int index) {
        point_bar.setIndex(index);
    }

    /**
     * Opening the bottom panel switches the point bar to setDpIndex and slides the bottom view and
     * toolbar away. Closing restores the image index saved on nowItem.
     */
    @Override
    public void onStatuChange(boolean isOpen) {
        if (isOpen) {
            point_bar.setDpIndex();
            AnimUtils.sildeOutToBottom(goodBottomView);
            AnimUtils.sildeOutToRight(rightToolBar);
        } else {
            point_bar.setIndex(nowItem.getImgIndex());
            AnimUtils.sildeInToBottom(goodBottomView);
            AnimUtils.sildeInToRight(rightToolBar);
        }
    }

    /**
     * The single parsed goods is wrapped in a one-element list, so setData and the pager work the
     * same as with a full list.
     */
    public void setDataFromCode(String result) {
        ItemGoods mItemGoods = GsonUtil.getObject(result.trim(), ItemGoods.class);
        List<ItemGoods> mItemGoodses = new ArrayList<ItemGoods>();
        mItemGoodses.add(mItemGoods);
        setData(mItemGoodses);
    }

    /**
     * If findID returns -1, an invalid-goods message is shown and the method returns before mData
     * or the adapter change. The pager then stays empty. Adapter data must be set before
     * setCurrentItem. setIndex is then called with isFrist true, which also records the page view.
     */
    public void setData(List<ItemGoods> data) {
        index = 0;
        if (goodsId.equals("-1")) {
            index = 0;
        } else {
            index = GoodsDetailHelper.findID(goodsId, colorId, data);
            if (index == -1) {
                showMsgComeBack(getString(R.string.goodsdetail_invalid));
                return;
            }
        }
        mData = data;
        adapter.setDatas(mData);
        viewPager.setCurrentItem(index, false);
        showLoading(false);
        showUtilView();
        setIndex(index, true);
    }

    public void fristShow() {
        activityListTransitionHelper.keepBg(smoothImg);
    }

    /**
     * Starts as true so the first showUtilView, called from setData, actually slides the views in.
     */
    boolean isAllHide = true;
    boolean isToGoodInv = false;

    public void hideUtilView() {
        if (!isAllHide) {
            setHideTitlebar(true);
            AnimUtils.sildeOutToBottom(goodBottomView);
            AnimUtils.sildeOutToRight(rightToolBar);
            point_bar.hide();
            isAllHide = true;
        }
    }

    public void showUtilView() {
        if (isAllHide) {
            setHideTitlebar(false);
            point_bar.show();
            AnimUtils.sildeInToBottom(goodBottomView);
            AnimUtils.sildeInToRight(rightToolBar);
            isAllHide = false;
        }
    }


    /**
     * When the id equals TOOL_IMG_OTDER (3), the share title, image, text and URL are filled from
     * nowItem and the logged-in user's code before startShare. super is called for every id.
     */
    @Override
    public void onMenuItemClick(View item, int what) {
        if (what == RightMenuItemListener.TOOL_IMG_OTDER) {
            UserInfos userInfos = LoginManager.getInstance(this).getUserInfos();
            String mUrl = Mo2oHttpIni.getShareUrl("goods", nowItem.getGoods_id(), userInfos.getUser_code());
            shareInfo.setTitle(ShareConfigUtil.get("goods_share_title") + " " + nowItem.getGoods_name());
            shareInfo.setImageUrl(nowItem.getGoods_img());

            shareInfo.setText(ShareConfigUtil.get("goods_share_content"));
            shareInfo.setUrl(mUrl);
            startShare();
        }
        super.onMenuItemClick(item, what);
    }

    /**
     * Request 9 comes from the inventory menu item. Result 1, which GoodsInventoryActivity sets on
     * back, restores the views at once. Any other result restores them after 400 ms, posted on the
     * menu view.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 9) {
            if (resultCode == 1) {
                showUtilView();
            } else {
                otderMenuAnimView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showUtilView();
                    }
                }, 400);
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Triggered by a colour pick in the bottom bar. The current page is re-bound with the new
     * colour using the non-first flag, and the colour name is shown as a long toast.
     */
    @Override
    public void onItemChange(int index, ItemColor itemColor) {
        setNowItem(itemColor);
        View view = adapter.getPrimaryItem();
        if (view != null) {
            nowItem.setFunctype(funcType);
            ((GoodPageView) view).setData(nowItem, false);
        }
        showToastMsg(nowItem.getColorname(), Toast.LENGTH_LONG);
    }

    /**
     * Reads mData, so it must run only after setData has stored the list. The isFrist flag is
     * stored on the colour item, and only a first show writes the page record with the goods id.
     */
    public void setIndex(int index, boolean isFrist) {
        this.index = index;
        nowGoods = mData.get(index);
        if (goodsType.equals("100")) {
            nowGoods.setShowMatch(false);
        }
        ItemColor itemColor = nowGoods.getNowColorItem();
        itemColor.setIsFrist(isFrist);
        setNowItem(itemColor);
        setTitle(nowGoods.getGoodsName());
        setColorBar(nowGoods);
        resetLAndR();
        if (isFrist) {
            writePage("", "" + nowGoods.getGoodsId());
        }
    }

    /**
     * The old item's "now" flag is cleared first, so at most one colour item stays marked current.
     * bt360 appears only when the new item has a non-empty arrayPic list. It is set in
     * initRightTooler, which onCreate finishes before any data arrives.
     */
    public void setNowItem(ItemColor itemColor) {
        if (nowItem != null)
            nowItem.setNow(false);
        nowItem = itemColor;
        if(goodsType.equals("5")){
            nowItem.setSale_type(""+goodsType);
        }
        nowItem.setNow(true);
        setPointbar();
        if (collectDataHelper != null)
            collectDataHelper.setParams(nowItem);
        List<ItemImg> itemImgs = itemColor.getArrayPic();
        if (itemImgs != null && !itemImgs.isEmpty()) {
            bt360.setVisibility(View.VISIBLE);
        } else {
            bt360.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int index) {
        setIndex(index, false);
    }

    /**
     * Any change in scroll state, such as starting a drag, closes the size panel.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {
        goodBottomView.closeSize();
    }

    @Override
    public void onPageFullStatuChange(boolean isFullScreen) {
        if (isFullScreen) {
            hideUtilView();
        } else {
            showUtilView();
        }

    }

    /**
     * An open menu takes priority: any key just closes it and is reported handled. Otherwise, a
     * back press with the "isStart" extra saves the return index and hides the views at once.
     * After 500 ms it starts the exit animation and hides the pager. super is not called on that
     * path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isHandler = true;
        if (otderMenuAnimView != null && otderMenuAnimView.isOpen()) {
            otderMenuAnimView.hideToTarget();
        } else {
            boolean isStart = getIntent().getBooleanExtra("isStart", false);
            if (keyCode == KeyEvent.KEYCODE_BACK && isStart) {
                final int index = activityListTransitionHelper.setIndex(nowItem);
                viewPager.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        activityListTransitionHelper.startEixt(index);
                        activityListTransitionHelper.runEixtAnimation(smoothImg);
                        viewPager.setVisibility(View.INVISIBLE);
                    }
                }, 500);
                hideUtilView();
            } else {
                isHandler = super.onKeyDown(keyCode, event);
            }
        }
        return isHandler;
    }

    @Override
    public void writePage() {

    }

    /**
     * Each page is a new GoodPageView bound to its goods' current colour with the first-bind flag.
     * destroyItem also calls destroy on removed pages.
     */
    class GoodPagerAdapter extends StandardPagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            GoodPageView goodsPager = new GoodPageView(container.getContext());
            goodsPager.setOnPageStatuListener(GoodsDetailActivity.this);
            goodsPager.setOnStatuListener(GoodsDetailActivity.this);
            ItemGoods tgoodsDetail = (ItemGoods) getItem(position);
            ItemColor itemColor = tgoodsDetail.getNowColorItem();
            goodsPager.setData(itemColor, true);
            container.addView(goodsPager);
            return goodsPager;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            if (object instanceof View) {
                container.removeView((View) object);
                if (object instanceof GoodPageView) {
                    ((GoodPageView) object).destroy();
                }
            }
        }
    }

    /**
     * Ids shared by the right toolbar and the menu. -1 builds a separator line. onMenuItemCreate
     * returns null for any other id.
     */
    class RightMenuItemListener implements ToolBar.OnMenuItemListener {
        public static final int TOOL_IMG_LINE = -1;
        public static final int TOOL_IMG_GOTOKF = 0;
        public static final int TOOL_IMG_ADDORREMOVESC = 1;
        public static final int TOOL_IMG_OTDER = 3;
        public static final int TOOL_IMG_GOODINFOS = 7;
        public static final int TOOL_IMG_GOODSIZE = 8;
        public static final int TOOL_IMG_GOODINV = 9;
        public static final int TOOL_IMG_GOOD360 = 10;


        @Override
        public View onMenuItemCreate(ToolBar toolBar, int what) {
            View view = null;
            switch (what) {
                case TOOL_IMG_GOTOKF:
                    view = ToolBtFactory.createTextImageItem(0, R.drawable.ic_good_toolbar_kf, getString(R.string.goodsdetail_customer_service), toolBar, what);
                    break;
                case TOOL_IMG_ADDORREMOVESC:
                    view = ToolBtFactory.createTextImageItem(0, R.drawable.ic_bt_sc, getString(R.string.goodsdetail_collection), toolBar, what);
                    break;
                case TOOL_IMG_OTDER:
                    view = ToolBtFactory.createTextImageItem(0, R.drawable.ic_good_toolbar_more, getString(R.string.goodsdetail_more), toolBar, what);
                    break;
                case TOOL_IMG_LINE:
                    view = ToolBtFactory.createLineItem(0, toolBar, what);
                    break;
                case TOOL_IMG_GOODINFOS:
                    view = AnimMenuBtFactory.createTextImageItem(0, R.drawable.ic_good_infos, getString(R.string.goodsdetail_goods_detail), toolBar, what);
                    break;
                case TOOL_IMG_GOODSIZE:
                    view = AnimMenuBtFactory.createTextImageItem(0, R.drawable.ic_good_sizeinfo, getString(R.string.goodsdetail_size_description), toolBar, what);
                    break;
                case TOOL_IMG_GOODINV:
                    view = AnimMenuBtFactory.createTextImageItem(0, R.drawable.ic_good_kcinfo, getString(R.string.tt_goods_inv), toolBar, what);
                    break;
                case TOOL_IMG_GOOD360:
                    view = AnimMenuBtFactory.createTextImageItem(0, R.drawable.ic_good_360, getString(R.string.tt_goods_360), toolBar, what);
                    break;
            }
            return view;
        }

        /**
         * Info and size items open a web page built from nowGoods' id, then close the menu after
         * 500 ms. The inventory item closes the menu first. After 300 ms it sends nowItem as JSON
         * under "data" and starts the inventory screen for request 9.
         */
        @Override
        public void onMenuItemClick(View item, int what) {
            switch (what) {
                case TOOL_IMG_GOTOKF:
                    writeKF();
                    break;

                case TOOL_IMG_ADDORREMOVESC:
                    if (collectDataHelper != null) {
                        collectDataHelper.execute();
                    }

                    break;
                case TOOL_IMG_OTDER:
                    otderMenuAnimView.showFromTarget(item);
                    break;
                case TOOL_IMG_GOODINFOS:
                    HashMap<String,String> attrHashMap = new HashMap<>();
                    attrHashMap.put("url", Mo2oHttpIni.createActWebUrl("goods_attr", nowGoods.getGoodsId()));
                    attrHashMap.put("title", getString(R.string.goodsdetail_goods_detail));
                    MainApplicationUtil.getActivityJumpManager().gotoWeb(GoodsDetailActivity.this,attrHashMap);
                    otderMenuAnimView.hideToTarget(500);
                    break;
                case TOOL_IMG_GOODSIZE:
                    HashMap<String,String>  sizeHashMap= new HashMap<>();
                    sizeHashMap.put("url",Mo2oHttpIni.createActWebUrl("goods_size_desc", nowGoods.getGoodsId()));
                    sizeHashMap.put("title",getString(R.string.goodsdetail_size_description));
                    MainApplicationUtil.getActivityJumpManager().gotoWeb(GoodsDetailActivity.this,sizeHashMap);

                    otderMenuAnimView.hideToTarget(500);
                    break;
                case TOOL_IMG_GOODINV:
                    otderMenuAnimView.hideToTarget();
                    otderMenuAnimView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            HashMap<String,String> invHashMap = new HashMap<>();
                            invHashMap.put("itemColor",GsonUtil.toJson(nowItem));
                            Intent cintent = new Intent(GoodsDetailActivity.this, GoodsInventoryActivity.class);
                            cintent.putExtra("data",invHashMap);
                            startActivityForResult(cintent, 9);
                            hideUtilView();
                            isToGoodInv=true;
                        }
                    }, 300);

                    break;
                case TOOL_IMG_GOOD360:
                    HashMap<String,String> g360HashMap = new HashMap<>();
                    g360HashMap.put("img_urls",GsonUtil.toJson(nowItem.getArrayPic()));
                    g360HashMap.put("good_sn",nowItem.getGood_sn());
                    MainApplicationUtil.getActivityJumpManager().goto360(GoodsDetailActivity.this,g360HashMap);
                    otderMenuAnimView.hideToTarget(500);
                    break;
            }
        }
    }

    /**
     * Without a login it shows a tip, opens the login screen and returns. Otherwise the message is
     * name(colour)__sn__price__image. For example, "Coat", "Red", "A1", "99" and "x.jpg" give
     * "Coat(Red)__A1__99__x.jpg".
     */
    public void writeKF() {
        if (!LoginManager.getInstance(this).isLogined()) {
            showToastMsg(getString(R.string.others_tips_login_first));

            MainApplicationUtil.getActivityJumpManager().gotoWxLogin(this,null);
            return;
        }
        UserInfos uif = LoginManager.getInstance(this).getUserInfos();
        String goods_info_str = "" + nowItem.getGoods_name() + "(" + nowItem.getColorname() + ")__" + nowItem.getGood_sn() + "__" + nowItem.getShop_price() + "__" + nowItem.getGoods_img();

        KfUtils.getInstance(this).writeCHKfGoodsMsg(uif.getMemberId(), nowItem.getGoods_id() + "", goods_info_str);

        MainApplicationUtil.getActivityJumpManager().gotoKF(this,null);

    }

}

/*
 * Shows a paged, filterable grid of goods and lets the user re-sort it, search, filter by
 * attributes and pinch or tap between 2 and 4 columns. Query state (function type, search text,
 * category, sort, attribute and color filters, page index) lives in fields, and every reload goes
 * through getGoodsList, which picks one of two request calls. Both the goods request (tag 1) and
 * the property request (tag 2) report back through onFinish, which sends them to GetWCFOK or Getp.
 * Tapping a cell starts a shared-image transition, and findID, noticeList and getNewTargetView
 * later give back the cell to return to.
 */
package com.brivivio.mo2o.activities.goods;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import appframe.module.http.listener.HttpRequestListener;
import appframe.utils.AnimUtils;
import appframe.utils.GsonUtil;
import appframe.view.ToolBar;
import appframe.view.pullview.FlingLayout;
import appframe.view.pullview.pullableview.PullableRecyclerView;

import com.google.gson.reflect.TypeToken;
import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.activities.publictool.ShoppingCartActivity;
import com.brivivio.mo2o.config.app.FristConfig;
import com.brivivio.mo2o.config.system.SystemConfigUtil;
import com.brivivio.mo2o.model.WebData;
import com.brivivio.mo2o.model.goodlist.GoodGridItem;
import com.brivivio.mo2o.model.goodlist.property.GoodPropertyList;
import com.brivivio.mo2o.model.goodlist.property.ItemProperty;
import com.brivivio.mo2o.model.goodlist.property.PTreeHelper;
import com.brivivio.mo2o.model.goodlist.property.Property;
import com.brivivio.mo2o.model.goodlist.property.PropertyData;
import com.brivivio.mo2o.model.goodsdetail.ItemColor;
import com.brivivio.mo2o.type.FuncType;
import com.brivivio.mo2o.util.ActivityListTransitionHelper;
import com.brivivio.mo2o.util.FloatBtFactory;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.widget.RelaView;
import com.brivivio.mo2o.widget.Titlebar;
import com.brivivio.mo2o.widget.goodslist.GoodsListAdapter;
import com.brivivio.mo2o.widget.goodslist.SortBar;
import com.brivivio.mo2o.widget.goodslist.screen.GroupGridView;
import com.brivivio.mo2o.widget.refresh.MyLoadMoreView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoodsListActivity extends TitleBarActivity implements HttpRequestListener, ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener, TextView.OnEditorActionListener, SortBar.OnSortChangeListener, View.OnClickListener, GroupGridView.OnCloneListener, ActivityListTransitionHelper.GetNewViewer, GoodsListAdapter.OnItemClickListener {
    private static final String TAG = GoodsListActivity.class.getCanonicalName();

    /**
     * Items requested per page, sent as a string in every goods request.
     */
    private static final int PAGESIZE = 20;

    /**
     * One-based page number: reset to 1 for each new query, raised by load-more, and stepped back
     * when a later page is empty or its request fails.
     */
    private int pageIndex = 1;

    PullableRecyclerView recyclerView;
    GridLayoutManager gridLayoutManager;
    LayoutInflater layoutInflater;
    List<GoodGridItem> datas;
    GoodsListAdapter mAdapter;
    ScaleGestureDetector scaleGestureDetector;
    SortBar sortBar;

    EditText edit_search_goods;
    ImageView btn_goods_search;

    GroupGridView gvScreen;
    View gv_screen_box;

    View btnGoodsScreen;

    // 排序字段
    private static String[] sortFields = {" ", "addtime", "salesVolume", "shop_price"};

    // 排序方法
    private static String[] sortBys = {"asc", "desc"};
    /**
     * The defaults are the first entries: a single-space sort field and "asc".
     */
    String sortType = sortFields[0];
    String sortWay = sortBys[0];

    FlingLayout flingLayout;
    LinearLayout box_no_goods;
    ToolBar floatMenuBar;

    //功能类型（由外部传入）
    private String funcType = FuncType.CA;
    // 传入的搜索条件（由外部传入）
    private String searchStr = "";
    // 传入的分类ID，默认为0（由外部传入）
    private String cateId = "0";

    //屏幕属性筛选
    private String sAttrid = " ";
    /**
     * A single space in sAttrid or sAttrValue means "no attribute filter", and "0" in color_catId
     * means "no color filter"; hasAttr restores these values whenever a field is empty.
     */
    private String sAttrValue = " ";
    private String color_catId = "0";

    FrameLayout anim_view_box;
    /**
     * btnRetop and btnScale are assigned only in FloatMenuItemListener.onMenuItemCreate, and the
     * scroll listener and GetWCFOK use them directly.
     */
    View header, btnRetop, btnScale, btnGoodsScan;
    int mTouchSlop;
    String isShowPrice;

    /**
     * Column count: gridScale only ever sets 2 or 4.
     */
    private int gridNum = 2;

    /**
     * True while the header has been slid out of view, so each slide animation runs once per
     * change of state.
     */
    boolean isHileHeader = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        addTilteItem(Titlebar.TITLE_BT_CART);

        // 第一次进入显示信息
        if (FristConfig.isFristIn(TAG)) {
            RelaView relaView = new RelaView(this);
            relaView.setViewId(R.layout.view_rela_goodlist, R.color.translucence_7);
        }

        // initData must run first, because initEvent ends with a property request that reads
        // funcType, cateId and searchStr.
        initData();
        initview();
        initEvent();
    }

    private void initview() {
        floatMenuBar = (ToolBar) findViewById(R.id.float_toolbar);
        flingLayout = (FlingLayout) findViewById(R.id.fling_layout);
        recyclerView = (PullableRecyclerView) findViewById(R.id.recyclerview);
        sortBar = (SortBar) findViewById(R.id.view_goods_sortbar);
        box_no_goods = (LinearLayout) findViewById(R.id.box_no_goods);
        edit_search_goods = (EditText) findViewById(R.id.edit_search_goods);
        btn_goods_search = (ImageView) findViewById(R.id.btn_goods_search);
        anim_view_box = (FrameLayout) findViewById(R.id.anim_view_box);
        gvScreen = (GroupGridView) findViewById(R.id.gv_screen);
        gv_screen_box = findViewById(R.id.gv_screen_box);
        btnGoodsScreen = findViewById(R.id.btn_goods_screen);
        header = findViewById(R.id.header);

        btnGoodsScan = findViewById(R.id.btn_goods_scan);
    }

    private void initEvent() {
        floatMenuBar.setOnMenuItemListener(new FloatMenuItemListener());
        btnGoodsScan.setOnClickListener(this);

        layoutInflater = LayoutInflater.from(this);

        scaleGestureDetector = new ScaleGestureDetector(this, this);

        gridLayoutManager = new GridLayoutManager(this, gridNum);
        // Adapter position 0 spans the whole row and every other position takes one column;
        // gridNum is read on each lookup, so the rule follows column changes.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? gridNum : 1;
            }
        });
        scaleGestureDetector = new ScaleGestureDetector(this, this);

        datas = new ArrayList<>();
        mAdapter = new GoodsListAdapter(datas);
        DefaultItemAnimator mAnimator = new DefaultItemAnimator();

        // The system touch slop sets both the scroll-jitter threshold below and the pinch dead
        // zone in onScale.
        mTouchSlop = ViewConfiguration.get(this).getScaledTouchSlop();

        sortBar.setOnSortChange(this);
        sortBar.setCItem(0);
        edit_search_goods.setOnEditorActionListener(this);
        btn_goods_search.setOnClickListener(this);
        btnGoodsScreen.setOnClickListener(this);

        gvScreen.setOnCloneListener(this);

        // Added items animate in, moves take 300 ms, and changes and removals are instant, so the
        // gridScale move notifications stand out.
        mAnimator.setAddDuration(400);
        mAnimator.setMoveDuration(300);
        mAnimator.setChangeDuration(0);
        mAnimator.setRemoveDuration(0);

        mAdapter.setItemClickListener(this);

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(mAdapter);
        recyclerView.setItemAnimator(mAnimator);
        recyclerView.setOnTouchListener(this);

        floatMenuBar.addItem(FloatMenuItemListener.TOOL_IMG_RETOP);

        floatMenuBar.addItem(FloatMenuItemListener.TOOL_IMG_SCALE);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scroll steps smaller than the touch slop are ignored, so small jitters cannot
                // flip the header back and forth.
                if (mTouchSlop > Math.abs(dy)) {
                    return;
                }

                // Away from the top, scrolling down hides the header and scrolling up brings it
                // back; when item 0 is visible the header is always shown.
                if ((gridLayoutManager.findFirstVisibleItemPosition()) != 0) {
                    if (dy > 0) {
                        if (!isHileHeader) {
                            isHileHeader = true;
                            AnimUtils.sildeOutToTop(header);
                        }
                    } else {
                        if (isHileHeader) {
                            isHileHeader = false;
                            AnimUtils.sildeInToTop(header);
                        }
                    }
                } else {
                    if (isHileHeader) {
                        isHileHeader = false;
                        AnimUtils.sildeInToTop(header);
                    }
                }

                // With 2 columns the back-to-top button appears once the first visible position is
                // above 3; with 4 columns it appears above 6.
                if (gridLayoutManager.findFirstVisibleItemPosition() > gridNum * 1.5) {
                    btnRetop.setVisibility(View.VISIBLE);
                } else {
                    btnRetop.setVisibility(View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }
        });
        flingLayout.setSildinger(recyclerView);

        flingLayout.setFooter(new MyLoadMoreView(this));
        // Pull-to-refresh is declined. Load-more asks for the next page, and GetWCFOK or onFinish
        // stops the footer when the answer arrives.
        flingLayout.setOnRefreshListener(new FlingLayout.OnRefreshListener() {
            @Override
            public boolean onRefresh() {
                return false;
            }

            @Override
            public boolean onLoadMore() {
                pageIndex++;
                getGoodsList();
                return true;
            }
        });

        // Tapping the dimmed area around the filter panel closes it.
        gv_screen_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeScreenbox();
            }
        });

        edit_search_goods.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    closeScreenbox();
            }
        });

        // Tag 2 sends the reply to Getp, which fills the filter grid.
        GetAPPPropertyList();
    }

    private void initData() {
        // The keys match the map that suosou sends to a new instance, so a search opened from here
        // arrives in search mode with its text and category.
        funcType = getData("funcType", FuncType.CA);
        searchStr = getData("strCev", "");
        cateId = getData("cateId", "0");
        isShowPrice = SystemConfigUtil.get("goodlist_showprice");


        // Clears any attribute and color filters back to their "none" sentinels.
        sAttrid = " ";
        sAttrValue = " ";
        color_catId = "0";
    }


    /**
     * Parses a goods-page reply. Page 1 replaces the list. A later page is appended with a range
     * insert that starts at the adapter's count before the append. An empty later page steps
     * pageIndex back, so if page 3 comes back empty, pageIndex returns to 2 and the next load-more
     * asks for page 3 again.
     */
    private void GetWCFOK(String json) {
        flingLayout.stopLoad();
        WebData<List<GoodGridItem>> mWebData = (WebData) GsonUtil.getObject(json,
                new TypeToken<WebData<List<GoodGridItem>>>() {
                }.getType());

        if (mWebData.isSucceed()) {
            List<GoodGridItem> goodGridItems = mWebData.getData();

            if (pageIndex == 1) {
                datas.clear();
                datas.addAll(goodGridItems);
                mAdapter.notifyDataSetChanged();
            } else {
                if (goodGridItems.isEmpty()) {
                    pageIndex--;
                    showToastMsg(getString(R.string.goodslist_tips_lastpage));
                } else {
                    int start = mAdapter.getItemCount();
                    int count = goodGridItems.size();
                    datas.addAll(goodGridItems);
                    mAdapter.notifyItemRangeInserted(start, count);
                }
            }

        } else {
            showToastMsg(mWebData.getMsg());
        }

        // Runs after failures too, so the empty-state box and the scale button always match the
        // current list.
        if (datas.isEmpty()) {
            btnScale.setVisibility(View.GONE);
            box_no_goods.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            btnScale.setVisibility(View.VISIBLE);
            box_no_goods.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart(int tag) {
        // Shows the loading indicator for both goods and property requests.
        showLoading(true);
    }

    @Override
    public void onFinish(int result, String data, int tag) {
        showLoading(false);
        // Result 1 is success; tag 1 is a goods page and tag 2 is the property list.
        if (result == 1) {
            switch (tag) {
                case 1:
                    GetWCFOK(data);
                    break;
                case 2:
                    Getp(data);
                    break;
            }
        } else if (tag == 1) {
            flingLayout.stopLoad();
            if (pageIndex > 1) {
                pageIndex--;
            }
        }
    }

    /**
     * Merges the color and attribute property lists into one list for the filter grid; an
     * unsuccessful reply leaves the grid as it was.
     */
    private void Getp(String data) {
        PropertyData propertyData = GsonUtil.getObject(data, PropertyData.class);

        if (propertyData.isSucceed()) {
            Property property = propertyData.getData();
            List<GoodPropertyList> goodPropertyLists = PTreeHelper.mergeColorAndAttr(property.getColorPropertyListArray(),
                    property.getGoodPropertyListArray());
            gvScreen.setData(goodPropertyLists);
        }
    }

    /**
     * Returns false when the column count is unchanged, so onScale can keep its baseline.
     */
    public boolean gridScale(int gridNum) {
        if (this.gridNum != gridNum) {
            this.gridNum = gridNum;

            if (isHileHeader) {
                isHileHeader = false;
                AnimUtils.sildeInToTop(header);
            }

            mAdapter.setGridNum(gridNum);
            gridLayoutManager.setSpanCount(gridNum);

            int m = gridLayoutManager.findFirstVisibleItemPosition();
            int n = gridLayoutManager.findLastVisibleItemPosition();

            // Item 0 is refreshed for its full-width span. The two opposite moves of the first and
            // last visible positions leave the data order unchanged but give the item animator
            // move events for the visible range.
            mAdapter.notifyItemChanged(0);
            mAdapter.notifyItemMoved(m, n);
            mAdapter.notifyItemMoved(n, m);

            btnScale.setSelected(gridNum == 4);
            return true;
        }
        return false;
    }

    /**
     * Finger spread in pixels that the pinch is compared against; it is set when the pinch starts
     * and after each accepted column change.
     */
    float currentSpan;

    @Override
    public boolean onScale(ScaleGestureDetector detector) {

        float mCurrentSpan = detector.getCurrentSpan();

        int newGridNum;
        // With a touch slop of 8 px the dead zone is 24 px. From a baseline of 300, a spread of
        // 330 gives 2 columns, 270 gives 4, and anything from 276 to 324 changes nothing.
        if (mCurrentSpan > currentSpan + mTouchSlop * 3) {
            newGridNum = 2;
        } else if (mCurrentSpan < currentSpan - mTouchSlop * 3) {
            newGridNum = 4;
        } else {
            // Inside the dead zone the baseline stays put, so slow pinches add up until they cross
            // the threshold.
            return true;
        }

        // The baseline moves only when the grid really changes. Pinching further the same way does
        // nothing, and reversing must pass the dead zone again from the new baseline.
        if (gridScale(newGridNum)) {
            currentSpan = mCurrentSpan;
        }

        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        currentSpan = detector.getCurrentSpan();

        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only multi-finger events go to the scale detector. Single-finger events return false, so
        // the list and the fling layout still scroll.
        switch (v.getId()) {
            case R.id.recyclerview:
                if (event.getPointerCount() > 1) {
                    return scaleGestureDetector.onTouchEvent(event);
                }
                break;
        }
        return false;
    }

    @Override
    public void onMenuItemClick(View item, int what) {
        // 购物车按钮 (what == 1) 由 Titlebar 自己打开购物车
    }

    /**
     * Creates the two floating buttons, stores them in the activity's fields, and handles their
     * clicks.
     */
    class FloatMenuItemListener implements ToolBar.OnMenuItemListener {

        public static final int TOOL_IMG_RETOP = 0;
        public static final int TOOL_IMG_SCALE = 1;

        @Override
        public View onMenuItemCreate(ToolBar titleBtBar, int what) {
            View view = null;
            switch (what) {
                case TOOL_IMG_RETOP:
                    btnRetop = FloatBtFactory.createTextImageItem(0, R.drawable.ic_float_menu_retop, getString(R.string.goodslist_back2top), titleBtBar, what);
                    // Starts with the same visibility rule the scroll listener uses.
                    if (gridLayoutManager.findFirstVisibleItemPosition() <= gridNum * 1.5) {
                        btnRetop.setVisibility(View.GONE);
                    }
                    view = btnRetop;
                    break;
                case TOOL_IMG_SCALE:
                    btnScale = FloatBtFactory.createImageItem(0, R.drawable.ic_bt_scale, titleBtBar, what);
                    // Hidden until GetWCFOK finds the list non-empty.
                    btnScale.setVisibility(View.GONE);
                    view = btnScale;
                    break;
            }
            return view;
        }

        @Override
        public void onMenuItemClick(View item, int what) {
            switch (what) {
                case TOOL_IMG_RETOP:

                    gridLayoutManager.smoothScrollToPosition(recyclerView, null, 0);

                    break;
                case TOOL_IMG_SCALE:

                    int newGridNum;
                    // Toggles between the only two layouts, 2 and 4 columns.
                    if (gridNum == 2) {
                        newGridNum = 4;
                    } else {
                        newGridNum = 2;
                    }

                    gridScale(newGridNum);

                    break;
            }
        }
    }

    /**
     * 商品列表排序改变回调
     *
     * @param indext  改变后的键值
     * @param desDesc 为 true 时升序，否则降序
     */
    @Override
    public void onSortChange(int indext, boolean desDesc) {
        // indext must be 0 to 3 to index sortFields. Each sort change restarts at page 1 and
        // closes the keyboard and the filter panel first.
        pageIndex = 1;
        sortType = sortFields[indext];
        sortWay = sortBys[desDesc ? 0 : 1];
        closeKeyboard();
        closeScreenbox();
        getGoodsList();
    }

    private void loadGoodsList() {
        // With an attribute or color filter, the property search call gets the filter fields;
        // otherwise the plain list call is used. Both use tag 1.
        if (hasAttr()) {
            Mo2oRequestUtil.getInstance(this)
                    .getAPPSearchGoodListForPro(funcType, cateId, sAttrid, sAttrValue, color_catId, "-1", "-1", searchStr, PAGESIZE + "", pageIndex + "", sortType, sortWay, this, 1);
        } else {
            Mo2oRequestUtil.getInstance(this)
                    .getALLGoodsList(funcType, cateId, searchStr, PAGESIZE + "", pageIndex + "", sortType, sortWay, this, 1);
        }
    }

    private void getGoodsList() {
        // In search mode the title shows the query text when there is one.
        if (funcType.equalsIgnoreCase(FuncType.SE)) {
            if (TextUtils.isEmpty(searchStr)) {
                setTitle(getString(R.string.goodslist_search_result));
            } else {
                setTitle(getString(R.string.goodslist_search_result) + "：" + searchStr);
            }
        }
        loadGoodsList();
    }

    /**
     * Loads the filter properties for the current function, category and search text; the reply
     * comes back as tag 2.
     */
    private void GetAPPPropertyList() {
        Mo2oRequestUtil.getInstance(this)
                .getAPPPropertyList(funcType, cateId, searchStr, this, 2);
    }

    /**
     * Also cleans up the filter fields. Returns false only when neither a color nor an attribute
     * filter is set. For example, color "" with attributes "" becomes "0" and " " and returns
     * false, while color "12" with attributes "" returns true.
     */
    private boolean hasAttr() {
        boolean b = false;
        if (TextUtils.isEmpty(color_catId) || color_catId.equalsIgnoreCase("0")) {
            color_catId = "0";
            b = true;
        }
        if (TextUtils.isEmpty(sAttrValue) || TextUtils.isEmpty(sAttrid) || sAttrValue.equalsIgnoreCase(" ") || sAttrid.equalsIgnoreCase(" ")) {
            sAttrValue = " ";
            sAttrid = " ";
            if (b)
                return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_goods_search:
                suosou();
                break;
            // The button's selected state decides whether this click opens or closes the panel.
            case R.id.btn_goods_screen: // 打开或关闭屏幕属性筛选
                if (btnGoodsScreen.isSelected()) {
                    closeScreenbox();
                } else {
                    closeKeyboard();
                    openScreenbox();
                }
                break;
            case R.id.btn_goods_scan:   //扫码
                MainApplicationUtil.getActivityJumpManager().gotoScan(this, null);
                break;
        }
    }

    private void closeScreenbox() {
        btnGoodsScreen.setSelected(false);
        // The container hides 300 ms later, which lets the slide-out animation play first.
        gv_screen_box.postDelayed(new Runnable() {
            @Override
            public void run() {
                gv_screen_box.setVisibility(View.GONE);
            }
        }, 300);

        AnimUtils.sildeOutToRight(gvScreen);
    }

    private void openScreenbox() {
        btnGoodsScreen.setSelected(true);
        gv_screen_box.setVisibility(View.VISIBLE);
        AnimUtils.sildeInToRight(gvScreen);
    }

    /**
     * 屏幕属性筛选回调
     *
     * @param datas 筛选出的关键词
     */
    @Override
    public void onClone(List<ItemProperty> datas) {
        // Rebuilds the filters from the selected items. An item with type name "-1" sets the
        // color; if several do, the last one wins. Other items add ids joined by "," and names
        // joined by "$#_!".
        pageIndex = 1;
        closeKeyboard();
        closeScreenbox();

        sAttrid = "";
        sAttrValue = "";
        color_catId = "";

        for (ItemProperty itemProperty : datas) {
            if (itemProperty.getTypeName().equalsIgnoreCase("-1")) {
                // 颜色分类
                color_catId = itemProperty.getTypeId();
            } else {
                // 非颜色分类
                sAttrid += itemProperty.getTypeId() + ",";
                sAttrValue += itemProperty.getName() + "$#_!";
            }
        }

        // Removes the trailing separator, so ids 5 and 9 give "5,9,", which becomes "5,9". With no
        // selection the fields stay empty, and hasAttr resets them to "none".
        int index = sAttrid.lastIndexOf(",");
        if (index != -1) {
            sAttrid = sAttrid.substring(0, index);
        }

        index = sAttrValue.lastIndexOf("$#_!");
        if (index != -1) {
            sAttrValue = sAttrValue.substring(0, index);
        }

        getGoodsList();

    }

    /**
     * 软键盘点击“搜索”事件捕获
     *
     * @param v        控件
     * @param actionId 触发事件的id
     * @param event    事件捕获方式
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Returns false, so the action is not consumed here.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            suosou();
        }
        return false;
    }

    /**
     * 点击搜索事件
     */
    private void suosou() {
        // Outside search mode, a non-empty query opens a new instance in search mode with the
        // current category. Otherwise, including an empty query outside search mode, the list and
        // the filters reload in place from page 1.
        searchStr = edit_search_goods.getText().toString().trim();

        // 如果不是搜索从新打开一个新的界面
        if (!funcType.equalsIgnoreCase(FuncType.SE) && !TextUtils.isEmpty(searchStr)) {
            Intent intent = new Intent(this, GoodsListActivity.class);
            HashMap<String, String> map = new HashMap<>();
            map.put("funcType", FuncType.SE);
            map.put("strCev", searchStr);
            map.put("cateId", cateId);
            intent.putExtra("data", map);
            startActivity(intent);
        } else {
            pageIndex = 1;
            getGoodsList();
            GetAPPPropertyList();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumes close the keyboard.
        closeKeyboard();
        return super.onTouchEvent(event);
    }

    @Override
    public void onItemClick(View v, int position) {

        GoodGridItem goodGridItem = (GoodGridItem) mAdapter.getItem(position);

        // Sends the full query state to the next screen, along with the number of items loaded so
        // far and the tapped goods id and color. The transition starts from the cell's image, and
        // this activity is registered to supply the image to return to.
        HashMap<String, String> map = new HashMap<>();
        map.put("funcType", funcType);
        map.put("strCev", searchStr);
        map.put("cateId", cateId);
        map.put("sortType", sortType);
        map.put("attrid", sAttrid);
        map.put("attrValue", sAttrValue);
        map.put("colorCatId", color_catId);
        map.put("colorId", goodGridItem.getImg_color());
        map.put("sortType", sortType);
        map.put("sortWay", sortWay);
        map.put("countLimit", "" + datas.size());
        map.put("goodsId", goodGridItem.getGoods_id());

        ImageView mImageView = (ImageView) v.findViewById(R.id.imageitem_img);

        ActivityListTransitionHelper.with(this)
                .setGetNewViewer(this)
                .startEnter(mImageView, map);
    }

    /**
     * Returns an adapter position, which is list index + 1 because of the full-width position 0,
     * or -1 when the goods id is absent. Only the first run of items with that id is searched.
     * With ids [A,B,B,C], findID(B, the second B's color) returns 3; with an unknown color it also
     * returns 3, the last B before C.
     */
    public int findID(String goodId, String colorId) {
        int n = datas.size();

        boolean b = false;
        int index = -1;

        for (int i = 0; i < n; i++) {
            GoodGridItem itemGood = datas.get(i);
            if (itemGood.getGoods_id().equalsIgnoreCase(goodId)) {
                b = true;
                index = i + 1;
                if (itemGood.getImg_color().equalsIgnoreCase(colorId)) {
                    return index;
                }
            } else if (b) {
                return index;
            }
        }
        return index;
    }

    @Override
    public int noticeList(Object object) {
        String id = ((ItemColor) object).getGoods_id();
        String cid = ((ItemColor) object).getImg_color();

        int index = findID(id, cid);
        gridLayoutManager.scrollToPosition(index);
        return index;
    }

    @Override
    public View getNewTargetView(int index) {
        // Returns null when no position was found or the view at that position is not laid out.
        if (index != -1) {
            View view = gridLayoutManager.findViewByPosition(index);
            if (view != null) {
                return view.findViewById(R.id.imageitem_img);
            }
        }
        return null;
    }
}

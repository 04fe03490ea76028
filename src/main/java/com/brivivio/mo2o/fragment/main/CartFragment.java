/*
 * Shows the shopping cart: it loads the cart list from the server, keeps each item's selection and
 * edit state across reloads, and totals the price, points and unit counts of the selected items.
 * onIn registers two NotifyManager listeners and schedules a load 300 ms later. onShow reloads
 * only when the cart listener has raised its flag, and item operations arrive as CartOperation
 * objects that lead to removeItem, selectChbAll or updateItem. Each request goes through
 * Mo2oRequestUtil and continues on the UI thread, where the after* methods change mItemDatas and
 * refresh cartAdatper. Every recount uses the shared PriceManager in a fixed order: initPrice,
 * then setItemPrice for each item, then clonePrice.
 */
package com.brivivio.mo2o.fragment.main;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import appframe.utils.GsonUtil;

import bolts.Task;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.config.app.Mo2oConfig;
import com.brivivio.mo2o.fragment.BaseFragment;
import com.brivivio.mo2o.manager.CountManager;
import com.brivivio.mo2o.model.ResultEntity;
import com.brivivio.mo2o.model.cart.CartData;
import com.brivivio.mo2o.model.cart.CartItemChange;
import com.brivivio.mo2o.model.cart.CartItemStateHolder;
import com.brivivio.mo2o.model.cart.CartOperation;
import com.brivivio.mo2o.model.cart.Check;
import com.brivivio.mo2o.model.cart.CheckData;
import com.brivivio.mo2o.model.cart.ItemGoodCart;
import com.brivivio.mo2o.model.cart.UpdateResult;
import com.brivivio.mo2o.model.cart.UpdateResultData;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.util.PriceUtil;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.utils.NotifyManager;
import com.brivivio.mo2o.widget.cart.adapter.CartAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 购物车Fragment
 */

public class CartFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {


    /**
     * Shown while the cart has items and swapped with viewEmpyt whenever the list becomes empty or
     * non-empty.
     */
    View boxGoodsCart;
    View viewEmpyt;
    RecyclerView recyclerView;
    CheckBox chbAll;
    View btnEdit;
    View btnClone;
    TextView btnSibmit;
    TextView txtAllPiont;
    /**
     * Switches between boxSubmit (normal mode) and boxDel (edit mode); toEditBtState and
     * toCloneBtState pick the child by index.
     */
    ViewSwitcher vsBottomBar;
    View boxDel;
    View boxSubmit;
    View btnDel; //批量删除按钮
    View btnToHome; //去首页

    CartAdapter cartAdatper;
    /**
     * Null until the first successful load and replaced on every later load; the after* methods
     * then change it in place and notify cartAdatper.
     */
    List<ItemGoodCart> mItemDatas;
    LinearLayoutManager linearLayoutManager;
    /**
     * Running totals; they are only valid after a full initPrice, setItemPrice, clonePrice pass
     * over the current list.
     */
    PriceManager priceManager;

    /**
     * Raises a flag when a CartFragment-class notification arrives, so onShow knows to reload.
     */
    OnCartUpdateListener onCartUpdateListener;
    OnItemUpdateListener onItemUpdateListener;

    /**
     * initView must run before initEvent, because initEvent sets listeners on the fields that
     * initView fills.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_cart);

        initView();
        initEvent();
    }


    protected void initView() {

        boxGoodsCart = findViewById(R.id.box_goods_cart);
        chbAll = (CheckBox) findViewById(R.id.chb_all_cart);
        viewEmpyt = findViewById(R.id.empyt_view);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        btnEdit = findViewById(R.id.btn_edit_cart);
        btnClone = findViewById(R.id.btn_clone_cart);
        btnSibmit = (TextView) findViewById(R.id.btn_submit_cart);
        txtAllPiont = (TextView) findViewById(R.id.txt_all_piont);
        vsBottomBar = (ViewSwitcher) findViewById(R.id.bottom_bar_cart);
        boxDel = findViewById(R.id.box_del_cart);
        boxSubmit = findViewById(R.id.box_submit_cart);
        btnDel = findViewById(R.id.btn_del_cart);
        btnToHome = findViewById(R.id.btn_to_home_cart);

    }

    /**
     * Creates the listeners and the PriceManager here, so they exist before onIn and onShow read
     * them.
     */
    protected void initEvent() {


        onCartUpdateListener = new OnCartUpdateListener();
        onItemUpdateListener = new OnItemUpdateListener();
        priceManager = new PriceManager();

        cartAdatper = new CartAdapter();
        linearLayoutManager = new LinearLayoutManager(getContext());
        RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setChangeDuration(0);
        recyclerView.setAdapter(cartAdatper);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Slides the bottom bar in and out whenever the displayed child changes.
        vsBottomBar.setInAnimation(getContext(), R.anim.slide_in_bottom);
        vsBottomBar.setOutAnimation(getContext(), R.anim.slide_out_bottom);

        chbAll.setOnCheckedChangeListener(this);
        btnEdit.setOnClickListener(this);
        btnClone.setOnClickListener(this);
        btnSibmit.setOnClickListener(this);
        btnDel.setOnClickListener(this);
        btnToHome.setOnClickListener(this);

    }


    /**
     * Clears the flag before reloading, so one notification causes only one reload.
     */
    @Override
    protected void onShow() {
        super.onShow();
        if (onCartUpdateListener.isChange) {
            onCartUpdateListener.isChange = false;
            toGetCartData();
        }
    }

    /**
     * Both listeners are registered on every entry. The flag is reset because the delayed load
     * below fetches fresh data anyway. The Handler posts to the looper of the thread that calls
     * onIn.
     */
    @Override
    protected void onIn() {
        super.onIn();
        NotifyManager.addUpdateListener(CartOperation.class, onItemUpdateListener);
        NotifyManager.addUpdateListener(CartFragment.class, onCartUpdateListener);

        onCartUpdateListener.isChange = false;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                toGetCartData();
            }
        }, 300);
    }

    /**
     * Notifications sent while the fragment is out are not received, which is why onIn always
     * reloads.
     */
    @Override
    protected void onOut() {
        super.onOut();

        NotifyManager.removeUpdateListener(onItemUpdateListener);
        NotifyManager.removeUpdateListener(onCartUpdateListener);


    }

    /**
     * Enters edit mode: the clone button replaces the edit button and the delete panel is shown.
     * The switch happens only if boxDel is not already shown, so the animation does not replay.
     * Submit is made unclickable while delete is active.
     */
    private void toEditBtState() {
        btnEdit.setVisibility(View.GONE);
        btnClone.setVisibility(View.VISIBLE);


        int index = vsBottomBar.getDisplayedChild();
        int nindex = vsBottomBar.indexOfChild(boxDel);
        if (index != nindex) {
            btnSibmit.setClickable(false);
            btnDel.setClickable(true);
            vsBottomBar.setDisplayedChild(nindex);
        }
    }

    /**
     * Leaves edit mode and mirrors toEditBtState: the submit panel becomes the displayed child and
     * only btnSibmit is clickable.
     */
    private void toCloneBtState() {
        btnEdit.setVisibility(View.VISIBLE);
        btnClone.setVisibility(View.GONE);


        int index = vsBottomBar.getDisplayedChild();
        int nindex = vsBottomBar.indexOfChild(boxSubmit);
        if (index != nindex) {
            btnSibmit.setClickable(true);
            btnDel.setClickable(false);
            vsBottomBar.setDisplayedChild(nindex);
        }
    }

    /**
     * Copies the saved selection and state onto freshly loaded items, matching them by rec_id. In
     * the same pass it recomputes the totals and works out whether every item is selected. Items
     * with no saved entry keep the server's values. With a null or empty map only the prices are
     * recounted, isSelectAll stays true, and chbAll ends up checked.
     */
    public void holdState(HashMap<String, CartItemStateHolder> map) {

        boolean isSelectAll = true;
        if (map != null && !map.isEmpty()) {
            priceManager.initPrice();
            // mItemDatas was assigned just before this call, so it is not null here.
            for (ItemGoodCart itemGoodCart : mItemDatas) {
                CartItemStateHolder cartItemStateHolder = map.get(itemGoodCart.getRec_id());
                if (cartItemStateHolder != null) {
                    int state = cartItemStateHolder.getState();
                    // Saved state 1 (edit mode) is not restored, because afterGetData has already
                    // switched the buttons back to normal mode. For example, an item saved as
                    // state 1 and selected comes back selected, with the server's state.
                    if (state != 1) {
                        itemGoodCart.setState(state);
                    }
                    itemGoodCart.setSelect(cartItemStateHolder.isSelect());
                }
                priceManager.setItemPrice(itemGoodCart);
                if (!itemGoodCart.isSelect()) {
                    isSelectAll = false;
                }
            }
            priceManager.clonePrice();
        } else {
            setSelectPrice();
        }

        selectChbAll(isSelectAll);


    }

    /**
     * 全选或全取消
     *
     * @param isSelect
     */
    public void selectAll(boolean isSelect) {

        priceManager.initPrice();

        if (mItemDatas != null) {
            int n = mItemDatas.size();
            for (int i = 0; i < n; i++) {
                ItemGoodCart itemGoodCart = mItemDatas.get(i);
                itemGoodCart.setSelect(isSelect);
                priceManager.setItemPrice(itemGoodCart);
            }
            cartAdatper.notifyDataSetChanged();
        }

        priceManager.clonePrice();
    }


    /**
     * Recomputes the totals as a side effect, which is how a single item's selection change
     * updates the bar. Returns false for a null or empty list, so chbAll is left unchecked for an
     * empty cart.
     */
    public boolean isSelectAll() {

        boolean isSelectAll = true;

        priceManager.initPrice();

        if(mItemDatas != null && !mItemDatas.isEmpty()) {
            for (ItemGoodCart itemGoodCart : mItemDatas) {
                priceManager.setItemPrice(itemGoodCart);
                if (!itemGoodCart.isSelect()) {
                    isSelectAll = false;
                }
            }
        } else {
            isSelectAll = false;
        }
        priceManager.clonePrice();

        return isSelectAll;
    }


    /**
     * Recounts the totals without changing any selection. mItemDatas must not be null.
     */
    private void setSelectPrice() {

        priceManager.initPrice();
        int n = mItemDatas.size();
        for (int i = 0; i < n; i++) {

            ItemGoodCart itemGoodCart = mItemDatas.get(i);
            priceManager.setItemPrice(itemGoodCart);
        }

        priceManager.clonePrice();
    }


    /**
     * Detaches the listener before setChecked. Otherwise onCheckedChanged would call selectAll and
     * overwrite every item's own selection.
     */
    public void selectChbAll(boolean isSelect) {
        chbAll.setOnCheckedChangeListener(null);
        chbAll.setChecked(isSelect);
        chbAll.setOnCheckedChangeListener(this);
    }

    /**
     * Puts every item into state 1 (edit mode). Rows between the first and last visible positions
     * are also flagged with setCanScroll(true). When nothing is visible both positions are -1, so
     * no row is flagged.
     */
    public void editData() {
        if (mItemDatas != null) {
            toEditBtState();

            int start = linearLayoutManager.findFirstVisibleItemPosition();
            int end = linearLayoutManager.findLastVisibleItemPosition();

            int n = mItemDatas.size();
            for (int i = 0; i < n; i++) {
                ItemGoodCart itemGoodCart = mItemDatas.get(i);
                itemGoodCart.setState(1);
                if (start <= i && i <= end) {
                    itemGoodCart.setCanScroll(true);
                }
            }

            cartAdatper.notifyDataSetChanged();
        }
    }

    /**
     * Requests the list for the logged-in member together with Mo2oConfig.COOKIE_ID. The
     * continuation runs on the UI thread, stops the loading indicator first, and parses only
     * non-null data.
     */
    private void toGetCartData() {

        UserInfos userInfo = LoginManager.getInstance(getContext()).getUserInfos();
        startLoading();

        Mo2oRequestUtil.getInstance(getContext()).getBuyCarGoodList(userInfo.getMemberId(), Mo2oConfig.COOKIE_ID).continueWith(new HttpContinuation<Object>() {
            @Override
            public Object httpThen(String data) throws Exception {
                stopLoading();
                if(data != null) {
                    afterGetData(data);
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }

    /**
     * Needs at least one selected unit. The totals go to the server as strings: for example, 2
     * units at 12.5 are sent as "25.0" and "2". The reply is handled in afterCheckOut.
     */
    private void toCheckOut() {

        if (priceManager.allSelectCount == 0) {
            showMsg(getContext().getString(R.string.cartfragment_tips_atleast_choose_one));
        } else {
            startUpdateLoading();
            Mo2oRequestUtil.getInstance(getContext()).getBuycartYouhuimsg("" + priceManager.allSelectPrice, "" + priceManager.allSelectCount).continueWith(new HttpContinuation<Object>() {
                @Override
                public Object httpThen(String data) throws Exception {
                    stopLoading();
                    if(data != null) {
                        afterCheckOut(data);
                    }

                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }


    }

    /**
     * Leaves edit mode. Every item goes back to state 0, and the visible rows are flagged the same
     * way as in editData.
     */
    public void updateData() {
        if (mItemDatas != null) {
            toCloneBtState();

            int start = linearLayoutManager.findFirstVisibleItemPosition();
            int end = linearLayoutManager.findLastVisibleItemPosition();

            int n = mItemDatas.size();
            for (int i = 0; i < n; i++) {
                ItemGoodCart itemGoodCart = mItemDatas.get(i);
                itemGoodCart.setState(0);
                if (start <= i && i <= end) {
                    itemGoodCart.setCanScroll(true);
                }
            }

            cartAdatper.notifyDataSetChanged();
        }
    }


    /**
     * Sends the item's tcount as the new quantity for its single rec_id. On success the item's
     * number becomes tCount. On failure the server message is shown, and current_number from the
     * first UpdateResult, if present, is stored through afterUpdateError. Out-of-range indexes do
     * nothing.
     */
    public void updateItem(final int i) {
        if (mItemDatas != null) {
            int n = mItemDatas.size();
            if (i >= 0 && i < n) {
                ItemGoodCart itemGoodCart = mItemDatas.get(i);

                List<CartItemChange> cartItemChanges = new ArrayList<>();
                CartItemChange cartItemChange = new CartItemChange();
                cartItemChange.setRecID(itemGoodCart.getRec_id());

                // Declared final so the callback can later write this same value into the item.
                final String tCount = itemGoodCart.getTcount();
                cartItemChange.setNumber(tCount);
                cartItemChanges.add(cartItemChange);
                String jsonStr = GsonUtil.toJson(cartItemChanges);


                startUpdateLoading();

                Mo2oRequestUtil.getInstance(getContext()).batchOptimizeBuycar(jsonStr).continueWith(new HttpContinuation<Object>() {
                    @Override
                    public Object httpThen(String data) throws Exception {

                        stopLoading();

                        if(data != null) {
                            ResultEntity resultEntity = GsonUtil.getObject(data, ResultEntity.class);
                            if(resultEntity.isSucceed()) {
                                afterUpdateItem(i, tCount);
                                return null;
                            } else {
                                showMsg(resultEntity.getMsg());
                                UpdateResultData updateResultData = GsonUtil.getObject(data, UpdateResultData.class);
                                List<UpdateResult> updateResults = updateResultData.getData();
                                // Only the first result is used, because the request carried only
                                // one change.
                                if(!updateResults.isEmpty()) {
                                    String productNumber = updateResults.get(0).getCurrent_number();
                                    afterUpdateError(i, productNumber);
                                    return null;
                                }
                            }
                        }

                        // Reached when data is null or the failure reply holds no results; the row
                        // is then redrawn without a new stock number.
                        afterUpdateError(i, null);

                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);




            }
        }
    }


    /**
     * Deletes every selected item in one batch request, marking each with isDel "1".
     * allSelectCount counts units, so the guard passes as soon as any selected item has a quantity
     * above zero.
     */
    public void removeData() {
        if (priceManager.allSelectCount == 0) {
            showMsg(getContext().getString(R.string.cartfragment_tips_atleast_choose_one));
        } else {

            List<CartItemChange> cartItemChanges = new ArrayList<>();

            if (mItemDatas != null) {
                for (ItemGoodCart itemGoodCart : mItemDatas) {
                    if (itemGoodCart.isSelect()) {
                        CartItemChange cartItemChange = new CartItemChange();
                        cartItemChange.setRecID(itemGoodCart.getRec_id());
                        cartItemChange.setIsDel("1");
                        cartItemChanges.add(cartItemChange);
                    }
                }
            }

            // Skips the request when no item is selected, for example when mItemDatas is null.
            if (!cartItemChanges.isEmpty()) {

                String jsonStr = GsonUtil.toJson(cartItemChanges);

                startUpdateLoading();

                Mo2oRequestUtil.getInstance(getContext()).batchOptimizeBuycar(jsonStr).continueWith(new HttpContinuation<Object>() {
                    @Override
                    public Object httpThen(String data) throws Exception {
                        stopLoading();

                        if(data != null) {
                            ResultEntity resultEntity = GsonUtil.getObject(data, ResultEntity.class);
                            if(resultEntity.isSucceed()) {
                                afterRemoveData();
                            } else {
                                showMsg(resultEntity.getMsg());
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);

            }

        }
    }


    /**
     * Deletes one item by index. The local list changes only in afterRemoveItem, after the server
     * reports success.
     */
    public void removeItem(final int i) {
        if (mItemDatas != null) {
            int n = mItemDatas.size();
            if (i >= 0 && i < n) {
                ItemGoodCart itemGoodCart = mItemDatas.get(i);

                List<CartItemChange> cartItemChanges = new ArrayList<>();
                CartItemChange cartItemChange = new CartItemChange();
                cartItemChange.setRecID(itemGoodCart.getRec_id());
                cartItemChange.setIsDel("1");
                cartItemChanges.add(cartItemChange);
                String jsonStr = GsonUtil.toJson(cartItemChanges);


                startUpdateLoading();

                Mo2oRequestUtil.getInstance(getContext()).batchOptimizeBuycar(jsonStr).continueWith(new HttpContinuation<Object>() {
                    @Override
                    public Object httpThen(String data) throws Exception {

                        stopLoading();

                        if(data != null) {
                            ResultEntity resultEntity = GsonUtil.getObject(data, ResultEntity.class);
                            if(resultEntity.isSucceed()) {
                                afterRemoveItem(i);
                            } else {
                                showMsg(resultEntity.getMsg());
                            }
                        }

                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);




            }
        }
    }


    /**
     * Saves each current item's state and selection by rec_id before the list is replaced, so a
     * reload keeps the user's choices; if two items share a rec_id, the later one wins. holdState
     * and toCloneBtState run only for a non-empty list, while the adapter always gets the new
     * list.
     */
    private void afterGetData(String jsonStr) {

        CartData cartData = GsonUtil.getObject(jsonStr, CartData.class);
        if (cartData.isSucceed()) {
            HashMap<String, CartItemStateHolder> map = null;
            if (mItemDatas != null && !mItemDatas.isEmpty()) {
                map = new HashMap<>();
                for (ItemGoodCart itemGoodCart : mItemDatas) {
                    CartItemStateHolder cartItemStateHolder = new CartItemStateHolder();
                    cartItemStateHolder.setState(itemGoodCart.getState());
                    cartItemStateHolder.setSelect(itemGoodCart.isSelect());
                    map.put(itemGoodCart.getRec_id(), cartItemStateHolder);
                }
            }

            mItemDatas = cartData.getData();
            if (!mItemDatas.isEmpty()) {
                toCloneBtState();
                holdState(map);
                boxGoodsCart.setVisibility(View.VISIBLE);
                viewEmpyt.setVisibility(View.GONE);
            } else {
                boxGoodsCart.setVisibility(View.GONE);
                viewEmpyt.setVisibility(View.VISIBLE);
            }

            cartAdatper.setData(mItemDatas);


        } else {
            showMsg(cartData.getMsg());
        }

    }

    /**
     * Removes the selected items through the iterator, so the list can be changed during the loop,
     * and adds only the remaining items to the totals. For example, with 3 items of which 2 are
     * selected, one item remains and allSelectCount ends at 0.
     */
    private void afterRemoveData() {
        priceManager.initPrice();
        if (mItemDatas != null) {
            Iterator<ItemGoodCart> iterator = mItemDatas.iterator();
            ItemGoodCart itemGoodCart;
            while (iterator.hasNext()) {
                itemGoodCart = iterator.next();
                if (itemGoodCart.isSelect()) {
                    iterator.remove();
                    continue;
                }
                priceManager.setItemPrice(itemGoodCart);
            }


            cartAdatper.notifyDataSetChanged();
            if (mItemDatas.isEmpty()) {
                toCloneBtState();
                boxGoodsCart.setVisibility(View.GONE);
                viewEmpyt.setVisibility(View.VISIBLE);
            }
        }

        priceManager.clonePrice();
    }

    /**
     * The totals are recounted only when the removed item was selected. notifyItemRemoved runs
     * before that so the row's animation starts right away.
     */
    private void afterRemoveItem(int i) {
        ItemGoodCart itemGoodCart = mItemDatas.remove(i);
        cartAdatper.notifyItemRemoved(i);
        if (itemGoodCart.isSelect()) {
            this.setSelectPrice();
        }

        if (mItemDatas.isEmpty()) {
            toCloneBtState();
            boxGoodsCart.setVisibility(View.GONE);
            viewEmpyt.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Writes the confirmed quantity into number. The totals are recounted only if the item is
     * selected, since unselected items add only to allCount.
     */
    private void afterUpdateItem(int i, String tCount) {
        ItemGoodCart itemGoodCart = mItemDatas.get(i);
        itemGoodCart.setNumber(tCount);
        if (itemGoodCart.isSelect()) {
            this.setSelectPrice();
        }
        cartAdatper.notifyItemChanged(i);
    }

    /**
     * Leaves number unchanged and stores a non-empty server stock value in product_number. The row
     * is then redrawn.
     */
    private void afterUpdateError(int i, String productNumber) {
        ItemGoodCart itemGoodCart = mItemDatas.get(i);
        if(!TextUtils.isEmpty(productNumber)) {
            itemGoodCart.setProduct_number(productNumber);
        }
        if (itemGoodCart.isSelect()) {
            this.setSelectPrice();
        }
        cartAdatper.notifyItemChanged(i);
    }

    /**
     * An id of "0" lets checkout continue, passing mCartListStr (the comma-separated product ids
     * from the last recount) as idListStr. Any other id shows the server's alert text instead.
     */
    protected void afterCheckOut(String jsonStr) {
        CheckData checkData = GsonUtil.getObject(jsonStr, CheckData.class);
        if (checkData.isSucceed()) {
            Check data = checkData.getData();
            if (data.getId().equals("0")) {
                HashMap<String, String> dataMap = new HashMap<>();
                dataMap.put("idListStr", priceManager.mCartListStr);
                MainApplicationUtil.getActivityJumpManager().gotoSubmitOrder(getContext(), dataMap);
            } else {
                showMsg(data.getAlert_text());
            }
        } else {
            showMsg(checkData.getMsg());
        }
    }


    /**
     * Reached only when the user toggles chbAll, because selectChbAll detaches this listener for
     * changes made in code.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        selectAll(isChecked);
    }


    /**
     * Sends each bottom-bar or header button to its action; ids not listed here are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit_cart: {
                editData();
            }
            break;
            case R.id.btn_clone_cart: {
                updateData();
            }
            break;
            case R.id.btn_del_cart: {
                removeData();
            }
            break;
            case R.id.btn_submit_cart: {
                toCheckOut();
            }
            break;
            case R.id.btn_to_home_cart: {
                MainApplicationUtil.getActivityJumpManager().gotoHomeTip(getContext(), null);
            }
            break;
        }
    }


    /**
     * Holds the totals for the bottom bar. The fields are read directly by toCheckOut, removeData
     * and afterCheckOut.
     */
    private class PriceManager {

        private double allSelectPrice = 0;
        private int allSelectPiont = 0;
        private int allSelectCount = 0;
        private int allCount = 0;
        private String mCartListStr = "";

        private void initPrice() {
            allSelectPrice = 0;
            allSelectPiont = 0;
            allSelectCount = 0;
            allCount = 0;
            mCartListStr = "";
        }

        /**
         * number is parsed as an int and added to allCount for every item. Only selected items add
         * to the selection totals, with goods_type "1" priced by goods_price and any other type by
         * exchange_price. For example, number "2", goods_price "9.9" and integral "5" add 2 units,
         * 19.8 and 10 points. The compound assignment narrows the points to an int, so 3 x 1.5
         * adds 4.
         */
        private void setItemPrice(ItemGoodCart itemGoodCart) {

            int count = Integer.parseInt(itemGoodCart.getNumber());
            allCount += count;
            if (itemGoodCart.isSelect()) {

                allSelectCount += count;

                double price;
                boolean isNormalGood = itemGoodCart.getGoods_type().equals("1");
                if (isNormalGood) {
                    price = Double.parseDouble(itemGoodCart.getGoods_price());
                } else {
                    // 兑换商品价格
                    price = Double.parseDouble(itemGoodCart.getExchange_price());
                }
                allSelectPrice += count * price;

                double piont = Double.parseDouble(itemGoodCart.getIntegral());
                allSelectPiont += count * piont;

                // Each id gets a leading comma, so two items give ",7,9".
                mCartListStr += "," + itemGoodCart.getProduct_id();
            }
        }


        /**
         * Strips the first comma, so ",7,9" becomes "7,9". It must run exactly once per initPrice
         * pass, because a second run would give "79". It then shows the price, points and selected
         * count and publishes allCount to CountManager.
         */
        private void clonePrice() {

            mCartListStr = mCartListStr.replaceFirst(",", "");
            txtAllPiont.setText(PriceUtil.getShowPrice(allSelectPrice, allSelectPiont));
            btnSibmit.setText(getContext().getString(R.string.cartfragment_go2count) + "(" + allSelectCount + ")");

            CountManager.getInstance(getContext()).setCartCount(allCount);
        }
    }


    /**
     * Only raises a flag; the reload waits for the next onShow.
     */
    class OnCartUpdateListener implements NotifyManager.OnUpdateListener {

        public boolean isChange = false;

        @Override
        public void onUpdataed(Object t) {
            isChange = true;
        }
    }

    /**
     * Casts the payload to CartOperation without checking its type. Type 2 changes no item; it
     * only refreshes chbAll and the totals. Any other type value is ignored.
     */
    class OnItemUpdateListener implements NotifyManager.OnUpdateListener {

        @Override
        public void onUpdataed(Object t) {

            CartOperation cartOperation = (CartOperation) t;

            // 1: remove item, 2: selection changed, 3: count changed
            if (cartOperation.getType() == 1) {
                removeItem(cartOperation.getIndex());
            } else if (cartOperation.getType() == 2) {
                selectChbAll(isSelectAll());
            } else if(cartOperation.getType() == 3) {
                updateItem(cartOperation.getIndex());
            }
        }
    }

}

/*
 * Shows the member's delivery addresses in one of two modes chosen by the "type" extra: managing
 * them, or choosing one for an order. The list is reloaded from the server on every onResume, and
 * bindReceiver puts a placeholder item at index 0 that the adapter draws as an add-address row
 * opening the editor. Row actions arrive through NotifyManager as ADSOperation events holding a
 * list index and a kind: 1 deletes, 2 makes the address default in manager mode or copies it into
 * static OrderSubmitActivity fields in choose mode, and 3 opens the editor. OnItemUpdateListener
 * handles these events; it is registered in initEvent and removed in onDestroy.
 */
package com.brivivio.mo2o.activities.receiver;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import appframe.utils.GsonUtil;
import appframe.widget.adapter.recyclerview.StandardAdapter;

import bolts.Task;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.activities.order.OrderSubmitActivity;
import com.brivivio.mo2o.model.ResultEntity;
import com.brivivio.mo2o.model.receiver.ADSOperation;
import com.brivivio.mo2o.model.receiver.ItemAds;
import com.brivivio.mo2o.model.receiver.ReceiverData;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.utils.NotifyManager;
import com.brivivio.mo2o.widget.receiver.ItemAdsView;
import com.calrilor.customdialog.IOSDialog;

import java.util.HashMap;
import java.util.List;

public class ReceiverActivity extends TitleBarActivity {
    public static final String TYPE_MANAGER = "0";
    public static final String TYPE_CHOOSE = "1";
    /**
     * 0,管理，1，选择
     */
    private String type = TYPE_MANAGER;
    RecyclerView recyclerView;
    AddressAdatper addressAdatper;
    OnItemUpdateListener onItemUpdateListener;
    LinearLayoutManager linearLayoutManager;
    List<ItemAds> itemAdses;
    UserInfos userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiver_page);
        // Order matters: initData sets type and userInfo, and initView finds recyclerView, before
        // initEvent uses both for the adapter and the title.
        initData();
        initView();
        initEvent();
    }

    protected void initData() {
        userInfo = LoginManager.getInstance(this).getUserInfos();
        // Without a "type" extra the screen opens in manager mode.
        type = getData("type", TYPE_MANAGER);
    }

    protected void initView() {
        recyclerView = findViewById(R.id.recyclerview);
    }

    protected void initEvent() {
        onItemUpdateListener = new OnItemUpdateListener();
        // Registration is paired with removeUpdateListener in onDestroy, so events stop reaching
        // this activity once it is gone.
        NotifyManager.addUpdateListener(ADSOperation.class, onItemUpdateListener);
        addressAdatper = new AddressAdatper();
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setAdapter(addressAdatper);
        recyclerView.setLayoutManager(linearLayoutManager);
        if (type.equalsIgnoreCase(TYPE_MANAGER)) {
            setTitle(getString(R.string.tt_receiver));
        } else {
            setTitle(getString(R.string.receiver_choose_address));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading in onResume rather than once in onCreate lets the list pick up addresses added
        // or changed in the editor when the user comes back.
        LoadReceiver();
    }

    @Override
    protected void onDestroy() {
        NotifyManager.removeUpdateListener(onItemUpdateListener);
        super.onDestroy();
    }

    private void LoadReceiver() {
        showLoading(true);
        Mo2oRequestUtil.getInstance(this)
                .getUserAddressList(userInfo.getMemberId())
                .continueWith(new HttpContinuation<Object>() {
                    @Override
                    public Object httpThen(String jsonStr) throws Exception {
                        showLoading(false);
                        if (jsonStr != null) {
                            bindReceiver(jsonStr);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    public void bindReceiver(String jsonStr) throws Exception {
        // A failed response changes nothing and shows no message; the previous list stays.
        ReceiverData groupData = GsonUtil.getObject(jsonStr, ReceiverData.class);
        if (groupData.isSucceed()) {
            itemAdses = groupData.getData();
            // The placeholder at index 0 shifts every server address down by one, so adapter
            // positions and ADSOperation indexes count the add row too. For example, with 3 server
            // addresses the list holds 4 items and the first address is at position 1.
            ItemAds emptyItem = new ItemAds();
            emptyItem.setEmpyt(true);
            itemAdses.add(0, emptyItem);
            addressAdatper.setData(itemAdses);
        }
    }

    private void delItem(final int position) {
        IOSDialog.Builder builder = new IOSDialog.Builder(this)
                .setTitle(getString(R.string.userorderinfo_tips))
                .setMessage(getString(R.string.receiver_tips_sure2delete))
                .setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The item is looked up only when the user confirms, by the position
                        // captured when the dialog was opened.
                        final ItemAds item = (ItemAds) addressAdatper.getItem(position);
                        Mo2oRequestUtil.getInstance(ReceiverActivity.this)
                                .delAddress(item.getAddress_id())
                                .continueWith(new HttpContinuation<Object>() {
                                    @Override
                                    public Object httpThen(String jsonStr) throws Exception {
                                        showLoading(false);
                                        if (jsonStr != null) {
                                            ResultEntity resultEntity = GsonUtil.getObject(jsonStr, ResultEntity.class);
                                            if (resultEntity.isSucceed()) {
                                                // Removes the entry from itemAdses, the list handed
                                                // to the adapter in bindReceiver, then notifies only
                                                // that row.
                                                itemAdses.remove(position);
                                                addressAdatper.notifyItemRemoved(position);
                                                // A size of 1 or less means only the add placeholder
                                                // is left, so every address is gone and the order
                                                // screen's copied address is cleared.
                                                if(itemAdses.size() <= 1){
                                                    OrderSubmitActivity.PaySelAddressIsStore = "";
                                                    OrderSubmitActivity.PaySeladdressId = "";
                                                    OrderSubmitActivity.PaySelConsignee = "";
                                                    OrderSubmitActivity.PaySeladdress = "";
                                                    OrderSubmitActivity.PaySelmobile = "";
                                                }
                                            } else {
                                                showMsg(resultEntity.getMsg());
                                            }
                                        }
                                        return null;
                                    }
                                }, Task.UI_THREAD_EXECUTOR);
                    }
                })
                .setNegativeButton();
        builder.create().show();
    }

    private void setDefaultItem(final int position) {
        final ItemAds item = (ItemAds) addressAdatper.getItem(position);
        // An address that is already the default sends no request.
        if (!item.isDefault()) {
            showLoading(true);
            Mo2oRequestUtil.getInstance(this)
                    .updateAddressIsDefault(item.getAddress_id())
                    .continueWith(new HttpContinuation<Object>() {
                        @Override
                        public Object httpThen(String jsonStr) throws Exception {
                            showLoading(false);
                            if (jsonStr != null) {
                                ResultEntity resultEntity = GsonUtil.getObject(jsonStr, ResultEntity.class);
                                if (resultEntity.isSucceed()) {
                                    // The visible range is read once, so only rows on screen get
                                    // the animation flag.
                                    int first = linearLayoutManager.findFirstVisibleItemPosition();
                                    int end = linearLayoutManager.findLastVisibleItemPosition();
                                    int n = itemAdses.size();
                                    for (int i = 0; i < n; i++) {
                                        // This loop variable shadows the outer item; every entry,
                                        // including the placeholder, is reset to "0".
                                        ItemAds item = itemAdses.get(i);
                                        item.setIsDefault("0");
                                        if (first <= i && i <= end) {
                                            item.setHasAnmi(true);
                                        }
                                    }
                                    // This is the outer item taken from position before the
                                    // request, so after the reset exactly that address is marked
                                    // "1". For example, tapping position 2 leaves only
                                    // itemAdses[2] with isDefault "1".
                                    item.setIsDefault("1");
                                    addressAdatper.notifyDataSetChanged();
                                } else {
                                    showMsg(resultEntity.getMsg());
                                }
                            }
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
        }
    }

    private void selectItem(final int position) {
        final ItemAds item = (ItemAds) addressAdatper.getItem(position);
        // Copies the address into the order screen's static fields; the displayed address joins
        // the district text and the street address with no separator.
        OrderSubmitActivity.PaySelAddressIsStore = item.getIsStore();
        OrderSubmitActivity.PaySeladdressId = item.getAddress_id();
        OrderSubmitActivity.PaySelConsignee = item.getConsignee();
        OrderSubmitActivity.PaySeladdress =  item.getDistinctAddress()+item.getAddress();
        OrderSubmitActivity.PaySelmobile = item.getMobile();
        finish();
    }

    private void editItem(final int position) {
        HashMap<String, String> dataMap = new HashMap<String, String>();
        ItemAds item = (ItemAds) addressAdatper.getItem(position);
        // The editor receives the whole item as JSON under "itemJsonStr" together with TYPE_EDIT,
        // and parses it back into an ItemAds.
        String itemJsonStr = GsonUtil.toJson(item);
        dataMap.put("type", ReceiverEditorActivity.TYPE_EDIT);
        dataMap.put("itemJsonStr", itemJsonStr);
        MainApplicationUtil.getActivityJumpManager().gotoReceiverEditor(this, dataMap);
    }

    class AddressAdatper extends StandardAdapter<CartItemHolder> {
        /**
         * View type used for the add-address row.
         */
        public static final int emtpy = 0;

        @Override
        public CartItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            // Because getItemViewType returns the position, only position 0 has view type 0. That
            // row is inflated from item_address_add with the editor click listener, and every
            // other row is an ItemAdsView.
            if (viewType == emtpy) {
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_add, parent, false);
                view.setOnClickListener(onClickListener);
            } else {
                view = new ItemAdsView(parent.getContext());
            }
            CartItemHolder holder = new CartItemHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(CartItemHolder holder, int position) {
            ItemAds item = (ItemAds) getItem(position);
            // The add row has nothing to bind; only address rows receive the item and the current
            // mode.
            if (holder.getItemViewType() != emtpy) {
                ((ItemAdsView) holder.itemView).setData(item,type);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so position 0 alone matches emtpy, and
            // RecyclerView reuses a view only for the same position.
            return position;
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> dataMap = new HashMap<String, String>();
                // Opens the editor with only a "mode" entry set to "0".
                dataMap.put("mode", "0");
                MainApplicationUtil.getActivityJumpManager().gotoReceiverEditor(v.getContext(), dataMap);
            }
        };
    }

    class OnItemUpdateListener implements NotifyManager.OnUpdateListener {
        @Override
        public void onUpdataed(Object t) {
            ADSOperation cartOperation = (ADSOperation) t;
            // The kind of operation picks the action, and the index is passed on as the adapter
            // position.
            if (cartOperation.getType() == 1) {
                delItem(cartOperation.getIndex());
            } else if (cartOperation.getType() == 2) {
                // Kind 2 depends on the mode: in manager mode it sets the default, otherwise it
                // selects the address and closes the screen.
                if(type.equalsIgnoreCase(TYPE_MANAGER)){
                    setDefaultItem(cartOperation.getIndex());
                }else{
                    selectItem(cartOperation.getIndex());
                }

            } else if (cartOperation.getType() == 3) {
                editItem(cartOperation.getIndex());
            }
        }
    }

    public static class CartItemHolder extends RecyclerView.ViewHolder {
        public CartItemHolder(View itemView) {
            super(itemView);
            // Only ItemAdsView rows get a back-reference to their holder; the add row is a plain
            // inflated view.
            if (itemView instanceof ItemAdsView) {
                ((ItemAdsView) itemView).setHolder(this);
            }
        }
    }
}

/*
 * Lists the signed-in member's collected goods in a paged RecyclerView and lets the user open one
 * or remove one. CollectPageDataHelper does the paging and reports back through the
 * PageDataHelprAmpl callbacks. StandardAdapter hands row creation and binding to this activity
 * through OnMakeItemListener. The adapter's data list is shared state: onRequest installs it, and
 * deleteCollect removes entries from it only after the server confirms the deletion.
 */
package com.brivivio.mo2o.activities.publictool;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import appframe.utils.GsonUtil;
import appframe.widget.adapter.recyclerview.StandardAdapter;

import bolts.Task;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.activities.goods.GoodsDetailActivity;
import com.brivivio.mo2o.activityhelper.PageDataHelper;
import com.brivivio.mo2o.activityhelper.collect.CollectPageDataHelper;
import com.brivivio.mo2o.config.app.Mo2oConfig;
import com.brivivio.mo2o.model.ResultEntity;
import com.brivivio.mo2o.model.collect.ItemCollect;
import com.brivivio.mo2o.model.userinfos.UserInfos;
import com.brivivio.mo2o.util.LoginManager;
import com.brivivio.mo2o.utils.GlideUtil;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.calrilor.customdialog.IOSDialog;

import java.util.HashMap;
import java.util.List;

public class CollectActivity extends TitleBarActivity implements StandardAdapter.OnMakeItemListener<CollectActivity.ViewHolder>, PageDataHelper.PageDataHelprAmpl<ItemCollect> {

    CollectPageDataHelper collectPageDataHelper;
    RecyclerView recyclerView;
    StandardAdapter<ViewHolder> standardAdapter;
    UserInfos userInfo;
    View viewEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        // initData has to come first, because initEvent reads the member id from userInfo when it
        // configures the paging helper.
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        userInfo = LoginManager.getInstance(this).getUserInfos();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        viewEmpty = findViewById(R.id.view_empty);
    }

    private void initEvent() {
        DefaultItemAnimator mAnimator = new DefaultItemAnimator();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        collectPageDataHelper = new CollectPageDataHelper(this);
        standardAdapter = new StandardAdapter<>();
        recyclerView.setItemAnimator(mAnimator);
        recyclerView.setLayoutManager(linearLayoutManager);
        standardAdapter.setOnMakeItemListener(this);
        recyclerView.setAdapter(standardAdapter);

        // The helper is given a start of 1 and a count of 10. init() is called last, after the
        // adapter, root view, params and callback are in place, so the first response can be
        // delivered.
        collectPageDataHelper.setStart(1);
        collectPageDataHelper.setCount(10);
        collectPageDataHelper.setRootView(this);
        collectPageDataHelper.setParams(userInfo.getMemberId(), "0");
        collectPageDataHelper.setPageDataHelprAmpl(this);
        collectPageDataHelper.init();
    }



    @Override
    public void onBindView(int position, ViewHolder holder) {
        // getItem's result is cast because the list was installed by onRequest with ItemCollect
        // objects.
        ItemCollect mItemCollect = (ItemCollect) standardAdapter.getItem(position);
        holder.tvTitle.setText(mItemCollect.get_goods_name());
        holder.tvSn.setText(mItemCollect.get_goods_sn());
        GlideUtil.loadImage(mItemCollect.get_goods_thumb(), holder.imgGood);

    }

    @Override
    public ViewHolder onCreateView(int position, ViewGroup parent) {
        // Rows reuse the scan_history list-item layout. Its remove button is made visible here
        // because this screen lets the user delete entries.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.scan_history_linear_list_item, parent, false));
        holder.btnRemove.setVisibility(View.VISIBLE);
        return holder;
    }

    /**
     * One holder serves both kinds of click: the remove button asks for confirmation before
     * deleting, and a click anywhere else on the row opens the goods detail screen.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView tvTitle, tvSn;
        ImageView imgGood;
        View btnRemove;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.scan_history_linear_list_item_text_title);
            tvSn = (TextView) itemView.findViewById(R.id.scan_history_linear_list_item_text_code);
            imgGood = (ImageView) itemView.findViewById(R.id.scan_history_linear_list_item_image);
            btnRemove = itemView.findViewById(R.id.btnRemove);
            // The remove button and the whole row share this holder as their listener; onClick
            // tells them apart by view id.
            btnRemove.setOnClickListener(this);


            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(final View v) {
            // The position is read when the click happens and captured for the dialog callback, so
            // the delete targets the row that was tapped even though the user confirms later.
            final int p = getAdapterPosition();
            if (v.getId() == R.id.btnRemove) {
                IOSDialog.Builder builder = new IOSDialog.Builder(CollectActivity.this);
                builder.setTitle(getString(R.string.userorderinfo_tips));
                builder.setMessage(getString(R.string.msg_delete_confirm));
                builder.setPositiveButton(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        deleteCollect(p);
                    }
                }).setNegativeButton();
                IOSDialog mIOSDialog = builder.create();
                // The dialog can be dismissed without choosing a button, and then nothing is
                // deleted.
                mIOSDialog.setCancelable(true);
                mIOSDialog.show();
            } else {
                ItemCollect mItemCollect = (ItemCollect) standardAdapter.getItem(p);
                Intent intent = new Intent(CollectActivity.this, GoodsDetailActivity.class);
                HashMap<String, String> dataMap = new HashMap<>();
                // GoodsDetailActivity gets its arguments as a HashMap under the "data" extra. The
                // goods type is fixed to "110" for every collected item, and the id comes from the
                // tapped item.
                dataMap.put("goodsType", "110");
                dataMap.put("goodsId", mItemCollect.get_goods_id());
                intent.putExtra("data", dataMap);
                startActivity(intent);
            }
        }
    }

    /**
     * 删除收藏项
     *
     * @param adapterPosition 下标
     */
    public void deleteCollect(final int adapterPosition) {
        // Returning early on an empty adapter keeps the get() below from running when there are no
        // items.
        if (standardAdapter.getItemCount() == 0) {
            return;
        }
        // The list is read now and used again in the callback, where the confirmed position is
        // removed from it.
        final List<?> itemCollects = standardAdapter.getData();
        ItemCollect itemCollect = (ItemCollect) itemCollects.get(adapterPosition);
        showLoading(true);
        // The request sends the member id, the goods id and Mo2oConfig.COOKIE_ID. The continuation
        // runs on Task.UI_THREAD_EXECUTOR so it can hide the loader, show messages and update the
        // adapter.
        Mo2oRequestUtil.getInstance(this)
                .delCollect(userInfo.getMemberId(), itemCollect.get_goods_id(), Mo2oConfig.COOKIE_ID)
                .continueWith(new HttpContinuation<Object>() {
                    @Override
                    public Object httpThen(String data) throws Exception {
                        // The loader is hidden first, so it also clears when data is null or the
                        // server reports failure.
                        showLoading(false);
                        if (data != null) {
                            ResultEntity resultEntity = GsonUtil.getObject(data, ResultEntity.class);
                            if (resultEntity.isSucceed()) {
                                showToastMsg(getString(R.string.msg_delete_success));
                                // The item is removed from the list before notifyItemRemoved, so
                                // only that row animates out. For example, deleting position 2 of
                                // 5 leaves 4 rows, and the later ones move up by one.
                                itemCollects.remove(adapterPosition);
                                standardAdapter.notifyItemRemoved(adapterPosition);
                                // When the last item is deleted, reSet is called on the paging
                                // helper instead of leaving it on the emptied page.
                                if (standardAdapter.getItemCount() == 0) {
                                    collectPageDataHelper.reSet();
                                }

                            } else {
                                // On a failure the server reports, its own message is shown and
                                // the list is left as it was.
                                showMsg(resultEntity.getMsg());
                            }
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }


    @Override
    public void onRequest(List<ItemCollect> data, List<ItemCollect> items) {
        // The first list is installed as the adapter's data. The items argument is not read here.
        standardAdapter.setData(data);
    }

    @Override
    public void onLoad(List<ItemCollect> items) {
        // Only redraws; the items argument is not read, so the adapter shows whatever its current
        // data list holds.
        standardAdapter.notifyDataSetChanged();
    }


    @Override
    public void onEnd() {
        // Called when the helper reports that there are no more pages to load.
        showToastMsg(getString(R.string.no_more));
    }

    @Override
    public void onError(String msg) {
        // An empty message is treated as a network failure and shown as a toast with the generic
        // network error; any other text goes through showMsg.
        if (TextUtils.isEmpty(msg)) {
            showToastMsg(getResources().getString(R.string.NetWorkingError));
        } else {
            showMsg(msg);
        }
    }
}

/*
 * Lists brand articles page by page, with pull-to-refresh and pull-to-load. The articles live in
 * the static list data, which the adapter holds by reference, so each change to it followed by
 * notifyDataSetChanged updates the ListView. Refresh calls initData, which resets index and clears
 * data before calling getData; load calls getData alone. getData increments index and requests
 * that page with a page size of 5. afterGetData parses the JSON by hand into BrandArticleEntity
 * objects and appends them, and tapping a row passes its position to the jump manager.
 */
package com.brivivio.mo2o.activities.brand;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import appframe.utils.ResIDUtils;

import bolts.Task;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.utils.GlideUtil;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.calrilor.pullrefreshview.layout.BaseFooterView;
import com.calrilor.pullrefreshview.layout.BaseHeaderView;
import com.calrilor.pullrefreshview.layout.PullRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandsActivity extends TitleBarActivity implements BaseHeaderView.OnRefreshListener, BaseFooterView.OnLoadListener {

    PullRefreshLayout pullRefreshLayout;
    BaseHeaderView baseHeaderView;
    BaseFooterView baseFooterView;
    private ListView listView;
    private MyAdapter myAdapter;
    /**
     * Static, so it is shared by every instance and replaced whenever initViews runs. Rows are
     * addressed by their position in it.
     */
    public static List<BrandArticleEntity> data;

    /**
     * Number of the last page requested. getData raises it before the request, so the first
     * request after initData asks for page 1.
     */
    int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brands);
        initViews();
        initData();
    }

    private void initViews() {
        pullRefreshLayout = (PullRefreshLayout) findViewById(R.id.root);
        baseHeaderView = (BaseHeaderView) findViewById(R.id.header);
        baseFooterView = (BaseFooterView) findViewById(R.id.footer);
        listView = (ListView) findViewById(R.id.brands_list);
        listView.setOnItemClickListener(new ListViewItemOnClickListener());
        data = new ArrayList<>();
        baseHeaderView.setOnRefreshListener(this);
        baseFooterView.setOnLoadListener(this);
        myAdapter = new MyAdapter(getLayoutInflater(), data);
        listView.setAdapter(myAdapter);
    }

    private void initData() {
        index = 0;
        data.clear();
        myAdapter.notifyDataSetChanged();
        getData();
    }

    private void getData() {
        index++;
        // Page number and page size are sent as strings, e.g. index 3 asks for page "3" with 5
        // items.
        Mo2oRequestUtil.getInstance(this).getMotoBrandBlogListForpage(index + "", "5")
                .continueWith(new HttpContinuation<Object>() {

                    @Override
                    public Object httpThen(String data) throws Exception {
                        // A null body counts as a failure: paging restarts at 0, the list empties
                        // and both pull indicators stop.
                        if (data != null) {
                            afterGetData(data);
                        } else {
                            index = 0;
                            // The class name is needed because the callback parameter data hides
                            // the static field.
                            BrandsActivity.data.clear();
                            baseHeaderView.stopRefresh();
                            baseFooterView.stopLoad();
                            myAdapter.notifyDataSetChanged();
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);

    }

    private void gotoBrandArticleActivity(int position) {
        HashMap<String, String> dataMap = new HashMap<>();
        // The target receives only the row position as a string, not the article itself.
        dataMap.put("BrandArticle_Position", Integer.toString(position));
        MainApplicationUtil.getActivityJumpManager().gotoBrandArticle(this, dataMap);
    }

    /**
     * Runs on the UI thread. It returns the shared list, which getData does not use.
     */
    private List<BrandArticleEntity> afterGetData(String dataStr) {
        // The indicators stop before parsing, so they end even when parsing fails.
        baseHeaderView.stopRefresh();
        baseFooterView.stopLoad();
        try {
            JSONObject json = new JSONObject(dataStr);
            int code = json.getInt("code");
            // msg is read but ignored. getString still throws if it is missing, which sends
            // control to the catch block.
            json.getString("msg");
            // This local array hides the static field of the same name, so the field is reached
            // through the class name below.
            JSONArray data = json.getJSONArray("data");
            // An empty page rolls index back by one, so the next load asks for the same page
            // again. This check runs before code is tested.
            if (data.length() == 0) {
                Toast.makeText(BrandsActivity.this, getResources().getString(R.string.msg_nomore), Toast.LENGTH_SHORT).show();
                index -= 1;
                return BrandsActivity.data;
            }
            // Rows are added only when code is 1. Any other code leaves the list unchanged, but
            // index stays advanced.
            if (code == 1) {
                for (int i = 0; i < data.length(); i++) {
                    BrandArticleEntity dataEntity = new BrandArticleEntity();
                    JSONObject a = (JSONObject) data.get(i);
                    // Each getString throws if its key is missing. The catch block then clears the
                    // whole list, including rows added earlier in this loop.
                    dataEntity.title = a.getString("_blog_name");
                    dataEntity.date = a.getString("_create_time");
                    dataEntity.imageUrl = a.getString("_blog_thumb");
                    dataEntity.preveiw = a.getString("_blog_brief");
                    dataEntity.content = a.getString("_blog_content");
                    dataEntity.typeName = a.getString("_blogtype_name");
                    dataEntity.id = a.getString("_blog_id");
                    BrandsActivity.data.add(dataEntity);
                }
            }
        } catch (JSONException e) {
            // Any malformed response resets paging to 0 and removes all rows, including those from
            // earlier pages.
            index = 0;
            BrandsActivity.data.clear();
            e.printStackTrace();
        }
        myAdapter.notifyDataSetChanged();
        return BrandsActivity.data;
    }

    /**
     * Holds one article. Its fields start as empty strings rather than null.
     */
    class BrandArticleEntity {
        public String title = "";
        public String date = "";
        public String imageUrl = "";
        public String preveiw = "";
        public String content = "";
        public String typeName = "";
        public String id = "";
    }

    private class ListViewItemOnClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            gotoBrandArticleActivity(position);
        }
    }

    public class MyAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<BrandArticleEntity> list;

        /**
         * This form starts with its own empty list, not connected to data.
         */
        public MyAdapter() {
            inflater = getLayoutInflater();
            list = new ArrayList<>();
        }

        public MyAdapter(LayoutInflater inflater, List<BrandArticleEntity> list) {
            this.inflater = inflater;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return position < list.size() ? list.get(position)
                    : null;
        }

        @Override
        public long getItemId(int position) {
            // Parses id as a long, and positions past the end give 0. A non-numeric id makes
            // parseLong throw.
            return position < list.size() ? Long
                    .parseLong(list.get(position).id)
                    : 0;
        }

        /**
         * 如果能进if使用旧View，重新设置Holder
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BrandArticleEntity dataEntity = list.get(position);
            // A recycled view is reused only when its id is brands_list_item; otherwise a new row
            // is inflated.
            View view = convertView != null
                    && convertView.getId() == R.id.brands_list_item ? convertView
                    : inflater.inflate(R.layout.brands_list_item, parent, false);
            BrandArticleEntity tag = (BrandArticleEntity) view.getTag();
            BrandArticleEntity holder = dataEntity;
            // The tag is set to the article shown, so the view always carries its current entity.
            view.setTag(holder);
            ResIDUtils.setText(view, R.id.brands_list_item_text_title, holder.title);
            ResIDUtils.setText(view, R.id.brands_list_item_text_date, holder.date);
            ResIDUtils.setText(view, R.id.brands_list_item_text_title, holder.title);
            // Two ideographic spaces indent the preview like the start of a paragraph.
            ResIDUtils.setText(view, R.id.brands_list_item_text_preview, "\u3000\u3000" + holder.preveiw);
            GlideUtil.loadImage(view, holder.imageUrl, R.id.brands_list_item_image);
            return view;
        }
    }

    @Override
    public void onLoad(final BaseFooterView baseFooterView) {
        // Loading starts one second after the footer fires, on the main thread.
        baseFooterView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        }, 1000);
    }

    @Override
    public void onRefresh(final BaseHeaderView baseHeaderView) {
        // Refresh starts one second after the header fires, on the main thread.
        baseHeaderView.postDelayed(new Runnable() {
            @Override
            public void run() {
                initData();
            }
        }, 1000);
    }
}

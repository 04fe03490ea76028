/*
 * Shows the user guide list in the brands layout. onCreate turns on the loading indicator, sets up
 * row clicks and requests the whole list once, with no paging or refresh. afterGetData runs on the
 * UI thread. It builds a new static data list from the JSON, and only then creates the adapter
 * over it and attaches it, so the ListView has no adapter until a response arrives. A tapped row's
 * position goes to the jump manager under GuideArticle_Position.
 */
package com.brivivio.mo2o.activities.brand;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import appframe.utils.ResIDUtils;

import bolts.Task;

import com.brivivio.mo2o.MainApplicationUtil;
import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.utils.GlideUtil;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserGuideListActivity extends TitleBarActivity {
    /**
     * Static, and replaced by a new list on each response.
     */
    public static List<BrandArticleEntity> data;

    private ListView listView;
    private MyAdapter myAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brands);
        showLoading(true);
        initViews();
        initData();
    }

    private void initViews() {

        listView = (ListView) findViewById(R.id.brands_list);
        listView.setOnItemClickListener(new ListViewItemOnClickListener());
    }

    private void initData() {
        Mo2oRequestUtil.getInstance(this).getUserAgentGuideList()
                .continueWith(new HttpContinuation<Object>() {

                    @Override
                    public Object httpThen(String data) throws Exception {
                        // On a null body only the loading indicator is hidden, and the list stays
                        // without an adapter.
                        if (data != null) {
                            afterGetData(data);
                        } else {
                            showLoading(false);
                        }
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    private void gotoBrandArticleActivity(int position) {
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("GuideArticle_Position", Integer.toString(position));
        MainApplicationUtil.getActivityJumpManager().gotoUserGuide(this, dataMap);
    }

    private void afterGetData(String jsonStr) {
        showLoading(false);
        // A new list is made each time, so a second response does not mix with the first.
        data = new ArrayList<>();
        try {
            JSONObject json = new JSONObject(jsonStr);
            int code = json.getInt("code");
            // msg is ignored, but getString throws when it is absent, which jumps to the catch
            // block.
            json.getString("msg");
            // This local hides the static field, so the field is reached as
            // UserGuideListActivity.data below.
            JSONArray data = json.getJSONArray("data");

            // Any code other than 1 leaves the list empty.
            if (code == 1) {
                for (int i = 0; i < data.length(); i++) {
                    BrandArticleEntity dataEntity = new BrandArticleEntity();
                    JSONObject a = (JSONObject) data.get(i);
                    dataEntity.title = a.getString("_guide_name");
                    // typeName is not filled for guides and keeps its empty default.
                    dataEntity.date = a.getString("_create_timeFormat");
                    dataEntity.imageUrl = a.getString("_guide_thumb");
                    dataEntity.preveiw = a.getString("_guide_brief");
                    dataEntity.content = a.getString("_guide_content");
                    dataEntity.id = a.getString("_guide_id");
                    UserGuideListActivity.data.add(dataEntity);
                }
            }
        } catch (JSONException e) {
            // On a parse error, rows added before it stay in the list and are still shown.
            e.printStackTrace();
        }
        // The adapter is created after parsing, whether or not parsing succeeded, and holds the
        // new list by reference.
        myAdapter = new MyAdapter(getLayoutInflater(), data);
        listView.setAdapter(myAdapter);
    }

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

    private class MyAdapter extends BaseAdapter {

        private LayoutInflater inflater;
        private List<BrandArticleEntity> list;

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
            // Positions past the end give 0. A non-numeric id makes parseLong throw.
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
            // convertView is reused only when its id is brands_list_item.
            View view = convertView != null
                    && convertView.getId() == R.id.brands_list_item ? convertView
                    : inflater.inflate(R.layout.brands_list_item, parent, false);
            BrandArticleEntity tag = (BrandArticleEntity) view.getTag();
            BrandArticleEntity holder = dataEntity;
            view.setTag(holder);
            ResIDUtils.setText(view, R.id.brands_list_item_text_title, holder.title);
            ResIDUtils.setText(view, R.id.brands_list_item_text_date, holder.date);
            ResIDUtils.setText(view, R.id.brands_list_item_text_title, holder.title);
            // The preview is indented with two ideographic spaces.
            ResIDUtils.setText(view, R.id.brands_list_item_text_preview, "\u3000\u3000" + holder.preveiw);
            GlideUtil.loadImage(view, holder.imageUrl, R.id.brands_list_item_image);
            return view;
        }
    }
}

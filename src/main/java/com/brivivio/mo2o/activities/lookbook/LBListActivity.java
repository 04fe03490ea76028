/*
 * Shows a grid of lookbook entries fetched from the server; tapping one opens LookBookActivity for
 * that entry. onCreate wires the grid, then starts the list request, whose result comes back on
 * the UI thread. afterGetData parses the reply into DataEntity objects and binds them through
 * MyAdapter. Each cell view carries its DataEntity as a tag, and the click listener reads it from
 * there.
 */
package com.brivivio.mo2o.activities.lookbook;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import appframe.utils.ResIDUtils;

import bolts.Task;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.utils.GlideUtil;
import com.brivivio.mo2o.utils.HttpContinuation;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 搭配书列表页面
 */
public class LBListActivity extends TitleBarActivity {

    private GridView gridView;
    private MyAdapter myAdapter;
    private List<DataEntity> data;
    private String tag = LBListActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_journal);

        initViews();
        initData();
    }

    private void initViews() {

        gridView = (GridView) findViewById(R.id.journal_gridview);
        // A transparent selector removes the grid's default pressed and focus highlight from the
        // cells.
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setOnItemClickListener(new GridItemOnClickListener());
    }

    private void initData() {
        // The indicator stays up until the callback runs, and it is hidden there even when the
        // result is null.
        showLoading(true);
        // The continuation runs on Task.UI_THREAD_EXECUTOR, so the callback can touch views
        // directly. A null result skips parsing, which leaves the grid and the empty view as they
        // were.
        Mo2oRequestUtil
                .getInstance(this)
                .getMotoLookbooklist()
                .continueWith(new HttpContinuation<Object>() {
                    @Override
                    public Object httpThen(String data) throws Exception {
                        showLoading(false);
                        if (data != null) {
                            afterGetData(data);
                        }

                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
    }

    private void gotoLookBookActivity(DataEntity dataEntity) {

        // The extras go in as one HashMap under the key "data". LookBookActivity reads "cateId"
        // from it and falls back to "1" when it is absent.
        Intent intent = new Intent(this, LookBookActivity.class);
        HashMap<String, String> dataMap = new HashMap<>();
        dataMap.put("cateId", dataEntity.id);
        dataMap.put("title", dataEntity.title);
        intent.putExtra("data", dataMap);
        startActivity(intent);
    }


    /**
     * Expects a reply shaped like {code, msg, data}. All three keys are read before code is
     * checked, so each must be present or a JSONException propagates out of the callback. Only
     * code 1 appends items; any other code shows msg instead.
     */
    private void afterGetData(String jsonStr) throws Exception {

        // The list is created once and then only appended to, so a second successful load adds its
        // items after the existing ones.
        if (this.data == null) {
            this.data = new ArrayList<>();
        }

        JSONObject json = new JSONObject(jsonStr);
        int code = json.getInt("code");
        String msg = json.getString("msg");
        JSONArray jdata = json.getJSONArray("data");

        if (code == 1) {

            for (int i = 0; i < jdata.length(); i++) {
                DataEntity dataEntity = new DataEntity();
                JSONObject jsonItem = (JSONObject) jdata.get(i);
                dataEntity.imageUrl = jsonItem.getString("_pic_path");
                dataEntity.title = jsonItem.getString("_lb_name");
                dataEntity.date = jsonItem.getString("_create_time");
                dataEntity.id = jsonItem.getString("_id");

                this.data.add(dataEntity);
            }
        } else {
            showMsg(msg);
        }

        // The empty view appears when nothing has been collected, whether the server sent an empty
        // array or a non-1 code arrived before any success.
        if (this.data.size() > 0) {
            myAdapter = new MyAdapter(getLayoutInflater(), this.data);
            gridView.setAdapter(myAdapter);
            findViewById(R.id.view_empty).setVisibility(View.GONE);
        } else {
            findViewById(R.id.view_empty).setVisibility(View.VISIBLE);
        }
    }



    /**
     * Binds the activity's DataEntity list to grid cells; the list is shared by reference, not
     * copied.
     */
    private class MyAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<DataEntity> list;

        public MyAdapter(LayoutInflater inflater, List<DataEntity> list) {
            this.inflater = inflater;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return position<list.size() ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // Row ids come from parsing each entry's string id as a long.
            return position<list.size() ? Long.parseLong(list.get(position).id) : 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DataEntity dataEntity = list.get(position);
            View view;

            // A recycled view is reused only when its root carries the item layout's id; otherwise
            // a fresh cell is inflated.
            if (convertView == null || convertView.getId() != R.id.journal_gridview_item) {
                view = inflater.inflate(R.layout.journal_gridview_item, parent, false);
            } else {
                view = convertView;
            }

            ImageView imageView = (ImageView) view.findViewById(R.id.journal_gridview_image);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // The image height gives a 3:4 cell for three columns, using integer division. For a
            // 1080 px wide screen: 1080 / 3 = 360, 360 / 3 = 120, and 120 * 4 = 480 px.
            params.height = getWindowManager().getDefaultDisplay().getWidth() / 3 / 3 * 4;
            DataEntity tag = (DataEntity) view.getTag();
            // The tag is what GridItemOnClickListener reads to know which entry was tapped.
            view.setTag(dataEntity);

            GlideUtil.loadImage(view, dataEntity.imageUrl, R.id.journal_gridview_image);
            ResIDUtils.setText(view, R.id.journal_gridview_text_title, dataEntity.title);
            ResIDUtils.setText(view, R.id.journal_gridview_text_date, dataEntity.date);

            return view;
        }
    }

    /**
     * Each field starts as an empty string and is overwritten from the reply's _pic_path,
     * _lb_name, _create_time and _id keys.
     */
    private class DataEntity {
        public String imageUrl = "";
        public String title = "";
        public String date = "";
        public String id = "";
    }

    private class GridItemOnClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The entry comes from the clicked cell's tag rather than from position; a cell
            // without a tag is ignored.
            DataEntity dataEntity = (DataEntity) view.getTag();
            if (dataEntity != null) {
                gotoLookBookActivity(dataEntity);
            }
        }
    }
}

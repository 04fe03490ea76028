/*
 * Shows videos as a list of cover images, paged by VideoListPageDataHelper, and opens
 * PlayVideoActivity for a tapped row. onCreate wires the adapter first and calls refresh last, so
 * results arrive into a list that is ready. onRequest hands the adapter the helper's accumulated
 * list, onLoad redraws it, and onEnd and onError show messages.
 */
package com.brivivio.mo2o.activities.video;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import appframe.widget.adapter.StandardAdapter;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.activityhelper.PageDataHelper;
import com.brivivio.mo2o.activityhelper.videolist.VideoListPageDataHelper;
import com.brivivio.mo2o.model.video.Video;
import com.brivivio.mo2o.utils.GlideUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 视频列表
 */
public class VideoListActivity extends TitleBarActivity implements PageDataHelper.PageDataHelprAmpl<Video>, StandardAdapter.OnCreateViewListener, AdapterView.OnItemClickListener {

    private VideoListPageDataHelper videoListPageDataHelper;
    private StandardAdapter mAdapter;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        listView = (ListView) findViewById(R.id.list);
        // The empty view is shown while the adapter holds no items, which includes the time before
        // the first page arrives.
        listView.setEmptyView(findViewById(R.id.list_empty));
        mAdapter = new StandardAdapter();
        mAdapter.setOnCreateViewListener(this);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
        videoListPageDataHelper = new VideoListPageDataHelper(this);
        videoListPageDataHelper.setPageDataHelprAmpl(this);
        // Pages are numbered from 1 with 10 items each; a page with fewer than 10 items marks the
        // end of paging.
        videoListPageDataHelper.setStart(1);
        videoListPageDataHelper.setCount(10);
        // If the layout has no header or footer view, the helper attaches a scroll listener to the
        // first list it finds, which loads the next page at the bottom.
        videoListPageDataHelper.setRootView(this);
        videoListPageDataHelper.refresh();
    }

    @Override
    public void onRequest(List<Video> data, List<Video> items) {
        // data is the helper's own list; the helper appends later pages to that same list before
        // onLoad, which therefore only notifies the adapter.
        mAdapter.setData(data);
    }

    @Override
    public void onLoad(List<Video> items) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onEnd() {
        showToastMsg(getString(R.string.no_more));
    }

    @Override
    public void onError(String msg) {
        // The helper sends a null message for transport failures, and this falls back to
        // NetWorkingError.
        showMsg(msg == null ? getString(R.string.NetWorkingError) : msg);
    }

    @Override
    public View CreateView(int position, View convertView, ViewGroup parent, List<?> list) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video_list, parent, false);
        }
        Video video = (Video) list.get(position);
        GlideUtil.loadImage(video.get_image_path(), (ImageView) convertView.findViewById(R.id.img_video));
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Video video = (Video) mAdapter.getItem(position);
        Intent intent = new Intent(this, PlayVideoActivity.class);
        HashMap<String, String> dataMap = new HashMap<String, String>();
        // video_path is non-empty in most cases, so PlayVideoActivity plays it directly; it only
        // fetches by cateId when the path is empty.
        dataMap.put("cateId", video.get_id());
        dataMap.put("video_path", video.get_video_path());
        dataMap.put("image_path", video.get_image_path());
        intent.putExtra("data", dataMap);
        startActivity(intent);
    }
}

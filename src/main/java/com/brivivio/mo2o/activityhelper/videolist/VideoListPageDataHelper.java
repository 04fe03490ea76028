/*
 * Feeds paged video lists into PageDataHelper. It needs no setup, because the request takes only
 * the page and count. getList returns the parsed list unchanged.
 */
package com.brivivio.mo2o.activityhelper.videolist;

import android.content.Context;

import appframe.module.http.utils.HttpResult;

import bolts.Task;

import com.brivivio.mo2o.activityhelper.PageDataHelper;
import com.brivivio.mo2o.model.video.Video;
import com.brivivio.mo2o.model.video.VideoData;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

import java.util.List;

public class VideoListPageDataHelper extends PageDataHelper<VideoData, Video> {


    public VideoListPageDataHelper(Context context) {
        super(context);

    }


    @Override
    protected Task<HttpResult<String>> request(Context context, String page, String count) {

        // Pages are requested by number and size alone, with no user id, so every user gets the
        // same list.
        return Mo2oRequestUtil.getInstance(context).getVideoList(page, count);
    }

    @Override
    protected List<Video> getList(VideoData data) {
        return data.getData();
    }


}

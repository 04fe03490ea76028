/*
 * Plays one video in a VideoView with the system media controls. The address comes from the
 * video_path launch value. When that is empty, the cateId value is sent to getVideoById, and
 * onFinish takes the path from the reply. onStart and onFinish show and hide the loading indicator
 * around that request.
 */
package com.brivivio.mo2o.activities.video;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.VideoView;

import appframe.module.http.listener.HttpRequestListener;
import appframe.utils.GsonUtil;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.model.video.Video;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;

import org.json.JSONObject;

/**
 * 视频播放：播放 video_path，未给出地址时按 cateId (视频id) 取视频
 */
public class PlayVideoActivity extends TitleBarActivity implements HttpRequestListener {

    VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        String videoPath = getData("video_path", "");
        String videoId = getData("cateId", "");
        // A non-empty video_path takes precedence over cateId; if both are empty, nothing is
        // requested or played.
        if (!TextUtils.isEmpty(videoPath)) {
            play(videoPath);
        } else if (!TextUtils.isEmpty(videoId)) {
            Mo2oRequestUtil.getInstance(this).getVideoById(videoId, this, 1);
        }
    }

    private void play(String videoPath) {
        videoView.setVideoURI(Uri.parse(videoPath));
        videoView.start();
    }

    @Override
    public void onStart(int tag) {
        showLoading(true);
    }

    @Override
    public void onFinish(int result, String data, int tag) {
        showLoading(false);
        // Only a result of 1 is parsed; any other result just hides the loading indicator. A JSON
        // error, a missing data object or a null Video ends in the catch and shows DataError.
        if (result == 1) {
            try {
                JSONObject json = new JSONObject(data);
                Video video = GsonUtil.getObject(json.getJSONObject("data").toString(), Video.class);
                play(video.get_video_path());
            } catch (Exception e) {
                showMsg(getString(R.string.DataError));
            }
        }
    }

    @Override
    protected void onPause() {
        // Pausing before super.onPause stops playback when the screen leaves the foreground.
        videoView.pause();
        super.onPause();
    }
}

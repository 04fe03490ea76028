/*
 * Ad cell that stacks a full-size VideoView under a full-size cover ImageView. setAdData loads the
 * cover through GlideUtil and passes the ad code to the video view as a URI. When the player
 * reports prepared, looping is turned on, the cover is hidden and playback starts. A tap anywhere
 * forwards this view and the current AdData to OnADCellListener.
 */
package com.brivivio.mo2o.widget.main.mainad.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.brivivio.mo2o.model.mian.advert.AdData;
import com.brivivio.mo2o.utils.GlideUtil;
import com.brivivio.mo2o.widget.main.mainad.interf.OnADCellListener;

/**
 * 单条视频Cell: 先显示封面, 视频准备好后循环播放
 */
public class ADVideoCell extends FrameLayout implements View.OnClickListener, MediaPlayer.OnPreparedListener {
    AdData adData;
    VideoView videoView;
    ImageView thumbView;

    public ADVideoCell(Context context) {
        this(context, null);
    }

    public ADVideoCell(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        videoView = new VideoView(getContext());
        thumbView = new ImageView(getContext());
        thumbView.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(videoView, new LayoutParams(-1, -1));
        // Added after the video, so the cover draws on top and hides the video until it is
        // prepared.
        addView(thumbView, new LayoutParams(-1, -1));
        videoView.setOnPreparedListener(this);
        setOnClickListener(this);
    }

    private OnADCellListener onADCellListener;

    public void setOnADCellListener(OnADCellListener onADCellListener) {
        this.onADCellListener = onADCellListener;
    }

    public void setAdData(AdData adData) {
        this.adData = adData;
        GlideUtil.loadImage(adData.get_ad_thumb(), thumbView);
        // The ad code string is parsed as the video URI.
        videoView.setVideoURI(Uri.parse(adData.get_ad_code()));
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.setLooping(true);
        // Nothing in this class shows the cover again, so it stays hidden after a later setAdData.
        thumbView.setVisibility(GONE);
        videoView.start();
    }

    @Override
    public void onClick(View v) {
        if (onADCellListener != null) {
            // adData is null when the cell is tapped before setAdData.
            onADCellListener.onADClick(v, adData);
        }
    }
}

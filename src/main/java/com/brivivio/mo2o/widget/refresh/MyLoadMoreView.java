/*
 * Footer view for a pull-to-load list: it inflates a layout holding a progress indicator and a
 * hint text, and setState turns the numeric states of the LoadMoreView contract into which of the
 * two is shown and which string the hint carries.
 */
package com.brivivio.mo2o.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import appframe.view.pullview.LoadMoreView;

import com.brivivio.mo2o.R;

public class MyLoadMoreView extends LinearLayout implements LoadMoreView {
    public MyLoadMoreView(Context context) {
            super(context);
            initView(context);
    }

    public MyLoadMoreView(Context context, AttributeSet attrs) {
            super(context, attrs);
            initView(context);
    }

    private View mProgressBar;

    private TextView mHintView;

    /**
     * Inflating with attachToRoot true puts the layout's children directly into this LinearLayout,
     * so findViewById on this finds them; both constructors call it, so the two fields are set
     * before any setState call.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.flinglayout_footer, this, true);
        mProgressBar = findViewById(R.id.xlistview_footer_progressbar);
        mHintView = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
    }

    /**
     * Both children are hidden first so nothing from the previous state lingers; state 4 then
     * shows only the progress indicator, and a state other than 0, 3, 4 or 6 leaves the footer
     * blank.
     */
    @Override
    public void setState(int state) {
        // [0,"正常" | "上拉加载更多"],
        // [3,"超出拉拽阀值松开刷新 | "松开"],
        // [4,"加载中 | "加载中"],
        // [6,"没有更多 | "没有更多"]
        mHintView.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);

        if (state == 3) {
                mHintView.setVisibility(View.VISIBLE);
                mHintView.setText(R.string.refresh_release2load);
        } else if (state == 4) {
                mProgressBar.setVisibility(View.VISIBLE);
        } else if (state == 0) {
                mHintView.setVisibility(View.VISIBLE);
                mHintView.setText(R.string.refresh_pull2load);
        } else if (state == 6) {
                mHintView.setVisibility(View.VISIBLE);
            mHintView.setText(R.string.msg_nomore);
        }
    }
}

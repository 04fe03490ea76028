/*
 * Builds tool-bar items: text, image, text with an icon above it, and a thin divider line. The
 * what code is stored as each view's tag. Inflated items get the parent's layout params but are
 * not attached, so the caller must add each view. The id argument is applied by every builder
 * except createTextItem.
 */
package com.brivivio.mo2o.util;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivivio.mo2o.R;

public class ToolBtFactory {

    /**
     * @param id
     * id
     * @param text
     * 文字
     * @param parenet
     * 父窗口
     * @param what
     * 消息码
     */
    public static View createTextItem(int id, String text, ViewGroup parenet,
            int what) {
        // The cast below assumes the root of this layout is a TextView.
        View mView = LayoutInflater.from(parenet.getContext()).inflate(
                R.layout.item_text_tool_btbar, parenet, false);
        TextView tv = (TextView) mView;
        tv.setText(text);
        tv.setTag(what);
        return tv;
    }

    public static View createImageItem(int id, int imgId, ViewGroup parenet,
            int what) {
        // The root of this layout must be an ImageView for the cast to succeed.
        View mView = LayoutInflater.from(parenet.getContext()).inflate(
                R.layout.item_image_tool_btbar, parenet, false);
        ImageView img = (ImageView) mView;
        img.setImageResource(imgId);
        img.setId(id);
        img.setTag(what);
        return img;
    }

    /**
     * txtId is a string resource id; the overload below takes literal text instead.
     */
    public static View createTextImageItem(int id, int imgId, int txtId,
            ViewGroup parenet, int what) {
        View mView = LayoutInflater.from(parenet.getContext()).inflate(
                R.layout.item_text_img_tool_btbar, parenet, false);
        TextView tv = (TextView) mView;
        // Puts the icon above the text. The zeros leave the left, right and bottom drawables
        // empty.
        tv.setCompoundDrawablesWithIntrinsicBounds(0, imgId, 0, 0);
        tv.setText(txtId);
        tv.setId(id);
        tv.setTag(what);
        return tv;

    }

    /**
     * Same as the resource-id overload, but sets the given CharSequence directly.
     */
    public static View createTextImageItem(int id, int imgId, CharSequence txt,
            ViewGroup parenet, int what) {
        View mView = LayoutInflater.from(parenet.getContext()).inflate(
                R.layout.item_text_img_tool_btbar, parenet, false);
        TextView tv = (TextView) mView;
        tv.setCompoundDrawablesWithIntrinsicBounds(0, imgId, 0, 0);
        tv.setText(txt);
        tv.setId(id);
        tv.setTag(what);
        return tv;

    }

    @SuppressLint("ResourceAsColor")
    public static View createLineItem(int id, ViewGroup parenet, int what) {
        // Built in code rather than inflated, so its layout params are set explicitly below.
        View mView = new View(parenet.getContext());
        // The line is 1 pixel tall and wraps its width. The 15 px margins are raw pixels, not dp.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        layoutparams.setMargins(15, 0, 15, 0);
        mView.setLayoutParams(layoutparams);
        mView.setBackgroundColor(parenet.getResources().getColor(R.color.color_rightbar_line));
        mView.setId(id);
        mView.setTag(what);
        return mView;
    }

}

/*
 * Loads images into ImageViews through Glide. Every method routes the address through getUrl,
 * which prefixes relative server paths with the configured domain. The variants add a placeholder,
 * a listener, lookup of the view by id, no transform or animation, or skipping the caches.
 */
package com.brivivio.mo2o.utils;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.brivivio.mo2o.config.app.Mo2oHttpIni;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;

/** 图片加载 */
public class GlideUtil {

    /** 服务器给出的相对路径需加上域名 */
    private static String getUrl(String url) {
        // Null, empty, and anything starting with http, file or a slash pass through unchanged.
        // images/a.jpg becomes DOMAIN_NAME followed by images/a.jpg.
        if (url == null || url.length() == 0 || url.startsWith("http") || url.startsWith("file") || url.startsWith("/"))
            return url;
        return Mo2oHttpIni.DOMAIN_NAME + url;
    }

    public static void loadImage(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(getUrl(url)).into(imageView);
    }

    public static void loadImage(String url, ImageView imageView, int placeholderRes) {
        // The same resource is shown while the image loads and again if the load fails.
        Glide.with(imageView.getContext()).load(getUrl(url)).placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }

    public static void loadImage(String url, ImageView imageView, RequestListener<String, GlideDrawable> listener) {
        Glide.with(imageView.getContext()).load(getUrl(url)).listener(listener).into(imageView);
    }

    /**
     * The id must name an ImageView in that activity; any other view type fails the cast.
     */
    public static void loadImage(Activity activity, String url, int imageViewId) {
        loadImage(url, (ImageView) activity.findViewById(imageViewId));
    }

    public static void loadImage(View parent, String url, int imageViewId) {
        loadImage(url, (ImageView) parent.findViewById(imageViewId));
    }

    public static void loadImage(View parent, String url, int imageViewId, int placeholderRes) {
        loadImage(url, (ImageView) parent.findViewById(imageViewId), placeholderRes);
    }

    /** 保持原图尺寸，不带渐显动画 */
    public static void loadImageKeepSizeNoAnim(String url, ImageView imageView) {
        Glide.with(imageView.getContext()).load(getUrl(url)).dontAnimate().dontTransform().into(imageView);
    }

    /** 重新加载（不使用缓存），用于会更换的图片如头像 */
    public static void loadImageR(String url, ImageView imageView, int placeholderRes) {
        // Skipping both the memory and disk caches forces a fresh fetch, so a changed image at the
        // same URL is shown.
        Glide.with(imageView.getContext()).load(getUrl(url)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                .placeholder(placeholderRes).error(placeholderRes).into(imageView);
    }
}

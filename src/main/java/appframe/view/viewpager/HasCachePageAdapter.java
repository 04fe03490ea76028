/*
 * Recycles ViewPager page views. destroyItem removes a page, clears its background and image
 * drawable, and puts it in cacheViews; instantiateItem then offers the first cached view to the
 * subclass's getView as convertView. Subclasses either refill convertView and return it, or return
 * a different view.
 */
package appframe.view.viewpager;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class HasCachePageAdapter extends PagerAdapter {
    List<View> cacheViews = new ArrayList<View>();

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        View convertView;
        if (!cacheViews.isEmpty()) {
            convertView = cacheViews.get(0);
            View view = getView(container, convertView, position);
            // The cached view leaves the cache only when getView returned it; if getView built
            // another view, the cached one stays for a later page.
            if (convertView == view) {
                cacheViews.remove(convertView);
            }
            convertView = view;
        } else {
            convertView = getView(container, null, position);
        }

        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.addView(convertView, params);

        return convertView;
    }

    @Override
    public boolean isViewFromObject(final View view, final Object obj) {
        // Each page object is its own view, so an identity check is enough.
        return view == obj;
    }

    @TargetApi(16)
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        final View v = (View) object;
        container.removeView(v);
        // setBackground exists only from API 16, so older versions use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= 16)
            v.setBackground(null);
        else
            v.setBackgroundDrawable(null);
        if (v instanceof ImageView) {
            ((ImageView) v).setImageDrawable(null);
        }

        // SurfaceView and WebView pages are dropped instead of being kept for reuse.
        if (!(v instanceof SurfaceView)
                && !(v instanceof WebView)) {
            cacheViews.add(v);
        }
    }

    public abstract View getView(ViewGroup parent, View convertView, int position);
}

/*
 * Routes background and global-layout-listener calls through one VersionHelper, chosen once from
 * the running SDK level when the class is first loaded. The three public static methods only
 * delegate to that shared instance. JellyBeanHelper calls the API 16 method names, and BaseHelper
 * calls the older deprecated names. Both read the background the same way.
 */
package appframe.utils;

import android.annotation.TargetApi;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;

public class SDKVersionHelper {
    /**
     * Set once by the static initializer and shared by every caller; nothing in this class
     * reassigns it afterwards.
     */
    static VersionHelper versionHelper;

    static {
        final int sdkInt = Build.VERSION.SDK_INT;
        // 在后续版本兼容的方法在这增加
        switch (sdkInt) {
            case 16:
                versionHelper = new JellyBeanHelper();
                break;
            default:
                versionHelper = new BaseHelper();
        }
    }

    public static void setBackground(View v, Drawable d) {
        versionHelper.setBackground(v, d);
    }

    public static Drawable getBackground(View v) {
        return versionHelper.getBackground(v);
    }

    public static void removeOnGlobalLayoutListener(ViewTreeObserver viewTreeObserver,
                                                    OnGlobalLayoutListener l) {
        versionHelper.removeOnGlobalLayoutListener(viewTreeObserver, l);
    }

    /**
     * TargetApi silences lint for the API 16 calls below; the static initializer creates this
     * class only when the SDK level is 16.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    static class JellyBeanHelper implements VersionHelper {

        @Override
        public void setBackground(View v, Drawable d) {
            v.setBackground(d);
        }

        @Override
        public void removeOnGlobalLayoutListener(ViewTreeObserver ov, OnGlobalLayoutListener l) {
            ov.removeOnGlobalLayoutListener(l);
        }

        @Override
        public Drawable getBackground(View v) {
            return v.getBackground();
        }
    }
    /**
     * Uses the pre-API-16 method names, which later platform levels still provide as deprecated
     * methods.
     */
    static class BaseHelper implements VersionHelper {

        @SuppressWarnings("deprecation")
        @Override
        public void setBackground(View v, Drawable d) {
            v.setBackgroundDrawable(d);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void removeOnGlobalLayoutListener(ViewTreeObserver ov, OnGlobalLayoutListener l) {
            ov.removeGlobalOnLayoutListener(l);
        }

        @Override
        public Drawable getBackground(View v) {
            return v.getBackground();
        }
    }

    public static interface VersionHelper {
        @SuppressWarnings("deprecation")
        public void setBackground(View v, Drawable d);
        public void removeOnGlobalLayoutListener(ViewTreeObserver ov, OnGlobalLayoutListener l);
        public Drawable getBackground(View v);
    }


}

/*
 * Static entry points that load ImageMainActivty's static options and then start it with a plain
 * startActivity, so results reach the caller only through the listener. The camera overloads never
 * set type and the crop overloads never set mustCrop; both rely on ImageMainActivty resetting
 * these to camera and false after each result. The four-argument overloads also store a
 * configuration, while the shorter ones leave any configuration stored earlier in place, since it
 * is never reset. Because every option is static, starting a second request before the first
 * returns replaces the first one's listener and settings.
 */
package com.calrilor.systemtool;

import android.content.Context;
import android.content.Intent;

/*
* 系统图片工具：打开相机、相册、自定义相册或切图获取图片
 * */
public class SystemImageTool {

    /**
     * Uses the default camera type; mustCrop sends the photo on to the crop tool.
     */
    public static void OpenCamare(Context context, boolean mustCrop, ImageMainActivty.OnGetBitmapListenr onGetBitmapListenr) {
        ImageMainActivty.setOnGetBitmapListenr(onGetBitmapListenr);
        ImageMainActivty.setMustCrop(mustCrop);
        Intent intent = new Intent(context, ImageMainActivty.class);
        context.startActivity(intent);
    }

    /**
     * Type 2 is the system gallery picker.
     */
    public static void OpenGallery(Context context, boolean mustCrop, ImageMainActivty.OnGetBitmapListenr onGetBitmapListenr) {
        ImageMainActivty.setOnGetBitmapListenr(onGetBitmapListenr);
        ImageMainActivty.setMustCrop(mustCrop);
        ImageMainActivty.setType(2);
        Intent intent = new Intent(context, ImageMainActivty.class);
        context.startActivity(intent);
    }

    /**
     * Type 4 is the app's own photo selector.
     */
    public static void OpenGalleryZDY(Context context, boolean mustCrop, ImageMainActivty.OnGetBitmapListenr onGetBitmapListenr) {
        ImageMainActivty.setOnGetBitmapListenr(onGetBitmapListenr);
        ImageMainActivty.setMustCrop(mustCrop);
        ImageMainActivty.setType(4);
        Intent intent = new Intent(context, ImageMainActivty.class);
        context.startActivity(intent);
    }

    /**
     * The image to crop must come from a configuration stored earlier, since this overload sets
     * none; without one, nothing is launched.
     */
    public static void OpenImagecrop(Context context, ImageMainActivty.OnGetBitmapListenr onGetBitmapListenr) {
        ImageMainActivty.setOnGetBitmapListenr(onGetBitmapListenr);
        ImageMainActivty.setType(3);
        Intent intent = new Intent(context, ImageMainActivty.class);
        context.startActivity(intent);
    }

    public static void OpenCamare(Context context, boolean mustCrop, ImageMainActivty.OnGetBitmapListenr onGetBitmapListenr, ImageToolConfiguration imageToolConfiguration) {
        ImageMainActivty.setImageToolConfiguration(imageToolConfiguration);
        ImageMainActivty.setOnGetBitmapListenr(onGetBitmapListenr);
        ImageMainActivty.setMustCrop(mustCrop);
        Intent intent = new Intent(context, ImageMainActivty.class);
        context.startActivity(intent);
    }

    public static void OpenGallery(Context context, boolean mustCrop, ImageMainActivty.OnGetBitmapListenr onGetBitmapListenr, ImageToolConfiguration imageToolConfiguration) {
        ImageMainActivty.setImageToolConfiguration(imageToolConfiguration);
        ImageMainActivty.setOnGetBitmapListenr(onGetBitmapListenr);
        ImageMainActivty.setMustCrop(mustCrop);
        ImageMainActivty.setType(2);
        Intent intent = new Intent(context, ImageMainActivty.class);
        context.startActivity(intent);
    }

    public static void OpenGalleryZDY(Context context, boolean mustCrop, ImageMainActivty.OnGetBitmapListenr onGetBitmapListenr, ImageToolConfiguration imageToolConfiguration) {
        ImageMainActivty.setImageToolConfiguration(imageToolConfiguration);
        ImageMainActivty.setOnGetBitmapListenr(onGetBitmapListenr);
        ImageMainActivty.setMustCrop(mustCrop);
        ImageMainActivty.setType(4);
        Intent intent = new Intent(context, ImageMainActivty.class);
        context.startActivity(intent);
    }

    /**
     * The configuration must carry an input bitmap or Uri, otherwise no crop tool is created.
     */
    public static void OpenImagecrop(Context context, ImageMainActivty.OnGetBitmapListenr onGetBitmapListenr, ImageToolConfiguration imageToolConfiguration) {
        ImageMainActivty.setImageToolConfiguration(imageToolConfiguration);
        ImageMainActivty.setOnGetBitmapListenr(onGetBitmapListenr);
        ImageMainActivty.setType(3);
        Intent intent = new Intent(context, ImageMainActivty.class);
        context.startActivity(intent);
    }
}

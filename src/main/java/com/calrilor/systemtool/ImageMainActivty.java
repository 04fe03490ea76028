/*
 * Invisible host activity that runs one round of getting an image. Callers first set its static
 * options (type, crop flag, uri-only flag, listener and configuration) and then start it. onCreate
 * hides the window and builds a SystemImageModel for the chosen type, whose pulse() starts the
 * external tool for a result. onActivityResult either sends a non-crop result on to the crop tool
 * when cropping is required, or hands the Uri, and the Bitmap unless only a Uri is wanted, to the
 * listener. It then resets every static option except the configuration and finishes, so each
 * launch must set its options again.
 */
package com.calrilor.systemtool;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

public class ImageMainActivty extends Activity {

    private SystemImageModel model;

    /**
     * Static, so it describes the latest instance: it is true from onCreate until a result
     * arrives.
     */
    private static boolean opened = false;
    private static OnGetBitmapListenr onGetBitmapListenr;
    private static boolean mustCrop = false;
    private static boolean justReturnUri = false;
    /**
     * Unlike the other static options, this is not cleared when a result arrives, so it stays in
     * effect for later launches until it is replaced.
     */
    private static ImageToolConfiguration imageToolConfiguration;

    /**
     * Inputs for the crop tool. inputUri is also filled from the first tool's result before
     * cropping is chained, and a non-null bitmap wins over the Uri.
     */
    Bitmap inputBitmap;
    Uri inputUri;

    /*
    * 启动哪个系统图片获取器。默认为相机
    *                   1：相机        2：相册        3：切图        4：自定义相册
    * */
    private static int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        opened = true;
        super.onCreate(savedInstanceState);
        //隐藏条
        setWindowStyle();
        //启动系统图片工具
        setUpSystemTool();
    }

    private void setWindowStyle() {//将界面全屏
        Window window = getWindow();
        // 设置全屏
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must come before any content is added to the window; this activity
        // never sets content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Alpha 0 makes this activity's own window fully transparent, so the user sees only the
        // tool it launches.
        wl.alpha = 0.0f;
        window.setAttributes(wl);
    }

    private void setUpSystemTool() {//启动系统图片工具
        //打开哪个图片工具呢？
        switch (type) {
            case 1://相机
                model = getCamareTool();
                break;
            case 2://相册
                model = getGalleryTool();
                break;
            case 3://切图
                model = getImageCropTool();
                break;
            case 4://自定义相册
                model = getGalleryZDYTool();
                break;
        }
        // A type outside 1 to 4, or a crop tool with no input, leaves model null, and then nothing
        // is started.
        if (model != null)
            model.pulse();//启动他
    }

    private SystemImageModel getGalleryZDYTool() {
        SystemGalleryZDY systemGalleryZDY = new SystemGalleryZDY(this);
        return systemGalleryZDY;
    }

    private SystemImageModel getCamareTool() {
        SystemCamare systemCamare = new SystemCamare(this);
        if (imageToolConfiguration != null) {
            Uri outputDirUri = imageToolConfiguration.getCamareOutputDirUri();
            if (outputDirUri != null) {
                systemCamare.setOutputDirUri(outputDirUri);
            }
        }
        return systemCamare;
    }

    private SystemImageModel getGalleryTool() {
        return new SystemGallery(this);
    }

    /**
     * Applies each non-null configuration value over the crop defaults. A configured bitmap or Uri
     * is taken only while inputUri is still null, so after a camera result is chained here
     * (inputUri set from it) both are ignored. If both are configured, the bitmap takes precedence
     * over the Uri.
     */
    private SystemImageModel getImageCropTool() {
        SystemImageCrop mImageCrop = new SystemImageCrop(this);
        if (imageToolConfiguration != null) {
            Uri outputDirUri = imageToolConfiguration.getCropOutputDirUri();
            if (outputDirUri != null) {
                mImageCrop.setOutputDirUri(outputDirUri);
            }
            int[] aspect = imageToolConfiguration.getAspect();
            if (aspect != null) {
                mImageCrop.setAspect(aspect[0], aspect[1]);
            }
            int[] output = imageToolConfiguration.getOutput();
            if (output != null) {
                mImageCrop.setOutput(output[0], output[1]);
            }
            Boolean scale = imageToolConfiguration.getScale();
            if (scale != null) {
                mImageCrop.setScale(scale);
            }
            // This local shadows the field, hence the explicit this. references; once the block
            // ends, the field is read again.
            Bitmap inputBitmap = imageToolConfiguration.getInputBitmap();
            if (inputBitmap != null && this.inputUri == null) {
                this.inputBitmap = inputBitmap;
            }
            Uri inputUri = imageToolConfiguration.getInputBitmapUri();
            if (inputUri != null && this.inputUri == null) {
                this.inputUri = inputUri;
            }
        }
        if (inputBitmap != null) {
            mImageCrop.setBitmap(inputBitmap);
        } else if (inputUri != null) {
            mImageCrop.setBitmapUri(inputUri);
        } else {
            // With no input at all, the method returns null instead of a crop tool.
            mImageCrop = null;
        }
        return mImageCrop;
    }

    public static boolean isOpened() {//判断此页面是否打开
        return opened;
    }

    public static void setMustCrop(boolean mustCrop) {
        ImageMainActivty.mustCrop = mustCrop;
    }

    public static void setType(int type1) {
        type = type1;
    }

    public static void setJustReturnUri(boolean justReturnUri) {
        ImageMainActivty.justReturnUri = justReturnUri;
    }

    /**
     * Request code 3 belongs to the crop tool, so a crop result is never sent to cropping again.
     * Example: the camera with mustCrop returns code 1, its Uri becomes inputUri, the crop tool
     * starts, and this method runs a second time with code 3 to deliver the cropped image.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {//返回成功！
            if (requestCode != 3) {
                if (mustCrop) {//需要裁剪
                    inputUri = model.getUri(data);
                    // If the first tool yields no Uri, cropping is skipped and that tool's own
                    // result is delivered as it is.
                    if (inputUri != null) {
                        model = getImageCropTool();
                        model.pulse();
                        return;
                    }
                }
            }
            if (onGetBitmapListenr != null) {
                Uri uri = model.getUri(data);
                Log.e("ImageMainActivty", uri != null ? uri.getPath() : "");
                // The Uri may be null here; it is reported before any bitmap is decoded.
                onGetBitmapListenr.onGetUrl(uri);
                if (!justReturnUri) {
                    Log.e("ImageMainActivty", "bitmap");
                    Bitmap bitmap = model.getBitmap(data);
                    onGetBitmapListenr.onGetBitmap(bitmap);
                }
            }
        } else {//未成功
            Log.e("ImageMainActivty", "no-comeback");
        }
        //页面要关闭了。。。。。。。。。。
        opened = false;
        mustCrop = false;
        justReturnUri = false;
        type = 1;
        onGetBitmapListenr = null;
        finish();
    }

    public static void setOnGetBitmapListenr(OnGetBitmapListenr onGetBitmapListenr) {
        ImageMainActivty.onGetBitmapListenr = onGetBitmapListenr;
    }

    public static void setImageToolConfiguration(ImageToolConfiguration imageToolConfiguration) {
        ImageMainActivty.imageToolConfiguration = imageToolConfiguration;
    }

    public interface OnGetBitmapListenr {
        void onGetBitmap(Bitmap bitmap);

        void onGetUrl(Uri uri);
    }
}

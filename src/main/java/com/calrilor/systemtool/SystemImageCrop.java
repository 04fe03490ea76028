/*
 * Builds a system crop intent that starts from defaults of a 1:1 aspect, a 300 by 300 output,
 * scaling on and the crop returned inline; setters can overwrite these before pulse() starts it
 * with request code 3. The input arrives either as a Uri set as the intent data or as a bitmap put
 * in the data extra. Choosing an output directory switches the tool from returning the image
 * inline to writing a file, and the getters follow that choice by checking this tool's own intent.
 */
package com.calrilor.systemtool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import java.io.File;

/*
 * 切图工具
 * */
public class SystemImageCrop extends SystemImageModel {
    private Context context;
    private Intent intent;

    /**
     * Defaults that the constructor copies into the intent; the setters below take parameters with
     * the same names, which shadow these.
     */
    private final int ASPECT_X = 1;// 宽度的比例
    private final int ASPECT_Y = 1;// 高度的比例

    private final int OUTPUT_X = 300;// 输出图片的宽度
    private final int OUTPUT_Y = 300;// 输出图片的高度

    private final Boolean SCALE = true;

    public SystemImageCrop(Context context) {
        this.context = context;
        intent = new Intent("com.android.camera.action.CROP");// 裁剪照片
        intent.putExtra("crop", "true");// 设置crop为true，启动的为裁剪应用

        //设置裁剪区域的宽度和高度      X/Y
        intent.putExtra("aspectX", ASPECT_X);
        intent.putExtra("aspectY", ASPECT_Y);

        //设置保存图片的宽和高
        intent.putExtra("outputX", OUTPUT_X);
        intent.putExtra("outputY", OUTPUT_Y);
        intent.putExtra("scale", SCALE);

        //截图后在Bundle中返回图片
        intent.putExtra("return-data", true);
    }

    /*
     * 加载bitamp的uri
     * */
    public SystemImageCrop setBitmapUri(Uri uri) {
        // The Uri goes in as intent data with an image MIME type.
        intent.setDataAndType(uri, "image/*");
        return this;
    }

    /*
     * 加载bitamp
     * */
    public SystemImageCrop setBitmap(Bitmap bitmap) {
        // Sets only the MIME type, leaving the intent data unset, and passes the bitmap itself as
        // the data extra.
        intent.setType("image/*");
        intent.putExtra("data", bitmap);
        return this;
    }

    /**
     * 设置照片裁剪后的保存路径
     */
    public SystemImageCrop setOutputDirUri(Uri path) {
        // Each call picks a new random file name. return-data is turned off so the image is
        // written to that file, and both getters then return or decode that path without looking
        // at the result intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Utils.getRandomUri(path.getPath(), "IMG", "IMG"));// 这样就将文件的存储方式和uri指定到了裁剪应用中
        intent.putExtra("return-data", false);
        return this;
    }

    /**
     * 设置裁剪区域的宽度和高度（和宽高的比例）
     */
    public SystemImageCrop setAspect(final int ASPECT_X, final int ASPECT_Y) {
        intent.putExtra("aspectX", ASPECT_X);
        intent.putExtra("aspectY", ASPECT_Y);
        return this;
    }

    /**
     * 设置保存图片的宽和高
     */
    public SystemImageCrop setOutput(final int OUTPUT_X, final int OUTPUT_Y) {
        intent.putExtra("outputX", OUTPUT_X);
        intent.putExtra("outputY", OUTPUT_Y);
        return this;
    }

    /**
     * 当输入图片的宽高和被裁剪区域的大小不一致时，设定是缩小还是放大输入图片的大小
     */
    public SystemImageCrop setScale(final Boolean SCALE) {
        intent.putExtra("scale", SCALE);
        return this;
    }

    /**
     * 启动系统切图
     */
    public void pulse() {
        ((Activity) context).startActivityForResult(intent, 3);
    }

    /**
     * 返回图片
     */
    public Bitmap getBitmap(Intent data) {
        Bitmap mBitmap = null;
        if (intent.hasExtra(MediaStore.EXTRA_OUTPUT)) {
            Uri uri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            int[] xy = Utils.getScreenSize(context);
            // The saved file path goes to Utils.getBitmap with the screen width and height.
            mBitmap = Utils.getBitmap(uri.getPath(), xy[0], xy[1]);
        } else if (data != null && data.hasExtra("data")) {
            mBitmap = data.getParcelableExtra("data");
        } else {
            Toast.makeText(context, "从系统切图获取图片失败！", Toast.LENGTH_SHORT).show();
        }
        return mBitmap;
    }

    public Uri getUri(Intent data) {
        Uri uri = null;
        if (intent.hasExtra(MediaStore.EXTRA_OUTPUT)) {
            uri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        } else if (data != null && data.hasExtra("data")) {
            Bitmap bmp = data.getParcelableExtra("data");
            if (bmp != null) {
                File file = Environment.getExternalStorageDirectory();
                String saveDirPath = file.getPath();
                // An inline bitmap is saved through the inherited saveMyBitmap so that a Uri can
                // still be returned.
                uri = saveMyBitmap(bmp, saveDirPath, context.getPackageName());
            } else
                Toast.makeText(context, "系统切图图片保存失敗！", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, "从系统切图获取图片路径失败！", Toast.LENGTH_SHORT).show();
        }
        return uri;
    }
}

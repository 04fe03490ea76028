/*
 * Abstract base for tools that start a system image action and read the result from the returned
 * Intent as a Bitmap or Uri; subclasses supply those three steps, and saveMyBitmap is a shared
 * helper.
 */
package com.calrilor.systemtool;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/*
 * 系统图片工具的基类：启动工具，取回图片和图片路径
 * */
public abstract class SystemImageModel {

    /**
     * 启动工具
     */
    public abstract void pulse();

    /**
     * 返回图片
     */
    public abstract Bitmap getBitmap(Intent data);

    /**
     * 返回图片路径
     */
    public abstract Uri getUri(Intent data);

    /**
     * 把图片保存到 dirPath 下的 fileName.jpg，返回它的路径
     */
    public Uri saveMyBitmap(Bitmap bitmap, String dirPath, String fileName) {
        File dir = new File(dirPath);
        if (!dir.exists() && !dir.mkdirs())
            return null;
        File file = new File(dir, fileName + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // JPEG at quality 100; an existing file with the same name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return Uri.fromFile(file);
    }
}

/*
 * Launches the app's PhotoSelectorActivity with request code 2 and reads the chosen file path back
 * from the result's data string extra. getBitmap derives its result from getUri, so any failure
 * toast comes only from getUri, and a null Uri passes through as a null bitmap.
 */
package com.calrilor.systemtool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.Toast;

import com.calrilor.photoselector.ui.PhotoSelectorActivity;

public class SystemGalleryZDY extends SystemImageModel {
    private Context context;

    Intent intent;

    public SystemGalleryZDY(Context context) {
        intent = new Intent(context, PhotoSelectorActivity.class);
        this.context = context;
    }

    /**
     * 打开自定义相册选择图片
     */
    public void pulse() {
        ((Activity) context).startActivityForResult(intent, 2);
    }

    @SuppressWarnings("deprecation")
    public Bitmap getBitmap(Intent data) {
        Uri uri = getUri(data);
        if (uri == null)
            return null;
        return Utils.getBitmap(uri.getPath(), 2);
    }


    public Uri getUri(Intent data) {
        Uri uri = null;
        if (data != null && data.getExtras() != null) {
            String photo = data.getExtras().getString("data");
            uri = Uri.parse("file:///" + photo);
        } else
            Toast.makeText(context, "从相册获取图片路径失败！", Toast.LENGTH_SHORT).show();

        return uri;
    }
}

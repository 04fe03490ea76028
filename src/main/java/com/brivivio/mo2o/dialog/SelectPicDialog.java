/*
 * Offers gallery, camera or cancel, and passes the choice to SystemImageTool with one shared
 * ImageToolConfiguration. Its camera and crop output both point at a HeadImg folder under the
 * public Pictures directory. A caller must set an OnGetBitmapListenr first, because without one
 * the gallery and camera buttons only close the dialog.
 */
package com.brivivio.mo2o.dialog;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.BaseActivity;
import com.calrilor.systemtool.ImageMainActivty;
import com.calrilor.systemtool.ImageToolConfiguration;
import com.calrilor.systemtool.SystemImageTool;

import java.io.File;

/**
 * 带裁切功能的选择从相册还是相机选择图片的dialog
 */

public class SelectPicDialog extends Dialog {
    LinearLayout item_usercenter_dialog_gotocamera;
    LinearLayout item_usercenter_dialog_gotophoto;
    ImageView item_usercenter_dialog_cancel;

    private LayoutInflater mInflater;
    ImageMainActivty.OnGetBitmapListenr onGetBitmapListenr;
    Context context;
    ImageToolConfiguration imageToolConfiguration;
    public SelectPicDialog(Context context) {
        super(context);
        init(context);
    }

    public SelectPicDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    /**
     * Runs in the constructor, before onCreate, so mInflater is ready when the layout is inflated
     * on first show.
     */
    private void init(Context context) {
        this.context=context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment
                .DIRECTORY_PICTURES), "HeadImg");
        // Uri.fromFile only names the path; the folder is not created here.
        Uri outputUri = Uri.fromFile(dir);
        imageToolConfiguration=new ImageToolConfiguration();
        imageToolConfiguration.setCamareOutputDirUri(outputUri);
        imageToolConfiguration.setCropOutputDirUri(outputUri);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transparent window background lets the layout's own shape show without the default
        // dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        View v = mInflater.inflate(R.layout.item_usercenter_mydialog, null);
        setContentView(v);
        item_usercenter_dialog_gotophoto = (LinearLayout) v.findViewById(R.id.item_usercenter_dialog_gotophoto);
        item_usercenter_dialog_gotophoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the storage check, so a failed check leaves only the
                // message on screen.
                SelectPicDialog.this.dismiss();
                // The context is cast to BaseActivity to show the message, so this dialog must be
                // created from a BaseActivity.
                if (!Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
                    ((BaseActivity)context).showMsg(context.getString(R.string.soft_sd_disable));
                } else {
                    // Without a listener no result could be delivered, so nothing is opened.
                    if(onGetBitmapListenr!=null){
                        SystemImageTool.OpenGalleryZDY(context,true,onGetBitmapListenr,imageToolConfiguration);
                    }

                }
            }
        });
        item_usercenter_dialog_gotocamera = (LinearLayout) v.findViewById(R.id.item_usercenter_dialog_gotocamera);
        item_usercenter_dialog_gotocamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPicDialog.this.dismiss();

                // The same storage check as the gallery path, since the camera output also goes to
                // external storage.
                if (!Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
                        ((BaseActivity)context).showMsg(context.getString(R.string.soft_sd_disable));
                } else {
                    if(onGetBitmapListenr!=null){
                        SystemImageTool.OpenCamare(context,true,onGetBitmapListenr,imageToolConfiguration);
                    }

                }
            }
        });
        item_usercenter_dialog_cancel = (ImageView) v.findViewById(R.id.item_usercenter_dialog_cancel);
        item_usercenter_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPicDialog.this.dismiss();
            }
        });
    }
    /**
     * Must be called before the user taps gallery or camera. Replacing it later affects only taps
     * made after the call.
     */
    public void setOnGetBitmapListenr(ImageMainActivty.OnGetBitmapListenr onGetBitmapListenr){
        this.onGetBitmapListenr=onGetBitmapListenr;
    }
}

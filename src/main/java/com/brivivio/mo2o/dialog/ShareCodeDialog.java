/*
 * Shows a bottom sheet with a QR code for a link and four share buttons. share() stores the title,
 * text, link and icon in a ShareInfo, draws the QR image and shows the dialog. Each button then
 * passes that ShareInfo to ShareManager with the matching ShareSDK platform name.
 */
package com.brivivio.mo2o.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import appframe.utils.SystemConfig;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.model.ShareInfo;
import com.brivivio.mo2o.utils.ShareManager;
import com.calrilor.zxing.CreateDCode;

public class ShareCodeDialog extends Dialog implements View.OnClickListener {
    View view;
    Context context;
    ImageView imageView;
    ShareManager shareManager;
    public ShareCodeDialog(Context context) {
        // The public constructor always uses the bottom dialog style.
        this(context, R.style.BottomDialogStyle);
    }

    private ShareCodeDialog(Context context, int theme) {
        super(context,theme);
        init(context);

    }

    private ShareCodeDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }
    private void init(Context context) {
        this.context=context;
        shareManager=new ShareManager(context);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_show_share_code, null);
        // A minimum width equal to the screen width, together with bottom-left gravity and zero
        // offsets, makes the sheet span the bottom edge of the screen.
        view.setMinimumWidth(SystemConfig.getScreenWidth(context));
        setContentView(view);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        dialogWindow.setBackgroundDrawable(null);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);
        findViewById(R.id.share_sina).setOnClickListener(this);
        findViewById(R.id.share_wecat).setOnClickListener(this);
        findViewById(R.id.share_wecat_fri).setOnClickListener(this);
        findViewById(R.id.share_sms).setOnClickListener(this);
        imageView = (ImageView) findViewById(R.id.img_two_code);
    }

    /**
     * Marked deprecated so callers go through share(). Showing without it leaves shareInfo null,
     * and the buttons then do nothing.
     */
    @Override
    @Deprecated
    public void show() {
        super.show();
    }

    /**
     * mBitmap is the icon image URL, not a bitmap. The QR code encodes url at 150dp converted to
     * pixels.
     */
    public void share(String title, String cev, String url, String mBitmap){
        shareInfo = new ShareInfo();
        shareInfo.setImageUrl(mBitmap);
        shareInfo.setText(cev);
        shareInfo.setUrl(url);
        shareInfo.setTitle(title);
        Bitmap bitmap = CreateDCode.CreateQRCode(url, SystemConfig.dip2px(context, 150));
        imageView.setImageBitmap(bitmap);
        // Calling share() again while the dialog is visible refreshes the QR code and data without
        // a second show.
        if(!isShowing()){
            super.show();
        }


    }

    ShareInfo shareInfo;
    @Override
    public void onClick(View v) {
        // Taps made before share() has run are ignored.
        if(shareInfo!=null){
            String isShare = "";
            int id = v.getId();
            if (id == R.id.share_sina) {
                isShare = SinaWeibo.NAME;
            } else if (id == R.id.share_wecat) {
                isShare = Wechat.NAME;
            } else if (id == R.id.share_wecat_fri) {
                isShare = WechatMoments.NAME;
            } else if (id == R.id.share_sms) {
                isShare =ShortMessage.NAME;
            }
            // A view id that matches no button leaves the name empty, and no share is sent.
            if(!TextUtils.isEmpty(isShare)){
                shareManager.share(isShare,shareInfo);
            }
        }
    }
}

/*
 * A cancelable dialog with a transparent window that shows a bitmap built from a string,
 * optionally combined with an icon, above an HTML-formatted summary line. The constructors call
 * init, which inflates the layout and looks up the image and text views, so both setters work
 * before the dialog is shown. onCreate installs that view and dismisses the dialog on any tap on
 * it. The three setTwoCodeCev overloads build the bitmap without an icon, with a drawable-resource
 * icon (synchronously), or with an icon fetched by URL through Glide (asynchronously).
 */
package com.brivivio.mo2o.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import appframe.utils.BitmapUtil;
import appframe.utils.SystemConfig;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.brivivio.mo2o.R;
import com.calrilor.zxing.CreateDCode;

public class TwoCodeDialog extends Dialog {

    View cevView;
    ImageView imgTwoCode;
    TextView txtSumm;
    Spanned summStr;

    String cevStr;
    int iconID;

    public TwoCodeDialog(Context context) {
        this(context, R.style.DialogStyle);
    }

    public TwoCodeDialog(Context context, int themeResId) {
        super(context, themeResId);
        init();
    }


    protected TwoCodeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init();
    }

    /**
     * Runs from the constructors rather than onCreate so that imgTwoCode and txtSumm exist as soon
     * as the dialog is constructed.
     */
    protected void init() {
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        cevView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_two_code, null);
        imgTwoCode = (ImageView) cevView.findViewById(R.id.img_two_code);

        txtSumm = (TextView) cevView.findViewById(R.id.summ);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cevView);
        // Replaces the theme's window background, so only the inflated layout's own drawing is
        // visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // A tap on the content view dismisses the dialog, and setCanceledOnTouchOutside covers
        // taps outside it.
        cevView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TwoCodeDialog.this.dismiss();
            }
        });
    }

    public void setSumm(String summ) {
        // The summary is parsed as HTML, so markup such as bold tags renders as styled text.
        this.summStr = Html.fromHtml(summ);
        txtSumm.setText(summStr);
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj != null && msg.obj instanceof Bitmap) {
                imgTwoCode.setImageBitmap((Bitmap) msg.obj);

            }
        }
    };

    /**
     * An avVid of 0 means no icon. Otherwise the icon is decoded at 20dp square and passed to
     * withIcon with a factor of 0.15. Sizes are converted to pixels: at density 2.0 the icon is
     * 40px and the code bitmap 400px.
     */
    public void setTwoCodeCev(String codeCev, int avVid) {

        Bitmap adv_bimap, code, fab;
        this.cevStr = codeCev;
        this.iconID = avVid;
        if (iconID != 0) {
            int iconWidth = SystemConfig.dip2px(getContext(), 20);


            adv_bimap = BitmapUtil.getBitmapByResId(getContext(), iconID, iconWidth, iconWidth);
            code = CreateDCode.CreateQRCode(cevStr, SystemConfig.dip2px(getContext(), 200));
            fab = CreateDCode.withIcon(code, adv_bimap, 0.15f);
            // The icon bitmap is recycled as soon as withIcon returns and is not used again by
            // this dialog.
            adv_bimap.recycle();
        } else {
            fab = CreateDCode.CreateQRCode(cevStr, SystemConfig.dip2px(getContext(), 200));
        }
        imgTwoCode.setImageBitmap(fab);
    }

    /**
     * iconID is reset to 0 because the icon now comes from the URL. It is requested at 40dp square
     * and combined with a 0.1 factor. The image view is only updated later, in onResourceReady.
     */
    public void setTwoCodeCev(final String codeCev, String iconUrl) {
        this.cevStr = codeCev;
        this.iconID = 0;
        int iconWidth = SystemConfig.dip2px(getContext(), 40);
        Glide.with(getContext()).load(iconUrl).asBitmap().override(iconWidth, iconWidth).placeholder(R.drawable.ic_launcher).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(final Bitmap adv_bimap, GlideAnimation<? super Bitmap> glideAnimation) {
                Bitmap code, fab;
                if (adv_bimap != null) {
                    // Reads the cevStr field, not codeCev. If another setTwoCodeCev call runs
                    // before the load finishes, the newer string is encoded.
                    code = CreateDCode.CreateQRCode(cevStr, SystemConfig.dip2px(getContext(), 200));
                    fab = CreateDCode.withIcon(code, adv_bimap, 0.1f);
                } else {
                    fab = CreateDCode.CreateQRCode(cevStr, SystemConfig.dip2px(getContext(), 200));
                }
                imgTwoCode.setImageBitmap(fab);
            }
        });
    }

    /**
     * Passes 0 as the icon ID, which selects the plain branch with no icon.
     */
    public void setTwoCodeCev(final String codeCev) {
        setTwoCodeCev(codeCev, 0);
    }
}

/*
 * A frame layout that inflates a child layout with a phone-number text view and an image view,
 * then fills those views through two setters that may be called in any order.
 */
package com.brivivio.mo2o.widget.mine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivivio.mo2o.R;

public class UserCenterDCode extends FrameLayout {
    public UserCenterDCode(Context context) {
        // Both shorter constructors chain to the three-argument one, so init runs exactly once
        // however the view is created.
        this(context, null);
    }

    public UserCenterDCode(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterDCode(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The inflated root is added as this layout's child, so the lookups below can find its
        // views; the setters depend on these fields.
        addView(LayoutInflater.from(getContext()).inflate(R.layout.view_user_center_dcode, this, false));
         phoneNo=(TextView)findViewById(R.id.txt_user_center_phone);
         imgDCode=(ImageView)findViewById(R.id.img_user_center_dcode);
    }

    /**
     * Both fields are assigned once during construction.
     */
    TextView phoneNo;
    ImageView imgDCode;

    public void setImgDCode(Drawable drawImgDCode) {

        imgDCode.setImageDrawable(drawImgDCode);
    }


    public void setPhoneNo(String phoneNO) {
        phoneNo.setText(phoneNO);
    }
}

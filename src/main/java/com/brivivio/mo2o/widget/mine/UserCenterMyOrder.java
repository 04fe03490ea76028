/*
 * Compound view that only wraps the user-center order layout. Every constructor chains to the
 * three-argument one, whose init inflates the layout without attaching it and then adds it as this
 * view's single child; no data is bound here.
 */
package com.brivivio.mo2o.widget.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.brivivio.mo2o.R;

public class UserCenterMyOrder extends FrameLayout {
    public UserCenterMyOrder(Context context) {
        this(context, null);
    }

    public UserCenterMyOrder(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserCenterMyOrder(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    Context context;

    private void init() {
        this.addView(LayoutInflater.from(getContext()).inflate(R.layout.view_user_center_order, this, false));
    }


}

/*
 * Shows a date picker as a full-width bottom sheet and hands the picked Calendar to the caller on
 * OK. The embedded DateSelectView holds the range and selection. The dialog's setters only forward
 * to that view, and OK reads the view's current Calendar, gives it to the OnCloneListener if one
 * is set, then closes.
 */
package com.brivivio.mo2o.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import appframe.utils.SystemConfig;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.widget.DateSelectView;

import java.util.Calendar;

public class DateSelectDialog extends Dialog implements View.OnClickListener {

    Context context;
    View view;
    View btCencl, btOk;
    OnCloneListener onCloneListener;
    DateSelectView dateSelectView;

    public DateSelectDialog(Context context) {
        // Only this public constructor is reachable from outside, and it fixes the
        // BottomDialogStyle theme.
        this(context, R.style.BottomDialogStyle);
    }

    private DateSelectDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private DateSelectDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_date_select, null);
        // The minimum width is set to the screen width so that the sheet spans the whole screen.
        view.setMinimumWidth(SystemConfig.getScreenWidth(context));
        setContentView(view);
        Window dialogWindow = getWindow();
        // Horizontally centred and at the bottom with x and y set to 0, so the full-width sheet
        // sits flush at the bottom edge. The null background removes the theme's window frame.
        dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        dialogWindow.setBackgroundDrawable(null);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        // The picker is looked up by the id address_date_view in the inflated layout.
        dateSelectView = (DateSelectView) findViewById(R.id.address_date_view);


        btOk = findViewById(R.id.btn_ok);
        btCencl = findViewById(R.id.btn_cancel);

        btOk.setOnClickListener(this);
        btCencl.setOnClickListener(this);

    }

    public Calendar getNowCalendar() {
        return dateSelectView.getNowCalendar();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // The Calendar is read at the moment OK is pressed, and nothing is delivered if no
                // listener is registered.
                if (null != onCloneListener) {
                    onCloneListener.onClone(getNowCalendar());
                }
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Each setter forwards its value unchanged to DateSelectView. The range and entry fields are
     * interpreted there, not here.
     */
    public void setStartCal(Calendar startCal) {
        dateSelectView.setStartCal(startCal);
    }

    public void setEndCal(Calendar endCal) {
        dateSelectView.setEndCal(endCal);
    }

    public void setEnterYear(int enterYear) {
        dateSelectView.setEnterYear(enterYear);
    }

    public void setEnterMonth(int enterMonth) {
        dateSelectView.setEnterMonth(enterMonth);
    }

    public void setEnterDate(int enterDate) {
        dateSelectView.setEnterDate(enterDate);
    }

    /**
     * This is forwarded the same way as the setters above. The dialog keeps no date state of its
     * own.
     */
    public void setDateDatas() {
        dateSelectView.setDateDatas();
    }

    public void setOnCloneListener(OnCloneListener onCloneListener) {
        this.onCloneListener = onCloneListener;
    }

    public interface OnCloneListener {
        void onClone(Calendar newTime);
    }


}

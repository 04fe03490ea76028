/*
 * Shows an address picker as a full-width sheet at the bottom of the screen and reports the chosen
 * address back to the caller. All selection state lives in the embedded AddressSelectView, and the
 * dialog's getters and setters forward to it. Callers load the view and may preset ids, and OK
 * then passes the view's address text to the registered OnCloneListener before closing.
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
import com.brivivio.mo2o.widget.AddressSelectView;

public class AddressSelectDialog extends Dialog implements View.OnClickListener {

    Context context;
    View view;
    AddressSelectView addressSelectView;
    View btCencl, btOk;
    OnCloneListener onCloneListener;

    public AddressSelectDialog(Context context) {
        // Only this public constructor is reachable from outside, and it fixes the
        // BottomDialogStyle theme.
        this(context, R.style.BottomDialogStyle);
    }

    private AddressSelectDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    private AddressSelectDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    /**
     * Each constructor calls this init, so the view and buttons exist before any getter or setter
     * can reach addressSelectView.
     */
    private void init(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_address_select, null);
        // The minimum width is set to the screen width so that the sheet spans edge to edge.
        view.setMinimumWidth(SystemConfig.getScreenWidth(context));
        setContentView(view);
        Window dialogWindow = getWindow();
        // Bottom-left gravity with x and y set to 0 pins the sheet flush to the bottom-left
        // corner. The null background drops the theme's window frame.
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        dialogWindow.setBackgroundDrawable(null);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        dialogWindow.setAttributes(lp);

        addressSelectView = (AddressSelectView) findViewById(R.id.address_select_view);

        btOk = findViewById(R.id.btn_ok);
        btCencl = findViewById(R.id.btn_cancel);

        btOk.setOnClickListener(this);
        btCencl.setOnClickListener(this);
    }

    public void load() {
        addressSelectView.load();
    }

    public String getDistinctAddress() {
        return addressSelectView.getDistinctAddress();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // The address is read before dismiss, and no callback runs if no listener is set.
                if (null != onCloneListener) {
                    onCloneListener.onClone(getDistinctAddress());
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
     * The index and id getters are read straight from the view at call time, so they reflect
     * whatever the view currently holds.
     */
    public int getProvIndex() {
        return addressSelectView.getProvIndex();
    }

    public int getCityIndex() {
        return addressSelectView.getCityIndex();
    }

    public int getDistIndex() {
        return addressSelectView.getDistIndex();
    }

    public String getProvId() {
        return addressSelectView.getProvId();
    }

    public String getCityId() {
        return addressSelectView.getCityId();
    }

    public String getDistId() {
        return addressSelectView.getDistId();
    }

    public void setProvId(String pid) {
        addressSelectView.setProvId(pid);
    }

    public void setCityId(String cityId) {
        addressSelectView.setCityId(cityId);
    }

    public void setDistId(String distId) {
        addressSelectView.setDistId(distId);
    }

    public void setOnCloneListener(OnCloneListener onCloneListener) {
        this.onCloneListener = onCloneListener;
    }

    public interface OnCloneListener {
        void onClone(String distinctAddress);
    }

}

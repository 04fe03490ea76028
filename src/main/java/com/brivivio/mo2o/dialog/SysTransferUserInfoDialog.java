/*
 * Asks the user to confirm merging two member accounts. setData fills the title and the warning
 * text. Cancel only dismisses, while confirm dismisses and then calls the listener set through
 * setOnBindListener with the pressed button.
 */
package com.brivivio.mo2o.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import appframe.utils.SystemConfig;

import com.brivivio.mo2o.R;

public class SysTransferUserInfoDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private View view;

    private TextView title1;
    private TextView content1;
    private Button btnCancel;
    private Button btnConfirm;

    private View.OnClickListener clickListener;

    public SysTransferUserInfoDialog(Context context) {
        this(context,R.style.DialogStyleNoDimEnabled);
    }

    public SysTransferUserInfoDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    protected SysTransferUserInfoDialog(Context context, boolean cancelable,
                                        OnCancelListener cancelListener){
        super(context,cancelable,cancelListener);
        init(context);
    }

    private void init(Context context){
        this.context = context;
        this.view = LayoutInflater.from(context).inflate(R.layout.dialog_systransfer,null);
        // The content width is nine tenths of the screen in integer math: 1080 px gives 972 px,
        // and 1001 px gives 9009 / 10 = 900 px.
        setContentView(this.view, new ViewGroup.LayoutParams(SystemConfig.getScreenWidth(context)*9/10, ViewGroup.LayoutParams.WRAP_CONTENT));

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        android.view.WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        // The window sits near the top, pushed down by 120dp converted to pixels.
        lp.y = SystemConfig.dip2px(context,120);
        dialogWindow.setAttributes(lp);

        title1 = (TextView) view.findViewById(R.id.txt_msg_title_1);
        content1 = (TextView) view.findViewById(R.id.txt_msg_content_1);

        btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    /**
     * The title template takes newUserName first and nowUserName second. The content takes
     * toUserName first, then fromUserName.
     */
    public void setData(String nowUserName, String newUserName, String fromUserName,String toUserName){
        String titleStrF = "%s已经注册，是否与%s合并？";
        String titleStr = String.format(titleStrF,newUserName,nowUserName);
        // Only the title goes through Html.fromHtml, so markup inside the names is rendered there
        // but shown as plain text in the content.
        title1.setText(Html.fromHtml(titleStr));
        String contentStrF = "合并后积分、优惠券、余额将转到%s会员；%s账户原始数据将无法查询";
        String contentStr = String.format(contentStrF,toUserName,fromUserName);
        content1.setText(contentStr);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.btn_cancel){
            dismiss();
        }else if(id == R.id.btn_confirm){
            // Dismissing first means the listener runs with the dialog already closed. With no
            // listener set, confirm acts like cancel.
            dismiss();
            if(clickListener!=null){
                clickListener.onClick(v);
            }
        }
    }

    public void setOnBindListener(View.OnClickListener clickListener){
        this.clickListener = clickListener;
    }

}

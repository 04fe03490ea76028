/*
 * Sets up a dialog builder with three preset buttons. One closes the host screen, one opens
 * permission management through SystemActivity.gotoAppDaActivity, and one opens the security
 * settings page.
 */
package com.brivivio.mo2o.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import appframe.module.system.SystemActivity;

import com.brivivio.mo2o.R;
import com.calrilor.customdialog.IOSDialog;

public class LocDialogBuilder extends IOSDialog.Builder {
    public LocDialogBuilder(final Context context) {
        super(context);
        // The context must be an Activity, because the close button casts it and finishes that
        // screen.
        setNegativeButton(context.getString(R.string.others_msg_close), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ((Activity) context).finish();
            }
        });
        setNeutralButton(context.getString(R.string.others_authority_management), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dialog is dismissed only after the settings screen has been requested, and
                // the host screen stays open.
                SystemActivity.gotoAppDaActivity(context);
                dialog.dismiss();
            }
        });
        setPositiveButton(context.getString(R.string.others_locate_management), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SystemActivity.gotoSettingsActivity(context, SystemActivity.SecuritySettings);
                dialog.dismiss();
            }
        });
    }

}

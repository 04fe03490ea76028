/*
 * A progress dialog with the Dialog_Transparent style that shows only the view_progressbar layout.
 * The shorter show overloads supply defaults and all end in the six-argument one, which builds,
 * shows and returns the dialog. Title and the cancel listener are applied there.
 */
package com.brivivio.mo2o.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivivio.mo2o.R;

public class ESProgressDialog extends Dialog {

	public ESProgressDialog(Context context) {
		super(context, R.style.Dialog_Transparent);
	}

	public static ESProgressDialog show(Context context, CharSequence title,
			CharSequence message) {
		return show(context, title, message, false);
	}

	public static ESProgressDialog show(Context context, CharSequence title,
			CharSequence message, boolean indeterminate) {
		return show(context, title, message, indeterminate, false, null);
	}

	public static ESProgressDialog show(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable) {
		return show(context, title, message, indeterminate, cancelable, null);
	}

	public static ESProgressDialog show(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		ESProgressDialog dialog = new ESProgressDialog(context);
		dialog.setTitle(title);
		// The dialog is made cancelable in every case, so back or an outside touch cancels it and
		// runs cancelListener when one is given.
		dialog.setCancelable(true);
		dialog.setOnCancelListener(cancelListener);
		// Inflating with no parent drops the layout's root params, so addContentView supplies
		// WRAP_CONTENT for both sides.
		View progressbar = LayoutInflater.from(context).inflate(
				R.layout.view_progressbar, null);
		dialog.addContentView(progressbar, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.show();
		return dialog;
	}
}

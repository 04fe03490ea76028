/*
 * Dialog with a transparent, untitled window. Its Builder collects a title, message, custom
 * content view and up to three buttons. create() builds a white rounded vertical panel in code:
 * optional title, message and content view, then one row of buttons ordered negative, neutral,
 * positive, sharing the width equally. A button calls its listener with the dialog and its BUTTON_
 * constant, and dismisses the dialog only when it has no listener.
 */
package com.calrilor.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * iOS 风格的提示框：标题、内容(或自定义视图)、底部一排按钮
 */
public class IOSDialog extends Dialog {

	public IOSDialog(Context context) {
		super(context);
		// Must come before setContentView, which create calls later.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window leaves only the panel's own rounded background visible.
		if (getWindow() != null)
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public static class Builder {
		private Context context;
		private String title;
		private CharSequence message;
		private View contentView;
		private String positiveText, negativeText, neutralText;
		private DialogInterface.OnClickListener positiveListener, negativeListener, neutralListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(CharSequence message) {
			this.message = message;
			return this;
		}

		public Builder setMessage(int message) {
			// The resource text is resolved at once with the builder's context.
			this.message = context.getText(message);
			return this;
		}

		public Builder setContentView(View contentView) {
			this.contentView = contentView;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setPositiveButton(DialogInterface.OnClickListener listener) {
			// Uses a fixed label string, not a string resource.
			return setPositiveButton("确定", listener);
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		/** “取消”按钮，点击关闭 */
		public Builder setNegativeButton() {
			return setNegativeButton("取消", null);
		}

		public Builder setNeutralButton(String text, DialogInterface.OnClickListener listener) {
			neutralText = text;
			neutralListener = listener;
			return this;
		}

		public IOSDialog create() {
			IOSDialog dialog = new IOSDialog(context);
			float density = context.getResources().getDisplayMetrics().density;
			// 16 dp in pixels, e.g. 48 at density 3.
			int pad = (int) (16 * density);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setMinimumWidth((int) (270 * density));
			GradientDrawable background = new GradientDrawable();
			background.setColor(Color.WHITE);
			background.setCornerRadius(12 * density);
			root.setBackground(background);
			// A null part is left out; an empty string is still added as an empty view.
			if (title != null) {
				TextView titleView = text(title, 17, Color.BLACK, pad);
				titleView.setTypeface(Typeface.DEFAULT_BOLD);
				root.addView(titleView);
			}
			if (message != null)
				root.addView(text(message, 14, Color.DKGRAY, pad));
			if (contentView != null)
				root.addView(contentView);
			LinearLayout buttons = new LinearLayout(context);
			buttons.setOrientation(LinearLayout.HORIZONTAL);
			// Adding order sets the left-to-right order of the buttons.
			addButton(dialog, buttons, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE, pad);
			addButton(dialog, buttons, neutralText, neutralListener, DialogInterface.BUTTON_NEUTRAL, pad);
			addButton(dialog, buttons, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE, pad);
			root.addView(buttons);
			dialog.setContentView(root);
			return dialog;
		}

		private TextView text(CharSequence s, int sp, int color, int pad) {
			TextView tv = new TextView(context);
			tv.setText(s);
			// The size is read as sp.
			tv.setTextSize(sp);
			tv.setTextColor(color);
			tv.setGravity(Gravity.CENTER);
			tv.setPadding(pad, pad, pad, 0);
			return tv;
		}

		private void addButton(final IOSDialog dialog, LinearLayout buttons, String s,
				final DialogInterface.OnClickListener listener, final int which, int pad) {
			// A button appears only when its text is non-null, so setPositiveButton(null, l) adds
			// nothing.
			if (s == null)
				return;
			TextView button = text(s, 17, Color.rgb(0, 122, 255), pad);
			// Buttons are padded on all sides, while text() leaves the bottom at 0.
			button.setPadding(pad, pad, pad, pad);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With a listener set, dismissing is up to that listener.
					if (listener != null)
						listener.onClick(dialog, which);
					else
						dialog.dismiss();
				}
			});
			// Width 0 with weight 1 splits the row evenly among the buttons present.
			buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
	}
}

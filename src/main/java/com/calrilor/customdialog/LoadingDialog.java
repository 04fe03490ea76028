/*
 * Dialog with a transparent, untitled window. Its Builder builds a centred vertical panel on a
 * rounded, translucent black background, holding a spinning ProgressBar and, when set, a white
 * message line.
 */
package com.calrilor.customdialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中提示框：转圈和一行文字
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (getWindow() != null)
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	public static class Builder {
		private Context context;
		private String message;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public LoadingDialog create() {
			LoadingDialog dialog = new LoadingDialog(context);
			// 16 dp in pixels, used for padding and, halved, for the corner radius.
			int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
			LinearLayout root = new LinearLayout(context);
			root.setOrientation(LinearLayout.VERTICAL);
			root.setGravity(Gravity.CENTER);
			root.setPadding(pad, pad, pad, pad);
			GradientDrawable background = new GradientDrawable();
			// Alpha 0xcc makes the black about 80% opaque.
			background.setColor(0xcc000000);
			// Integer half of the padding, e.g. 32 pixels at density 2 gives a 16-pixel radius.
			background.setCornerRadius(pad / 2);
			root.setBackground(background);
			root.addView(new ProgressBar(context));
			// A null message leaves only the spinner.
			if (message != null) {
				TextView tv = new TextView(context);
				tv.setText(message);
				tv.setTextColor(Color.WHITE);
				root.addView(tv);
			}
			dialog.setContentView(root);
			return dialog;
		}
	}
}

/*
 * Static helpers that find a view by id, either under a given view or in an activity, and set its
 * text.
 */
package appframe.utils;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

@SuppressWarnings("unused")
public class ResIDUtils {

	public static TextView setText(View viewGroup, int resID, String text) {
		// Casting a null result does not throw, so a missing id returns null. A view that is not a
		// TextView throws ClassCastException.
		TextView textView = (TextView) viewGroup.findViewById(resID);
		if (textView != null) {
			textView.setText(text);
		}
		return textView;
	}

	public static TextView setText(Activity activity, int resID, String text) {
		View textView = activity.findViewById(resID);
		if (textView != null) {
			((TextView) textView).setText(text);
		}
		return (TextView) textView;
	}

}

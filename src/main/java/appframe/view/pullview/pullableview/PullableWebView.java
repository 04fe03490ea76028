package appframe.view.pullview.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Reports the page at its top when scrollY is 0, and at its bottom once scrollY reaches content
 * height times display density minus the view height.
 */
public class PullableWebView extends WebView implements Pullable {

	public PullableWebView(Context context) {
		super(context);
	}

	public PullableWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean canPullDown() {
		return getScrollY() == 0;
	}

	@Override
	public boolean canPullUp() {
		return getScrollY() >= getContentHeight() * getResources().getDisplayMetrics().density - getMeasuredHeight();
	}
}

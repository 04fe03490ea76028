/*
 * A GridView that measures tall enough for every item instead of scrolling.
 */
package appframe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的 GridView：高度撑开，显示全部条目
 */
public class LockedGridView extends GridView {

	public LockedGridView(Context context) {
		super(context);
	}

	public LockedGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LockedGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Integer.MAX_VALUE >> 2 is a very large size that still fits a MeasureSpec's size bits,
		// so AT_MOST lets the grid grow to its full content height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}

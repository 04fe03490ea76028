/*
 * Lets a ListView cap its measured height once a limit is set and the adapter holds more items
 * than that limit.
 */
package appframe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;

public class LimitListView extends ListView {
	int limit = 0;

	public LimitListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

	}

	public LimitListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LimitListView(Context context) {
		super(context);
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	/**
	 * 条目数超过限制时，将高度限制为5个条目的高度
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The cap is five rows whatever the limit is: with 48 px rows and 8 px padding at the top
		// and bottom, the height becomes 48*5+16 = 256.
		if (limit != 0) {
			Adapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > limit) {
				int top = getLastVisiblePosition();
				int bottom = getFirstVisiblePosition();
				// With no child laid out, the last visible position is one less than the first, so
				// this check skips the case where getChildAt(0) would be null.
				if (top >= bottom) {
					View view = getChildAt(0);
					int hight = view.getMeasuredHeight();
					int nheight = hight * 5 + getPaddingBottom()
							+ getPaddingTop();
					setMeasuredDimension(
							MeasureSpec.getSize(widthMeasureSpec), nheight);
				}
			}

		}
	}
}

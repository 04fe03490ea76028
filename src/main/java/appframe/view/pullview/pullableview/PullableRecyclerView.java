package appframe.view.pullview.pullableview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Reports the list at its top or bottom when it cannot scroll further that way.
 */
public class PullableRecyclerView extends RecyclerView implements Pullable {

	public PullableRecyclerView(Context context) {
		super(context);
	}

	public PullableRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean canPullDown() {
		return !canScrollVertically(-1);
	}

	@Override
	public boolean canPullUp() {
		// Direction 1 checks downward scrolling, so true means the content's end is showing.
		return !canScrollVertically(1);
	}
}

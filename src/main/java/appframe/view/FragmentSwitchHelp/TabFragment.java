/*
 * Tracks whether the page is the current tab and whether its fragment is resumed, firing onIn only
 * when both hold, onOut when either ends, and onShow each time it is shown.
 */
package appframe.view.FragmentSwitchHelp;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * 由 FragmentTabManager 切换的页面。
 * onIn: 成为当前页；onOut: 不再是当前页(或宿主界面暂停时)；onShow: 当前页显示给用户(切换到此页，或宿主界面恢复时)
 */
public class TabFragment extends Fragment {

	private boolean current;
	private boolean entered;
	private boolean resumed;

	public TabFragment() {
	}

	public Context getContext() {
		return getActivity();
	}

	void switchIn() {
		current = true;
		if (resumed)
			enter();
	}

	void switchOut() {
		current = false;
		leave();
	}

	private void leave() {
		if (entered) {
			entered = false;
			onOut();
		}
	}

	private void enter() {
		if (!entered) {
			entered = true;
			onIn();
		}
		// Runs even when already entered, so reselecting the current tab shows it again.
		onShow();
	}

	@Override
	public void onResume() {
		super.onResume();
		resumed = true;
		if (current)
			enter();
	}

	@Override
	public void onPause() {
		super.onPause();
		resumed = false;
		leave();
	}

	protected void onIn() {
	}

	protected void onOut() {
	}

	protected void onShow() {
	}
}

/*
 * Switches tab pages in one container, asking the subclass for each page once through getFragment,
 * caching it by index and afterwards only showing and hiding it. Each switch hides the old page
 * and shows the new one in one transaction, then tells both pages through switchOut and switchIn.
 */
package appframe.view.FragmentSwitchHelp;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;

/**
 * 在容器中切换 TabFragment：每页只创建一次，之后显示/隐藏
 */
public abstract class FragmentTabManager {

	private FragmentActivity fragmentActivity;
	private int fragmentContentId;
	private SparseArray<TabFragment> fragments = new SparseArray<TabFragment>();
	private int currentTab = -1;

	public FragmentTabManager(FragmentActivity fragmentActivity, int fragmentContentId) {
		this.fragmentActivity = fragmentActivity;
		this.fragmentContentId = fragmentContentId;
	}

	public abstract TabFragment getFragment(int index);

	/**
	 * 切换到第 index 页
	 *
	 * @param isUserAction 是否由用户切换(首次显示为 false)
	 */
	public void checked(int index, boolean isUserAction) {
		TabFragment fragment = fragments.get(index);
		FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
		if (fragment == null) {
			fragment = getFragment(index);
			// A null page from getFragment leaves the current tab unchanged and the transaction
			// uncommitted.
			if (fragment == null)
				return;
			fragments.put(index, fragment);
			ft.add(fragmentContentId, fragment);
		}
		TabFragment old = fragments.get(currentTab);
		if (old != null && old != fragment) {
			old.switchOut();
			ft.hide(old);
		}
		ft.show(fragment);
		ft.commitAllowingStateLoss();
		currentTab = index;
		fragment.switchIn();
	}

	public int getCurrentTab() {
		return currentTab;
	}
}

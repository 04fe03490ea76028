/*
 * Lets a ToolBar obtain the view for each menu id and report clicks on it.
 */
package com.brivivio.mo2o.view;

import android.view.View;

/** ToolBar 的菜单项：创建与点击 */
public interface MenuItemListener {

	View createItemView(ToolBar toolBar, int menuId);

	void onItemClick(View item, int menuId);
}

/*
 * Shows a fitting screen whose toolbar holds seven labelled image buttons and one line separator.
 * Each id added to the toolbar is turned into a view by FittingMenuItemListener.onMenuItemCreate,
 * which maps the id to its icon and label through FittingToolBtFactory.
 */
package com.brivivio.mo2o.activities.publictool;

import android.os.Bundle;
import android.view.View;

import appframe.view.ToolBar;

import com.brivivio.mo2o.R;
import com.brivivio.mo2o.activities.TitleBarActivity;
import com.brivivio.mo2o.util.FittingToolBtFactory;

public class ShiYiActivity extends TitleBarActivity {

	ToolBar toolBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shiyi);
		initViews();
		initData();
	}

	private void initViews() {
		toolBar = (ToolBar) findViewById(R.id.fitting_toolbar);
		// The listener is installed before any item is added, so it is already in place to build
		// each item as it is added.
		toolBar.setOnMenuItemListener(new FittingMenuItemListener());
		toolBar.addItem(FittingMenuItemListener.TOOL_BT_CLOTHES);
		toolBar.addItem(FittingMenuItemListener.TOOL_BT_COATS);
		toolBar.addItem(FittingMenuItemListener.TOOL_BT_SHOES);
		toolBar.addItem(FittingMenuItemListener.TOOL_BT_TROUSER);
		// TOOL_BT_LINE is added fifth, between the trouser button and the two coat-state buttons,
		// and it becomes a separator line.
		toolBar.addItem(FittingMenuItemListener.TOOL_BT_LINE);
		toolBar.addItem(FittingMenuItemListener.TOOL_BT_CLOSE_COAT);
		toolBar.addItem(FittingMenuItemListener.TOOL_BT_UNFIX_COAT);
		toolBar.addItem(FittingMenuItemListener.TOOL_BT_HISTORY);
	}

	private void initData() {

	}

	/**
	 * Item ids 1 to 8 are compile-time constants, which is why they are allowed as static fields
	 * inside this inner class.
	 */
	class FittingMenuItemListener implements ToolBar.OnMenuItemListener {

		public static final int TOOL_BT_CLOTHES = 1;
		public static final int TOOL_BT_COATS = 2;
		public static final int TOOL_BT_SHOES = 3;
		public static final int TOOL_BT_TROUSER = 4;
		public static final int TOOL_BT_CLOSE_COAT = 5;
		public static final int TOOL_BT_UNFIX_COAT = 6;
		public static final int TOOL_BT_HISTORY = 7;
		public static final int TOOL_BT_LINE = 8;

		@Override
		public View onMenuItemCreate(ToolBar titleBtBar, int what) {
			View view = null;
			// Each id from 1 to 7 maps to one icon and one string resource. Any other id,
			// including TOOL_BT_LINE (8), falls to default and yields a line item instead of a
			// button.
			switch (what) {
			case TOOL_BT_CLOTHES:
				view = FittingToolBtFactory.createTextImageItem(
						0,
						R.drawable.ic_fit_clothes,
						getString(R.string.shiyi_inside),
						titleBtBar,
						what);
				break;
			case TOOL_BT_COATS:
				view = FittingToolBtFactory.createTextImageItem(
						0,
						R.drawable.ic_fit_coats,
						getString(R.string.shiyi_overcoat),
						titleBtBar,
						what);
				break;
			case TOOL_BT_SHOES:
				view = FittingToolBtFactory.createTextImageItem(
						0,
						R.drawable.ic_fit_shoes,
						getString(R.string.shiyi_shoe),
						titleBtBar,
						what);
				break;
			case TOOL_BT_TROUSER:
				view = FittingToolBtFactory.createTextImageItem(
						0,
						R.drawable.ic_fit_trouser,
						getString(R.string.shiyi_trousers),
						titleBtBar,
						what);
				break;
			case TOOL_BT_CLOSE_COAT:
				view = FittingToolBtFactory.createTextImageItem(
						0,
						R.drawable.ic_fit_close_coats,
						getString(R.string.shiyi_expand_coat),
						titleBtBar,
						what);
				break;
			case TOOL_BT_UNFIX_COAT:
				view = FittingToolBtFactory.createTextImageItem(
						0,
						R.drawable.ic_fit_unfix_coats,
						getString(R.string.shiyi_close_coat),
						titleBtBar,
						what);
				break;
			case TOOL_BT_HISTORY:
				view = FittingToolBtFactory.createTextImageItem(
						0,
						R.drawable.ic_fit_history_save,
						getString(R.string.shiyi_history),
						titleBtBar,
						what);
				break;
			default:
				view = FittingToolBtFactory.createLineItem(
						0,
						titleBtBar,
						what);
				break;
			}
			return view;
		}

		@Override
		public void onMenuItemClick(View view, int what) {

		}

	}
}

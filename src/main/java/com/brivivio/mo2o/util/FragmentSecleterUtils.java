/*
 * Maps a function code to a new tab fragment, ignoring case, with a plain TabFragment for any
 * unknown code. mustLogin marks MS and USER as needing login, and getHomeFragment returns the same
 * type as HOME.
 */
package com.brivivio.mo2o.util;

import appframe.view.FragmentSwitchHelp.TabFragment;

import com.brivivio.mo2o.fragment.main.CartFragment;
import com.brivivio.mo2o.fragment.main.DiscoveryFragment;
import com.brivivio.mo2o.fragment.main.MineFragment;
import com.brivivio.mo2o.fragment.main.NewsFragment;
import com.brivivio.mo2o.fragment.main.TipFragment;

public class FragmentSecleterUtils {

	/**
	 * Builds a new instance on each call, e.g. "cart" gives a CartFragment; a null func throws at
	 * the first comparison.
	 */
	public static TabFragment getFragmentByFunc(String func) {
		TabFragment page = null;
		if (func.equalsIgnoreCase("HOME")) {
			page = new TipFragment();
		} else if (func.equalsIgnoreCase("DISCOVERY")) {
			page = new DiscoveryFragment();
		} else if (func.equalsIgnoreCase("MS")) {
			page = new NewsFragment();
		} else if (func.equalsIgnoreCase("CART")) {
			page = new CartFragment();
		} else if (func.equalsIgnoreCase("USER")) {
			page = new MineFragment();

		} else {
			page = new TabFragment();
		}
		return page;
	}

	public static boolean mustLogin(String func) {
		return func.equalsIgnoreCase("MS") || func.equalsIgnoreCase("USER");
	}

	public static TabFragment getHomeFragment() {
		return new TipFragment();
	}

}

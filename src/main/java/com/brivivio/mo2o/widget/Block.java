/*
 * Inflates one layout into a view without attaching it, using the parent for layout parameters
 * when one was given. findViewById and getView read that view, so setContentView must come first.
 */
package com.brivivio.mo2o.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Block {

	private Context context;
	private ViewGroup parent = null;
	private View view;

	public Block(Context context) {
		this.context = context;
	}

	public Block(ViewGroup parent) {
		this.context = parent.getContext();
		this.parent = parent;
	}

	public View setContentView(int layout) {
		// With no parent, as in the Context constructor, the root's layout parameters from the XML
		// are not applied.
		view = LayoutInflater.from(context).inflate(layout, parent, false);
		return view;
	}

	public View findViewById(int id) {
		return view.findViewById(id);
	}

	public View getView() {
		return view;
	}

	public Context getContext() {
		return context;
	}
}

/*
 * Read-only record for one node of the classification menu. Annotations mark the parent id,
 * category id, node name and node id fields for the tree library, which builds the tree from those
 * fields. The remaining fields are plain data read through getters.
 */
package com.brivivio.mo2o.model.mian.leftmenu;

import com.calrilor.tree.annotation.CategoryId;
import com.calrilor.tree.annotation.NodeId;
import com.calrilor.tree.annotation.NodeName;
import com.calrilor.tree.annotation.ParentId;

public class ItemClassifyMenu {
	@ParentId
	private int _parent_id;
	@CategoryId
	private int _cateId;
	/**
	 * Ordering value. It is not annotated, so the tree library does not see it.
	 */
	private int _sort;
	@NodeName
	private String _func_name;
	private String _func_name_en;
	private String _level;
	private String _pic_path;
	@NodeId
	private int _id;
	private String _functype;
	private String _sort_father;

	public int get_cateId() {
		return _cateId;
	}

	public String get_func_name() {
		return _func_name;
	}

	public String get_func_name_en() {
		return _func_name_en;
	}

	public String get_functype() {
		return _functype;
	}

	public int get_id() {
		return _id;
	}

	public String get_level() {
		return _level;
	}

	public int get_parent_id() {
		return _parent_id;
	}

	public String get_pic_path() {
		return _pic_path;
	}

	public int get_sort() {
		return _sort;
	}

	public String get_sort_father() {
		return _sort_father;
	}
}

/*
 * Read-only record of a linked goods entry: ids, a flag string and a small picture path, exposed
 * only through getters.
 */
package com.brivivio.mo2o.model.goodsdetail;

public class ItemDP {

	private int _goods_id;
	private String _is_double;
	private int _admin_id;
	private String _smallPic;
	private int _link_goods_id;

	public int get_admin_id() {
		return _admin_id;
	}

	public int get_goods_id() {
		return _goods_id;
	}

	public String get_is_double() {
		return _is_double;
	}

	public int get_link_goods_id() {
		return _link_goods_id;
	}

	public String get_smallPic() {
		return _smallPic;
	}
}

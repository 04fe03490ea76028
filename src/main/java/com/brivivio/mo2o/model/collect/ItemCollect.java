/*
 * Read-only holder of four goods strings: sn, name, id and thumbnail.
 */
package com.brivivio.mo2o.model.collect;

public class ItemCollect{
    /**
     * No setters or constructor are declared, so each getter returns null unless the field is
     * assigned some other way.
     */
    private String _goods_sn;
    private String _goods_name;
    private String _goods_id;
    private String _goods_thumb;
	public String get_goods_sn() {
		return _goods_sn;
	}
	public String get_goods_name() {
		return _goods_name;
	}
	public String get_goods_id() {
		return _goods_id;
	}
	public String get_goods_thumb() {
		return _goods_thumb;
	}
    
}

/*
 * Result carrying classification menu items beside the inherited status and message.
 */
package com.brivivio.mo2o.model.mian.leftmenu;

import com.brivivio.mo2o.model.Error;

import java.util.List;

/**
 * 左边分类栏目项
 *
 */
public class GetClassifyTree extends Error {

	List<ItemClassifyMenu> data;

	public List<ItemClassifyMenu> getData() {
		return data;
	}

}

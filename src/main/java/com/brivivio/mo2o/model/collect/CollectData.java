/*
 * Result wrapper exposing a list of ItemCollect entries through a getter only.
 */
package com.brivivio.mo2o.model.collect;

import com.brivivio.mo2o.model.ResultEntity;

import java.util.List;

public class CollectData extends ResultEntity {

	List<ItemCollect> data;

	public List<ItemCollect> getData() {
		return data;
	}
}

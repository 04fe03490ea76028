/*
 * Result wrapper exposing a ShopInfosEntity payload through a getter only.
 */
package com.brivivio.mo2o.model.bindshop;

import com.brivivio.mo2o.model.ResultEntity;

public class ShopInfosResult extends ResultEntity {

	ShopInfosEntity data;

	public ShopInfosEntity getData() {
		return data;
	}

}

/*
 * Pairs one InvGood with a list of ItemInv entries; neither field has a setter.
 */
package com.brivivio.mo2o.model.goodinv;

import java.util.List;

public class StoreInvEntity {
	
	InvGood GoodsMpEntity;
	List<ItemInv> ListGdsi;
	
	public InvGood getGoodsMpEntity() {
		return GoodsMpEntity;
	}
	public List<ItemInv> getListGdsi() {
		return ListGdsi;
	}
	
	
}

/*
 * Adds a list of ItemShopInfo entries to ResultEntity. With no setter, getData returns null unless
 * data is assigned within this package.
 */
package com.brivivio.mo2o.model.shop;

import com.brivivio.mo2o.model.ResultEntity;

import java.util.List;

public class ShopsData extends ResultEntity {
    List<ItemShopInfo> data;

    public List<ItemShopInfo> getData() {
        return data;
    }
}

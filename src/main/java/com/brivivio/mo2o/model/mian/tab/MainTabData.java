/*
 * Response wrapper for the main tab list, with a pass that marks where each run of equal sort
 * values begins.
 */
package com.brivivio.mo2o.model.mian.tab;

import com.brivivio.mo2o.model.ResultEntity;

import java.util.List;

public class MainTabData extends ResultEntity {
    List<ItemMainTab> data;

    public List<ItemMainTab> getData() {
        return data;
    }

    /**
     * Walks the list once, comparing each item's sort case-insensitively with the previous one and
     * changing the items in place; sorts "A","A","B","A" give true,false,true,true. The first item
     * is marked false only when its sort is empty.
     */
    public List<ItemMainTab> getDataWithFirstSort() {
        String sort = "";
        for (ItemMainTab item : data) {
            if (item.get_sort().equalsIgnoreCase(sort)) {
                item.setFristSortNem(false);
            } else {
                item.setFristSortNem(true);
                sort = item.get_sort();
            }
        }
        return data;
    }
    
}

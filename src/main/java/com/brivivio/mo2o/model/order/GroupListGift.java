/*
 * Holds one gift group: a condition id, its type name and a list of ItemListGift entries. Each
 * value is read through a getter and is null when unset.
 */
package com.brivivio.mo2o.model.order;

import java.util.List;

/**
 * 活动赠品组实体
 *
 *
 */
public class GroupListGift {
    private String condition_id;
    private String condition_typeName;
    private List<ItemListGift> arrayEntity;

    public String getCondition_id() {
        return condition_id;
    }

    public String getCondition_typeName() {
        return condition_typeName;
    }

    public List<ItemListGift> getArrayEntity() {
        return arrayEntity;
    }
}

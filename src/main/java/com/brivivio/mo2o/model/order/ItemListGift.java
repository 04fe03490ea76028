/*
 * Holds one gift entry's condition id, condition type name and gift message as strings, read
 * through getters and null when unset.
 */
package com.brivivio.mo2o.model.order;

/**
 * 活动赠品组
 *
 *
 */
public class ItemListGift {
    private String condition_id;
    private String condition_typeName;
    private String gift_message;

    public String getCondition_id() {
        return condition_id;
    }

    public String getCondition_typeName() {
        return condition_typeName;
    }

    public String getGift_message() {
        return gift_message;
    }
}

/*
 * Wraps the list of promotion gift groups for an order; the list is null when never set.
 */
package com.brivivio.mo2o.model.order.orderinfos;

import com.brivivio.mo2o.model.order.GroupListGift;

import java.util.List;

public class OrderInfo {
    private List<GroupListGift> orderPromoteGiftList;

    public List<GroupListGift> getOrderPromoteGiftList() {
        return orderPromoteGiftList;
    }
}

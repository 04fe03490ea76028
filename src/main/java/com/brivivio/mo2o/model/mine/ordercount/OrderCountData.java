/*
 * Response wrapper carrying a single OrderCount object in data, not a list.
 */
package com.brivivio.mo2o.model.mine.ordercount;

import com.brivivio.mo2o.model.ResultEntity;

public class OrderCountData extends ResultEntity{
    OrderCount data;

    public OrderCount getData() {
        return data;
    }


}

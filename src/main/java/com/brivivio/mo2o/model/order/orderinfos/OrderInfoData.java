/*
 * A ResultEntity subtype whose data field carries one OrderInfo, read through getData.
 */
package com.brivivio.mo2o.model.order.orderinfos;

import com.brivivio.mo2o.model.ResultEntity;

public class OrderInfoData extends ResultEntity {
    OrderInfo data;

    public OrderInfo getData() {
        return data;
    }
}

/*
 * A ResultEntity subtype whose payload is a single String returned by getData.
 */
package com.brivivio.mo2o.model.order.ordersumbit;

import com.brivivio.mo2o.model.ResultEntity;

public class OrderCheckData extends ResultEntity{
     String data;

    public String getData() {
        return data;
    }
}

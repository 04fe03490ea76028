/*
 * A ResultEntity subtype whose data field holds the list of ItemPoint entries.
 */
package com.brivivio.mo2o.model.point;

import com.brivivio.mo2o.model.ResultEntity;

import java.util.List;

public class PointData extends ResultEntity {

    List<ItemPoint> data;

    public List<ItemPoint> getData() {
        return data;
    }
}

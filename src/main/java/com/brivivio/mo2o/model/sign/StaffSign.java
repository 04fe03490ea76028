/*
 * Adds one StaffInfo as data to ResultEntity; getData returns null until setData stores it.
 */
package com.brivivio.mo2o.model.sign;

import com.brivivio.mo2o.model.ResultEntity;

public class StaffSign extends ResultEntity{
    StaffInfo data;

    public StaffInfo getData() {
        return data;
    }

    public void setData(StaffInfo data) {
        this.data = data;
    }
}

/*
 * Adds a list of StaffSignItem sign records to ResultEntity; getData returns the stored list
 * itself, or null before setData runs.
 */
package com.brivivio.mo2o.model.sign;

import com.brivivio.mo2o.model.ResultEntity;

import java.util.List;

public class StaffSignCode extends ResultEntity {
    List<StaffSignItem> data;

    public List<StaffSignItem> getData() {
        return data;
    }

    public void setData(List<StaffSignItem> data) {
        this.data = data;
    }
}

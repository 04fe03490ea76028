/*
 * Response wrapper whose private data field holds the list of ItemMag messages.
 */
package com.brivivio.mo2o.model.msg;

import com.brivivio.mo2o.model.ResultEntity;

import java.util.List;

public class MsgsData extends ResultEntity {


    private List<ItemMag> data;

    public List<ItemMag> getData() {
        return data;
    }
}

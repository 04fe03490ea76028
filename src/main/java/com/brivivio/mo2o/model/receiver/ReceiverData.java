/*
 * Pairs the ResultEntity base with a list of ItemAds address entries; data stays null until
 * setData stores a list.
 */
package com.brivivio.mo2o.model.receiver;

import com.brivivio.mo2o.model.ResultEntity;

import java.util.List;

public class ReceiverData extends ResultEntity{
    List<ItemAds> data;


    public List<ItemAds> getData() {
        return data;
    }

    public void setData(List<ItemAds> data) {
        this.data = data;
    }
}

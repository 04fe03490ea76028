/*
 * Response wrapper whose data field carries the flat list of ItemMallTree nodes.
 */
package com.brivivio.mo2o.model.mall;

import com.brivivio.mo2o.model.ResultEntity;

import java.util.List;

public class MallTreeData extends ResultEntity{
    List<ItemMallTree> data;

    public List<ItemMallTree> getData() {
        return data;
    }

}

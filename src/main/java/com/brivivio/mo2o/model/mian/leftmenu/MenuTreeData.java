/*
 * Response wrapper whose data field carries the flat ItemMenuTree list for the left menu.
 */
package com.brivivio.mo2o.model.mian.leftmenu;

import com.brivivio.mo2o.model.ResultEntity;

import java.util.List;

public class MenuTreeData extends ResultEntity{
List<ItemMenuTree> data;

    public List<ItemMenuTree> getData() {
        return data;
    }

}

/*
 * Response wrapper whose data is a list of ItemAdds entries, with a setter to replace that list.
 */
package com.brivivio.mo2o.model.adds;

import com.brivivio.mo2o.model.ResultEntity;

import java.util.List;

public class AddsData extends ResultEntity {
    List<ItemAdds> data;

    public List<ItemAdds> getData() {
        return data;
    }

    public void setData(List<ItemAdds> data) {
        this.data = data;
    }
}

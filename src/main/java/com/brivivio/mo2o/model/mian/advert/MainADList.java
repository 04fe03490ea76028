/*
 * Response wrapper whose data field lists ADItem groups, each pairing ads with one position.
 */
package com.brivivio.mo2o.model.mian.advert;

import com.brivivio.mo2o.model.ResultEntity;

import java.util.List;

public class MainADList extends ResultEntity {
    List<ADItem> data;

    public List<ADItem> getData() {
        return data;
    }
}

/*
 * Pairs a list of AdData entries with one AdPosition, which is a single object despite the plural
 * field name; both are only read here.
 */
package com.brivivio.mo2o.model.mian.advert;

import java.util.List;

public class ADItem {
    List<AdData> Ad_List;
    AdPosition Ad_PositionList;

    public List<AdData> getAd_List() {
        return Ad_List;
    }

    public AdPosition getAd_PositionList() {
        return Ad_PositionList;
    }
}

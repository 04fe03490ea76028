/*
 * Response wrapper whose data field holds an IsExistMobile payload.
 */
package com.brivivio.mo2o.model;

public class IsExistMobileData extends ResultEntity {

    IsExistMobile data;

    public IsExistMobile getData() {
        return data;
    }
}

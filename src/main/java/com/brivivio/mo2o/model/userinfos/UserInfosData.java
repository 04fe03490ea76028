/*
 * Adds one UserInfos profile as data to ResultEntity, readable only through getData.
 */
package com.brivivio.mo2o.model.userinfos;

import com.brivivio.mo2o.model.ResultEntity;

public class UserInfosData extends ResultEntity {

    private UserInfos data;

    public UserInfos getData() {
        return data;
    }
}

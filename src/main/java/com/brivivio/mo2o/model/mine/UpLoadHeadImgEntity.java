/*
 * Collects the data, prefix and userId strings for an avatar upload; only setters exist, so unset
 * fields stay null.
 */
package com.brivivio.mo2o.model.mine;

/**
 * 上传头像
 */
public class UpLoadHeadImgEntity {

    private String data;
    private String prefix;
    private String userId;

    public void setData(String data) {
        this.data = data;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

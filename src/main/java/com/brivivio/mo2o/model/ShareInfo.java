/*
 * Every string starts as an empty string and latitude and longitude start at 0. Only title, text,
 * imageUrl and url have setters.
 */
package com.brivivio.mo2o.model;

/** 分享的内容 */
public class ShareInfo {

    String address = "";
    String title = "";
    String titleUrl = "";
    String text = "";
    /** 本地图片路径，没有时为空串 */
    String imagePath = "";
    /** 网络图片地址，没有时为空串 */
    String imageUrl = "";
    String url = "";
    String filePath = "";
    String comment = "";
    String site = "";
    String siteUrl = "";
    /**
     * Stays 0 unless assigned elsewhere, since no setter exists.
     */
    float latitude;
    float longitude;

    public String getAddress() {
        return address;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        // Null becomes an empty string here, while setTitle, setText and setUrl store null as
        // given.
        this.imageUrl = imageUrl == null ? "" : imageUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getComment() {
        return comment;
    }

    public String getSite() {
        return site;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public float getLatitude() {
        return latitude;
    }

    public float getLongitude() {
        return longitude;
    }
}

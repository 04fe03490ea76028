/*
 * Collects one message to support staff as strings: admin and member ids, content, the srv fields,
 * image content, prefix, brand and company ids. Only setters are declared, so any field not set
 * remains null, and no shown code reads the values back. The field names mix spellings, such as
 * adminid and srv_type.
 */
package com.brivivio.mo2o.model.customer;

/** 发给客服的消息 (WriteToAdmin) 的请求体 */
public class SendData {

    String adminid;
    String content;
    String memberid;
    String srv_type;
    String srv_contentid;
    String srv_kind;
    String brand_id;
    String company_id;
    String image_content;
    String prefix;

    public void setAdminid(String adminid) {
        this.adminid = adminid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMemberid(String memberid) {
        this.memberid = memberid;
    }

    public void setSrv_type(String srv_type) {
        this.srv_type = srv_type;
    }

    public void setSrv_contentid(String srv_contentid) {
        this.srv_contentid = srv_contentid;
    }

    public void setSrv_kind(String srv_kind) {
        this.srv_kind = srv_kind;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public void setCompany_id(String company_id) {
        this.company_id = company_id;
    }

    public void setImage_content(String image_content) {
        this.image_content = image_content;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}

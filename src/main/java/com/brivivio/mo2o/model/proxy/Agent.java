/*
 * Holds the share title, URL and content plus the agent activation and status values. Every field
 * is a String read through a getter, including the flags show_share_code and show_share_result.
 * Callers therefore compare their text rather than test booleans, and unset values come back as
 * null.
 */
package com.brivivio.mo2o.model.proxy;

public class Agent {
    private String share_title;
    private String share_url;
    private String share_content;
    private String activate_agent;

    private String agent_status;

    private String agent_status_name;

    // 分享成功返回文字
    private String share_display_text;

    // 分享成功后是否需输入邀请码
    private String show_share_code;

    // 是否展示分享结果页面
    private String show_share_result;

    public String getShare_title() {
        return share_title;
    }

    public String getShare_url() {
        return share_url;
    }

    public String getShare_content() {
        return share_content;
    }

    public String getActivate_agent() {
        return activate_agent;
    }

    public String getAgent_status() {
        return agent_status;
    }

    public String getAgent_status_name() {
        return agent_status_name;
    }

    public String getShare_display_text() {
        return share_display_text;
    }

    public String getShow_share_code() {
        return show_share_code;
    }

    public String getShow_share_result() {
        return show_share_result;
    }
}

/*
 * Feeds paged message lists into PageDataHelper. request fetches one page of messages for the user
 * given to setParams, and getList turns each returned item into display form with a day header and
 * a time string. nowDateStr keeps the last day that got a header across successive pages, so a
 * day's header appears once even when its messages span two pages. refresh clears that state
 * before reloading. Until setParams is called, userID is null when it is sent.
 */
package com.brivivio.mo2o.activityhelper.msg;

import android.content.Context;

import appframe.module.http.utils.HttpResult;

import bolts.Task;

import com.brivivio.mo2o.activityhelper.PageDataHelper;
import com.brivivio.mo2o.model.msg.ItemMag;
import com.brivivio.mo2o.model.msg.MsgsData;
import com.brivivio.mo2o.utils.Mo2oRequestUtil;
import com.brivivio.mo2o.utils.TimeUtil;

import java.util.Date;
import java.util.List;

public class MsgPagerDataHelper extends PageDataHelper<MsgsData, ItemMag> {

    String userID;
    /**
     * Day string of the most recent message that received a header; empty means no header has been
     * given yet in this load.
     */
    String nowDateStr = "";
    /**
     * Passed to TimeUtil.getLogicTime as the labels for today and yesterday.
     */
    String[] LOGIC_TIMES = new String[]{"今日", "昨日"};

    public MsgPagerDataHelper(Context context) {
        super(context);
    }

    public void setParams(String userID) {
        this.userID = userID;
    }


    @Override
    public Task<Boolean> refresh() {
        // Cleared first so the first message of the reloaded list gets a header, even if it shares
        // a day with the last message shown before.
        nowDateStr = "";
        return super.refresh();
    }

    @Override
    protected Task<HttpResult<String>> request(Context context, String page, String count) {
        // The count argument is ignored; only userID and page reach the request.
        return Mo2oRequestUtil.getInstance(context).getMessageList(userID, page);
    }

    @Override
    protected List<ItemMag> getList(MsgsData data) {
        // The items are changed in place and the same list is returned.
        return setData(data.getData());
    }


    private List<ItemMag> setData(List<ItemMag> datas) {
        for (ItemMag itemMag : datas) {
            String sentStime = itemMag.getSent_stime();
            Date date = TimeUtil.getDate(sentStime, TimeUtil.F_N_YYYYMMddHHMM);
            String fullDay = TimeUtil.getDateStr(date, TimeUtil.F_N_YYYYMMdd);
            // A header is set only when the day changes from the previous item. For example, with
            // two messages on one day followed by one on the next, the first and third get labels
            // and the second gets "". This relies on the server returning messages grouped by day.
            if (nowDateStr.equalsIgnoreCase(fullDay)) {
                itemMag.setDate("");
            } else {
                nowDateStr = fullDay;
                itemMag.setDate(TimeUtil.getLogicTime(date, LOGIC_TIMES));
            }
            // Every item gets its time, whether or not it carries a header.
            itemMag.setTime(TimeUtil.getDateStr(date, TimeUtil.F_N_HMM));
        }
        return datas;
    }


}

/*
 * Groups commission records: the order count and total money as strings, plus the list of VipOrder
 * entries, which is null when absent.
 */
package com.brivivio.mo2o.model.proxy;

import java.util.List;

public class AgentCommRecord {
    private String totalOrderNum;
    private String totalMoney;

    private List<VipOrder> list;

    public List<VipOrder> getList() {
        return list;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public String getTotalOrderNum() {
        return totalOrderNum;
    }
}

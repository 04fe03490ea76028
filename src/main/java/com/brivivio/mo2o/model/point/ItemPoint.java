/*
 * Holds one point-history entry: id, operation date, point change, balance and remark. point is an
 * int that reads as 0 when unset, while pointBalance and total_Point are Strings that need parsing
 * before arithmetic.
 */
package com.brivivio.mo2o.model.point;

public class ItemPoint {
    private String id;
    private String operDate;
    private int point;
    private String pointBalance;
    private String remark;
    private String total_Point;

    public String getId() {
        return id;
    }

    public String getOperDate() {
        return operDate;
    }

    public int getPoint() {
        return point;
    }

    public String getPointBalance() {
        return pointBalance;
    }

    public String getRemark() {
        return remark;
    }

    public String getTotal_Point() {
        return total_Point;
    }
}

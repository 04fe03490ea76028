/*
 * Holds four order counts, wait_to_pay, wait_to_shipping, wait_to_receiving and return_exchanged,
 * as strings with plain getters and setters, so callers must parse them before any arithmetic or
 * comparison; a count never set stays null.
 */
package com.brivivio.mo2o.model.mine.ordercount;

/**
 * 订单数量
 */
public class OrderCount {

    private String wait_to_pay;
    private String wait_to_shipping;
    private String wait_to_receiving;
    private String return_exchanged;

    public String getWait_to_pay() {
        return wait_to_pay;
    }

    public void setWait_to_pay(String wait_to_pay) {
        this.wait_to_pay = wait_to_pay;
    }

    public String getWait_to_shipping() {
        return wait_to_shipping;
    }

    public void setWait_to_shipping(String wait_to_shipping) {
        this.wait_to_shipping = wait_to_shipping;
    }

    public String getWait_to_receiving() {
        return wait_to_receiving;
    }

    public void setWait_to_receiving(String wait_to_receiving) {
        this.wait_to_receiving = wait_to_receiving;
    }

    public String getReturn_exchanged() {
        return return_exchanged;
    }

    public void setReturn_exchanged(String return_exchanged) {
        this.return_exchanged = return_exchanged;
    }
}

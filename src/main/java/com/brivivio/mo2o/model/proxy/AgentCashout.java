/*
 * Holds the last_amount and freeze_apply_cashout values as strings, so callers parse them before
 * any arithmetic.
 */
package com.brivivio.mo2o.model.proxy;

public class AgentCashout {
    private String last_amount;
    private String freeze_apply_cashout;

    public String getLast_amount() {
        return last_amount;
    }

    public String getFreeze_apply_cashout() {
        return freeze_apply_cashout;
    }
}

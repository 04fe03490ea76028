/*
 * Holds point counts and the rate that turns allowed points into money.
 */
package com.brivivio.mo2o.model.order.ordersumbit;

public class PointEntity {
    private int totalPoints;
    private int allowPoint;
    private double exchangeRate;

    public int getAllowPoint() {
        return allowPoint;
    }

    /**
     * Multiplies allowPoint by exchangeRate. For example, 200 points at 0.01 give 2.0, and an
     * unset rate gives 0.0.
     */
    public double getAllowPointMoney() {
        return allowPoint * exchangeRate;
    }

    public double getExchangeRate() {
        return exchangeRate;
    }

    public int getTotalPoints() {
        return totalPoints;
    }
}

/*
 * Carries the address, delivery time and money totals for an order's payment step. Types are
 * mixed: most amounts are Strings, while totalprice, canUsebalance and useCouponsMoney are doubles
 * and totalIntegral is an int. Callers must therefore parse the String amounts before any
 * arithmetic. All fields are read only through getters.
 */
package com.brivivio.mo2o.model.order.ordersumbit;

public class PayEntity {
    /**
     * The address parts are plain strings and read as null when not supplied.
     */
    private String country;
    private String province;
    private String city;
    private String district;
    private String districtAddress;
    private String address_id;
    private String consignee;
    private String email;
    private String address;
    private String zipcode;
    private String mobile;
    /**
     * shippingFee is text, not a number, so it must be parsed before it can be added to
     * totalprice.
     */
    private String shippingFee;
    private String user_id;
    private String receTimeId;
    private String receTimeName;
    private String best_time;
    /**
     * The totals mix types: totalMarketPrice, totalYouHuiPrice and totalNum are Strings while
     * totalprice is a double, so comparing them needs a conversion first.
     */
    private String totalMarketPrice;
    private double totalprice;
    private String totalYouHuiPrice;
    private String totalNum;
    /**
     * totalIntegral is an int and reads as 0 when unset.
     */
    private int totalIntegral;
    private String distCountMoneys;
    /**
     * account_balance is a String while canUsebalance is a double; a missing canUsebalance reads
     * as 0.0.
     */
    private String account_balance;
    private double canUsebalance;
    /**
     * useCouponsMoney reads as 0.0 when no value was set.
     */
    private double useCouponsMoney;

    public String getAccount_balance() {
        return account_balance;
    }

    public double getCanUsebalance() {
        return canUsebalance;
    }

    public String getAddress() {
        return address;
    }

    public String getAddress_id() {
        return address_id;
    }

    public String getBest_time() {
        return best_time;
    }

    public String getCity() {
        return city;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getCountry() {
        return country;
    }

    public String getDistCountMoneys() {
        return distCountMoneys;
    }

    public String getDistrict() {
        return district;
    }

    public String getDistrictAddress() {
        return districtAddress;
    }

    public String getEmail() {
        return email;
    }

    public String getMobile() {
        return mobile;
    }

    public String getProvince() {
        return province;
    }

    public String getReceTimeId() {
        return receTimeId;
    }

    public String getReceTimeName() {
        return receTimeName;
    }

    public String getShippingFee() {
        return shippingFee;
    }

    public int getTotalIntegral() {
        return totalIntegral;
    }

    public String getTotalMarketPrice() {
        return totalMarketPrice;
    }

    public String getTotalNum() {
        return totalNum;
    }

    public String getTotalYouHuiPrice() {
        return totalYouHuiPrice;
    }

    public double getTotalprice() {
        return totalprice;
    }

    public double getUseCouponsMoney() {
        return useCouponsMoney;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getZipcode() {
        return zipcode;
    }
}

/*
 * String codes for order status, compared as text rather than as numbers.
 */
package com.brivivio.mo2o.type;

public class OrderStateType {
    // 订单状态 0：未确认（默认）1：确认 2：取消 3：无效 4：退货
    public static final String ORDER_STATUS_UNCONFIRM = "0";
    public static final String ORDER_STATUS_CONFIRM = "1";
    public static final String ORDER_STATUS_CANCEL = "2";
    public static final String ORDER_STATUS_INVALID = "3";
    public static final String ORDER_STATUS_RETURN = "4";
    /**
     * Rejection uses "7", outside the 0 to 4 range in the comment above, and no constant here uses
     * 5 or 6.
     */
    public static final String ORDER_STATUS_REJECTION = "7";
}

/*
 * Adds nothing to ResultEntity; it only gives that result type its own name in this package.
 */
package com.brivivio.mo2o.model.order.ordersumbit;

import com.brivivio.mo2o.model.ResultEntity;

public class ValidateEntity extends ResultEntity {
}

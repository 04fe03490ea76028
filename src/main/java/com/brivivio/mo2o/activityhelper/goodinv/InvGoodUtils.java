/*
 * Holds a single static ItemColor that any code can set or read; it starts as null.
 */
package com.brivivio.mo2o.activityhelper.goodinv;

import com.brivivio.mo2o.model.goodsdetail.ItemColor;

public class InvGoodUtils {

    public static ItemColor itemColor = null;

}

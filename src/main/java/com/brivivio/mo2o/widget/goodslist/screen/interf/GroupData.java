/*
 * Contract for a named group whose getData list holds its options.
 */
package com.brivivio.mo2o.widget.goodslist.screen.interf;

import java.util.List;

/**
 * item分组Item
 */
 public interface GroupData {

     public String getName();
     public List<?> getData();

}

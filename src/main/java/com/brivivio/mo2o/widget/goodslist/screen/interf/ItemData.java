/*
 * Contract for one selectable option: name, selection flag, type name and id.
 */
package com.brivivio.mo2o.widget.goodslist.screen.interf;

/**
 * 筛选页item的每个Item
 */
 public interface ItemData {
     public String getName();
     public boolean isSelect();
     public void setSelect(boolean flag);
     public String getTypeName();
     public String getTypeId();
}

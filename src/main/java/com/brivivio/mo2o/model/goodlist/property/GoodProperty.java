/*
 * Attribute option that backs ItemProperty. The generic getters map to the attribute fields, and a
 * selection flag separate from the attribute data defaults to false.
 */
package com.brivivio.mo2o.model.goodlist.property;

public class GoodProperty implements ItemProperty {
	    private String attr_id,attr_name,attr_value;
	    private boolean isSelect=false;
	    
	    
	    
		public void setAttr_id(String attr_id) {
			this.attr_id = attr_id;
		}
		public String getAttr_id() {
			return attr_id;
		}
		public void setAttr_name(String attr_name) {
			this.attr_name = attr_name;
		}
		public String getAttr_name() {
			return attr_name;
		}
		public void setAttr_value(String attr_value) {
			this.attr_value = attr_value;
		}
		public String getAttr_value() {
			return attr_value;
		}
		/**
		 * The option's displayed name is its attribute value.
		 */
		@Override
		public String getName() {
			return attr_value;
		}
		/**
		 * The type name is attr_name; PTreeHelper sets it to "-1" for entries built from colours.
		 */
		@Override
		public String getTypeName() {
			return attr_name;
		}
		/**
		 * Returns attr_id, the same value as getAttr_id.
		 */
		@Override
		public String getTypeId() {
			return attr_id;
		}
		/**
		 * Only setSelect changes this flag; nothing here resets it.
		 */
		@Override
		public boolean isSelect() {
			return isSelect;
		}
		@Override
		public void setSelect(boolean isSelect) {
			this.isSelect=isSelect;
		}
		
		
	  
}

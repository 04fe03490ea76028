/*
 * Holds one coupon's values as strings and exposes them through read-only getters, two of which
 * derive a flag and a display label from the raw strings; a separate empyt flag is the only
 * settable state.
 */
package com.brivivio.mo2o.model.coupon;

public class ItemCoupon {
	private String Id,bonus_id,bonus_type_id, in_shippingfee,min_goods_amount,type_code,type_money,use_end_date,use_start_date,order_id,
	send_type,state_remark,user_id;
	/**
	 * These three fields start as "" or "0" rather than null, so their getters return a value even
	 * if the field is never filled.
	 */
	private String bonus_sn="";
	private String isEnabled="0";
	private String state="0";
	
    /**
     * Not part of the coupon values; only setEmpyt changes it, so it reads false until set.
     */
    private boolean empyt=false;
	
	public String getId() {
		return Id;
	}
	public String getBonus_id() {
		return bonus_id;
	}
	public String getBouns_sn() {
		return bonus_sn;
	}
	public String getIn_shippingfee() {
		return in_shippingfee;
	}
	/**
	 * True only when the stored string is "1", ignoring case; the default "0" gives false.
	 */
	public boolean isEnabled() {
		return isEnabled.equalsIgnoreCase("1")?true:false;
	}
	public String getMin_goods_amount() {
		return min_goods_amount;
	}
	public String getType_code() {
		return type_code;
	}
	
	
	public String getType_money(){
		return type_money;
	}
	public String getType_name() {
		// For example, min_goods_amount "100" with in_shippingfee "1" gives 订单满100元可抵用（包含邮费）; any
		// other in_shippingfee, including null, selects the 不包含邮费 ending.
		return "订单满"+min_goods_amount+"元可抵用（"+("1".equalsIgnoreCase(in_shippingfee)?"包含邮费）":"不包含邮费）");
	}
	public String getUse_end_date() {
		return use_end_date;
	}
	public String getUse_start_date() {
		return use_start_date;
	}
	public String getBonus_type_id() {
		return bonus_type_id;
	}
	public String getOrder_id() {
		return order_id;
	}
	public String getSend_type() {
		return send_type;
	}
	public String getState() {
		return state;
	}
	public String getState_remark() {
		return state_remark;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setEmpyt(boolean empyt) {
		this.empyt = empyt;
	} 
	public boolean isEmpyt() {
		return empyt;
	} 
	
	
   
   
}

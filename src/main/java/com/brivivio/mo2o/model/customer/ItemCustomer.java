/*
 * Mutable record of one customer-service message, with paired getters and setters for each private
 * field. Each string starts as "0" or "" so getters return a value before any setter runs, though
 * a setter may still store null. The goods detail and image path sit beside the message fields as
 * extra data.
 */
package com.brivivio.mo2o.model.customer;

/**
 * 客户聊天礼物值
 * 
 */
public class ItemCustomer {
	private String Id="0";// ID,
	private String admin_id="0";// 客服人员ID,
	private String comment="";// 留言内容,
	private String memberid="0";// 会员ID（服务对象）,
	private String srv_contentid="0";// 服务问题内容,
	private String srv_type="CH";// 服务类型 CH/新生成 PR/买家忽略,
	private String stime="";// 发送时间
	//发送者
	public int pkey;
	
	//附加数据
	private String goods_info_str="";//商品详细信息
	private String img_path="";//图片
	
	/**
	 * Assigns the capitalised field Id; because the parameter differs in case, no this qualifier
	 * is needed.
	 */
	public void setId(String id) {
		Id = id;
	}
	public String getId() {
		return Id;
	}
	public void setAdmin_id(String admin_id) {
		this.admin_id = admin_id;
	}
	public String getAdmin_id() {
		return admin_id;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getComment() {
		return comment;
	}
	public void setMemberid(String memberid) {
		this.memberid = memberid;
	}
	public String getMemberid() {
		return memberid;
	}
	public void setSrv_contentid(String srv_contentid) {
		this.srv_contentid = srv_contentid;
	}
	public String getSrv_contentid() {
		return srv_contentid;
	}
	public void setSrv_type(String srv_type) {
		this.srv_type = srv_type;
	}
	public String getSrv_type() {
		return srv_type;
	}
	public void setStime(String stime) {
		this.stime = stime;
	}
	public String getStime() {
		return stime;
	}
	/**
	 * Starts as "" and changes only through its setter; nothing here builds it from other fields.
	 */
	public String getGoods_info_str() {
		return goods_info_str;
	}
	public void setGoods_info_str(String goods_info_str) {
		this.goods_info_str = goods_info_str;
	}
	public String getImg_path() {
		return img_path;
	}
	public void setImg_path(String img_path) {
		this.img_path = img_path;
	}
	
	
	
	
}

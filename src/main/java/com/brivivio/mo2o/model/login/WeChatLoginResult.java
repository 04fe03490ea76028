/*
 * Response wrapper that adds one WeChatLoginEntity to the ResultEntity fields.
 */
package com.brivivio.mo2o.model.login;

import com.brivivio.mo2o.model.ResultEntity;

public class WeChatLoginResult extends ResultEntity {

	WeChatLoginEntity data;

	public WeChatLoginEntity getData() {
		return data;
	}
}

/*
 * parseJson maps a JSON string to a new BirthBean via JsonUtil, with no empty-input check or
 * exception handling.
 */
package com.ixneren.readerapi.entity;

import com.ixneren.readerapi.utils.JsonUtil;

public class BirthBean extends BaseBean{
	@Override
	public Object parseJson(String string) {
		BirthBean resourceVersionBean = null;
		resourceVersionBean=  JsonUtil.fromJson(string, BirthBean.class);
		return resourceVersionBean;
	}
}

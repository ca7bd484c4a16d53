/*
 * Response bean wrapping a BackUpUrlData payload; parseJson maps a JSON string onto a new instance
 * through JsonUtil.
 */
package com.ixneren.readerapi.entity;

import android.text.TextUtils;

import com.ixneren.readerapi.utils.JsonUtil;

public class BackupUrlBean extends BaseBean{
	
	private BackUpUrlData data;

	public BackUpUrlData getData() {
		return data;
	}

	public void setData(BackUpUrlData data) {
		this.data = data;
	}

	@Override
	public BackupUrlBean parseJson(String string) {
		BackupUrlBean bean = null;
		// Null or empty input returns null, and a parse exception is printed and also yields null.
		if(TextUtils.isEmpty(string)){
			return bean;
		}
		try {
			bean = JsonUtil.fromJson(string, BackupUrlBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	
}

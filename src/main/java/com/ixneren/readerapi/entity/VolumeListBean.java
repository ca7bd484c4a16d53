/*
 * Parses a volume list response. parseJson reads error_code and, only when it equals "0", turns
 * the list array into Volume objects through JsonParser.
 */
package com.ixneren.readerapi.entity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.ixneren.readerapi.network.JsonParser;

public class VolumeListBean extends BaseBean{
	private String error_code;
	/**
	 * Starts as an empty list, so getList is non-null unless setList is given null.
	 */
	private List<Volume> list= new ArrayList<Volume>();
	
	
	
	public String getError_code() {
		return error_code;
	}

	public void setError_code(String error_code) {
		this.error_code = error_code;
	}

	public List<Volume> getList() {
		return list;
	}

	public void setList(List<Volume> list) {
		this.list = list;
	}
	
	
	@Override
	public VolumeListBean parseJson(String string) {
		VolumeListBean bean = new VolumeListBean();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(string);
			String error_code = jsonObject.optString("error_code");
			bean.setError_code(error_code);
			// Any code other than "0", including a missing one that optString reads as empty,
			// makes the method return null. A JSONException, such as one from a missing list
			// array, also returns null.
			if(error_code.equals("0")) {
				JSONArray array = jsonObject.getJSONArray("list");
				if(array != null) {
					bean.setList(JsonParser.parseVolumeArray(array));
				}
			}else {
				bean = null;
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
			bean = null;
		}
		return bean;
	}
}

/*
 * Collects analytics event names as public string constants, so callers use these fields and the
 * string values, not the field names, identify each event.
 */
package com.ixneren.readerapi.analytics;

public class AnalyticsEvents {
	/**
	 * 短信充值
	 */
	public static final String SMS_CHARGE = "SMSCharge";

	/**
	 * 消费
	 */
	public static final String CONSUMPTION = "Consumption";
	
	/**
	 * 用户注册登录事件
	 */
	public static final String USER_REGISTER_AND_LOGIN = "UserRegisterAndLoginEvent";
	
	/**
	 * UV 事件
	 */
	public static final String UV = "UV";
	
	/**
	 * PV 事件
	 */
	public static final String PV = "PV";
	
	/**
	 * 下载章节
	 */
	public static final String DOWNLOAD_CHAPTER = "DownloadChapter";
}

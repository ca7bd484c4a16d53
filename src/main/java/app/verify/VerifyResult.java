/*
 * Mutable holder filled by VerifyResponseParser.parseVerifyResponse. A non-200 code sets only
 * resultMsg. Code 200 sets businessDesc, price and verifType, plus per-type fields: 0
 * smsVerifyCodeUrl, 1 submitUrl, 2 verifyCodePicUrl and buttons, 3 verifyCodePicUrl and submitUrl.
 * Fields that are not set stay null, or 0 for the ints.
 */
package app.verify;

import java.util.ArrayList;

public class VerifyResult {
	// 结果码
	private int resultCode;
	// 结果信息
	private String resultMsg;
	// 业务描述
	private String businessDesc;
	// 价格
	private String price;
	// 鉴权方式
	private int verifType;
	// 短信验证码url
	private String smsVerifyCodeUrl;
	// 验证码图片Url
	private String verifyCodePicUrl;
	// 提交Url
	private String submitUrl;
	// 按钮
	private ArrayList<VerifyButton> buttons;

	public String getVerifyCodePicUrl() {
		return verifyCodePicUrl;
	}

	public void setVerifyCodePicUrl(String verifyCodePicUrl) {
		this.verifyCodePicUrl = verifyCodePicUrl;
	}

	/**
	 * Returns the stored list itself; it is null unless the type 2 branch ran.
	 */
	public ArrayList<VerifyButton> getButtons() {
		return buttons;
	}

	public void setButtons(ArrayList<VerifyButton> buttons) {
		this.buttons = buttons;
	}

	public String getSubmitUrl() {
		return submitUrl;
	}

	public void setSubmitUrl(String submitUrl) {
		this.submitUrl = submitUrl;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	/**
	 * Reads 0 when parsing failed before the code was set.
	 */
	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getBusinessDesc() {
		return businessDesc;
	}

	public void setBusinessDesc(String businessDesc) {
		this.businessDesc = businessDesc;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * A verifType that was never set reads as 0, the same value the parser treats as the SMS case.
	 */
	public int getVerifType() {
		return verifType;
	}

	public void setVerifType(int verifType) {
		this.verifType = verifType;
	}

	public String getSmsVerifyCodeUrl() {
		return smsVerifyCodeUrl;
	}

	public void setSmsVerifyCodeUrl(String smsVerifyCodeUrl) {
		this.smsVerifyCodeUrl = smsVerifyCodeUrl;
	}

}

/*
 * Holds one choice parsed from a ButtonTag element: the picture URL to show and the URL to submit.
 */
package app.verify;

public class VerifyButton {
	String picUrl;
	String submitUrl;

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getSubmitUrl() {
		return submitUrl;
	}

	public void setSubmitUrl(String submitUrl) {
		this.submitUrl = submitUrl;
	}
}

/*
 * Payment parameters that the transaction code passes to the PayTm helper, seeded from the session
 * id, the channel and AccountPrefs.
 */
package cn.norvavio.pdf.pay.tm.request;

import android.text.TextUtils;

import cn.norvavio.pdf.share.AccountPrefs;
import cn.norvavio.pdf.share.model2.JsonModel;

public class PayTmPaymentRequest extends JsonModel {
	private String clientId;
	private String wpsSid;
	private String region;
	private String email;
	private String platform;
	private String payWay;
	private String client;
	private String mobileNo;

	/**
	 * Region and email (from getAccountMode) are read from AccountPrefs once, at construction, so
	 * later account changes need a new instance; platform, client and mobileNo start as WEB,
	 * ANDROID and an empty string.
	 */
	public PayTmPaymentRequest(String wpsSid, String channel) {
		this.wpsSid = wpsSid;
		this.region = AccountPrefs.getInstance().getWpsRegion();
		this.email = AccountPrefs.getInstance().getAccountMode();
		this.platform = "WEB";
		this.payWay = channel;
		this.client = "ANDROID";
		this.mobileNo = "";
	}

	public String getClient() {
		return client;
	}

	/**
	 * Always returns the concatenated constant ANDROID_PDF_EDITOR_SERVICE_ID.
	 */
	public String getClientId() {
		return "ANDROID_" + "PDF_EDITOR" + "_SERVICE_" + "ID";
	}

	public String getEmail() {
		return email;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public String getPayWay() {
		// A null or empty pay way is replaced by PAY_TM and stored, so new
		// PayTmPaymentRequest(sid, "") reports PAY_TM from then on.
		if (TextUtils.isEmpty(payWay)) {
			payWay = "PAY_TM";
		}
		return payWay;
	}

	public String getPlatform() {
		return platform;
	}

	public String getRegion() {
		return region;
	}

	public String getWpsSid() {
		return wpsSid;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public void setWpsSid(String wpsSid) {
		this.wpsSid = wpsSid;
	}
}

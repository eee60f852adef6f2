/*
 * Holds the session, contact, order, platform and client-version values for a PayTm status
 * request; PayTmUrls reads its getters to build order and transaction-status query strings, and
 * the annotations give Gson snake_case keys.
 */
package cn.norvavio.pdf.pay.tm.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cn.norvavio.pdf.share.model2.JsonModel;

public class PayTmStatusRequest extends JsonModel {

	@Expose
	@SerializedName("wps_sid")
	private String wpsSid;

	@Expose
	@SerializedName("mobile_no")
	private String mobileNo;

	@Expose
	@SerializedName("email")
	private String email;

	@Expose
	@SerializedName("order_id")
	private String orderId;

	@Expose
	@SerializedName("platform")
	private String platform;

	@Expose
	@SerializedName("client_version")
	private String clientVersion;

	/**
	 * Takes six Strings in the order wpsSid, mobileNo, email, orderId, platform, clientVersion;
	 * swapped arguments still compile, so check the order at call sites, and none is checked for
	 * null.
	 */
	public PayTmStatusRequest(String wpsSid, String mobileNo, String email, String orderId, String platform, String clientVersion) {
		this.wpsSid = wpsSid;
		this.mobileNo = mobileNo;
		this.email = email;
		this.orderId = orderId;
		this.platform = platform;
		this.clientVersion = clientVersion;
	}

	/**
	 * Client version is serialized by Gson but is not part of either PayTmUrls query string.
	 */
	public String getClientVersion() {
		return clientVersion;
	}

	public String getEmail() {
		return email;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getPlatform() {
		return platform;
	}

	public String getWpsSid() {
		return wpsSid;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setWpsSid(String wpsSid) {
		this.wpsSid = wpsSid;
	}
}

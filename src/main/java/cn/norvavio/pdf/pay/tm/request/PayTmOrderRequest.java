/*
 * Order submission body for PayTm, turned into JSON through Gson annotations that map each field
 * to its snake_case key. The constructor fills the session, order type, client fields, pay way,
 * platform, external order info and cart list. It also sets region to INR and req_param to the
 * JSON text of a currency INR object. Channel, country, desc, email, ip, language and source stay
 * null until their setters run.
 */
package cn.norvavio.pdf.pay.tm.request;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cn.norvavio.pdf.share.model2.JsonModel;

/**
 * Paytm订单的申请实体对象
 */
public class PayTmOrderRequest extends JsonModel {
	@Expose
	@SerializedName("channel")
	private String channel;

	@Expose
	@SerializedName("country")
	private String country;

	@Expose
	@SerializedName("desc")
	private String desc;

	@Expose
	@SerializedName("email")
	private String email;

	@Expose
	@SerializedName("ip")
	private String ip;

	@Expose
	@SerializedName("language")
	private String language;

	@Expose
	@SerializedName("source")
	private String source;

	@Expose
	@SerializedName("wps_sid")
	private String wpsSid;

	@Expose
	@SerializedName("order_type")
	private int orderType;

	@Expose
	@SerializedName("client_id")
	private String clientId;

	@Expose
	@SerializedName("client")
	private String client;

	@Expose
	@SerializedName("client_version")
	private String clientVersion;

	@Expose
	@SerializedName("pay_way")
	private String payWay;

	@Expose
	@SerializedName("platform")
	private String platform;

	@Expose
	@SerializedName("extern_order_info")
	private String externOrderInfo;

	@Expose
	@SerializedName("region")
	private String region;

	/**
	 * Sent as cart_infos; the constructor stores the caller's list reference, so later changes to
	 * that list show up in this request.
	 */
	@Expose
	@SerializedName("cart_infos")
	private List<PayTmCartItem> cardInfos;

	/**
	 * Holds JSON as a plain string, so Gson writes it as an escaped string value rather than a
	 * nested object.
	 */
	@Expose
	@SerializedName("req_param")
	private String reqParam;

	public PayTmOrderRequest(String wpsSid, int orderType, String clientId, String client,
							 String clientVersion, String payWay, String platform, String externOrderInfo,
							 String region, List<PayTmCartItem> cardInfos) {
		this.wpsSid = wpsSid;
		this.orderType = orderType;
		this.clientId = clientId;
		this.client = client;
		this.clientVersion = clientVersion;
		this.payWay = payWay;
		this.platform = platform;
		this.externOrderInfo = externOrderInfo;
		this.region = "INR";
		this.cardInfos = cardInfos;
		// createGson runs only here, so req_param always starts as the currency object; only
		// setReqParam replaces it.
		this.reqParam = createGson();
	}

	/**
	 * Returns the text {"currency":"INR"}; if put throws, the stack trace is printed and the
	 * object's current text is still returned.
	 */
	private String createGson() {
		JSONObject object = new JSONObject();
		try {
			object.put("currency", "INR");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	public List<PayTmCartItem> getCardInfos() {
		return cardInfos;
	}

	public String getChannel() {
		return channel;
	}

	public String getClient() {
		return client;
	}

	public String getClientId() {
		return clientId;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public String getCountry() {
		return country;
	}

	public String getDesc() {
		return desc;
	}

	public String getEmail() {
		return email;
	}

	public String getExternOrderInfo() {
		return externOrderInfo;
	}

	public String getIp() {
		return ip;
	}

	public String getLanguage() {
		return language;
	}

	public int getOrderType() {
		return orderType;
	}

	public String getPayWay() {
		return payWay;
	}

	public String getPlatform() {
		return platform;
	}

	public String getRegion() {
		return region;
	}

	public String getReqParam() {
		return reqParam;
	}

	public String getSource() {
		return source;
	}

	public String getWpsSid() {
		return wpsSid;
	}

	public void setCardInfos(List<PayTmCartItem> cardInfos) {
		this.cardInfos = cardInfos;
	}

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setClient(String client) {
		this.client = client;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setExternOrderInfo(String externOrderInfo) {
		this.externOrderInfo = externOrderInfo;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	public void setPayWay(String payWay) {
		this.payWay = payWay;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	/**
	 * Overrides the INR value stored by the constructor.
	 */
	public void setRegion(String region) {
		this.region = region;
	}

	/**
	 * Replaces the currency JSON built by createGson.
	 */
	public void setReqParam(String reqParam) {
		this.reqParam = reqParam;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public void setWpsSid(String wpsSid) {
		this.wpsSid = wpsSid;
	}
}

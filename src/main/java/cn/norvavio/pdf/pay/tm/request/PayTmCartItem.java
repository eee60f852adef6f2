/*
 * One cart line in a PayTm order: SKU id, type, name and count, written by Gson under sku_id,
 * sku_type, sku_name and sku_count.
 */
package cn.norvavio.pdf.pay.tm.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import cn.norvavio.pdf.share.model2.JsonModel;

public class PayTmCartItem extends JsonModel {
	@Expose
	@SerializedName("sku_id")
	private int skuId;

	@Expose
	@SerializedName("sku_type")
	private int skuType;

	@Expose
	@SerializedName("sku_name")
	private String skuName;

	@Expose
	@SerializedName("sku_count")
	private int skuCount;

	/**
	 * Leaves the numbers at 0 and the name null, for filling through setters or by Gson;
	 * PayTmOrderRequest carries a list of these as cart_infos.
	 */
	public PayTmCartItem() {
	}

	public int getSkuCount() {
		return skuCount;
	}

	public int getSkuId() {
		return skuId;
	}

	public String getSkuName() {
		return skuName;
	}

	public int getSkuType() {
		return skuType;
	}

	public void setSkuCount(int skuCount) {
		this.skuCount = skuCount;
	}

	public void setSkuId(int skuId) {
		this.skuId = skuId;
	}

	public void setSkuName(String skuName) {
		this.skuName = skuName;
	}

	public void setSkuType(int skuType) {
		this.skuType = skuType;
	}

	public PayTmCartItem(int skuId, int skuType, String skuName, int skuCount) {
		this.skuId = skuId;
		this.skuType = skuType;
		this.skuName = skuName;
		this.skuCount = skuCount;
	}
}

/*
 * PayManager reports each SKU detail query here: onSuccess for code 0, onFailure otherwise.
 */
package cn.norvavio.pdf.pay.core;

import cn.norvavio.pdf.pay.model.SkuDetails;

/**
 * 价格商品查询回调
 */
public interface PurchaseResultListener {

    void onSuccess(int code, String msg, SkuDetails detail);

    void onFailure(int code, String msg);
}

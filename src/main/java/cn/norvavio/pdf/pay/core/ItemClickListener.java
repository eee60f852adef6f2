/*
 * Callbacks for a product list: pay, detail or cancel on a ProductInfo, plus a separate sign
 * action.
 */
package cn.norvavio.pdf.pay.core;

import android.view.View;

import cn.norvavio.pdf.pay.model2.ProductInfo;

public interface ItemClickListener {
    void onItemPay(View view, ProductInfo skuDetails);

    void onItemDetail(View view, ProductInfo skuDetails);

    void onItemCancel(View view, ProductInfo skuDetails);

    void onClickSign(View view);
}

/*
 * View-state callbacks that PayManager drives during its purchase, restore and consume flows.
 */
package cn.norvavio.pdf.pay.core;

/**
 * 购买状态回调
 */
public  interface PurchaseStateListener {

    void onStart2();

    void onLoading();

    void onEmpty();

    void onError(int code);

}

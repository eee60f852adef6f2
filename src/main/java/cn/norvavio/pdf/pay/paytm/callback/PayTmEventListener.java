/*
 * Marker interface that adds nothing to the purchase state listener contract.
 */
package cn.norvavio.pdf.pay.paytm.callback;

import cn.norvavio.pdf.pay.core.PurchaseStateListener;

public interface PayTmEventListener extends PurchaseStateListener {

}

/*
 * Adds nothing to PurchaseInfoCallback; PayManager implements it to receive purchase results.
 */
package cn.norvavio.pdf.pay.core;

import cn.norvavio.pdf.pay.google.callback.PurchaseInfoCallback;

public interface PurchaseHistoryCallback extends PurchaseInfoCallback {
}

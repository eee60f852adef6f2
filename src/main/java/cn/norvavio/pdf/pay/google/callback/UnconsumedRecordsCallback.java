/*
 * Reports a result code and message together with the list of unconsumed purchase records found.
 */
package cn.norvavio.pdf.pay.google.callback;

import cn.norvavio.pdf.pay.commonPay.google.billing.model.UnconsumedRecord;

import java.util.List;

public interface UnconsumedRecordsCallback {
    void onResult(int code, String msg, List<UnconsumedRecord> list);
}

/*
 * Receives the result of an ad load: either a non-empty list of parsed ads or a numeric error
 * code.
 */
package cn.norvavio.pdf.ads.s2s.core.model;

import java.util.List;

public interface AdCallback {

    void onSuccess(List<AdBean> beans);

    void onError(int errorCode);
}

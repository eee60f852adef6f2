/*
 * Lazily created singleton, with synchronized creation, that hands out PayTmRequestHelper
 * instances.
 */
package cn.norvavio.pdf.pay.tm.api;

import cn.norvavio.pdf.pay.paytm.callback.PayTmRequestHelper;

public class PayTmApiFactory {

    private static PayTmApiFactory instance;

    public static synchronized PayTmApiFactory getInstance() {
        if (instance == null) {
            instance = new PayTmApiFactory();
        }
        return instance;
    }

    /**
     * channel must not be null because equalsIgnoreCase is called on it; each call returns a new
     * helper.
     */
    public PayTmRequestHelper createClient(String channel) {
        if (channel.equalsIgnoreCase("PayTm")) {
          return new PayTmRequestHelper();
        }
        return new PayTmRequestHelper();
    }
}

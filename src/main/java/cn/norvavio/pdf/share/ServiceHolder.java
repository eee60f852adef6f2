/*
 * Holds one static LayoutParams service: getService returns null until setService stores one, and
 * ignore accepts any object and does nothing.
 */
package cn.norvavio.pdf.share;

import cn.norvavio.pdf.share.throttle.LayoutParams;

public class ServiceHolder {
    private static LayoutParams sService;

    public ServiceHolder() {
    }

    public static LayoutParams getService() {
        return sService;
    }

    public static void setService(LayoutParams service) {
        sService = service;
    }

    public static void ignore(Object object) {
    }
}

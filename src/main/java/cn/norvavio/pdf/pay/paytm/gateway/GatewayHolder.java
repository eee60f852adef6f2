/*
 * Creates one DefaultPayGateway when the class loads and shares it with all callers.
 */
package cn.norvavio.pdf.pay.paytm.gateway;

public class GatewayHolder {
    private static PayGateway gateway;
    private static boolean sandbox;

    static {
        gateway = new DefaultPayGateway(sandbox);
    }

    public static PayGateway getGateway() {
        return gateway;
    }
}

/*
 * Before each request, replaces the process-wide default TLS socket factory for
 * HttpsURLConnection, then runs the normal HttpSession request.
 */
package cn.norvavio.pdf.ads.bridge.http;

import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class TrustAllHttpSession extends HttpSession {

    public TrustAllHttpSession() {

    }

    @Override
    protected HttpResponse connectAndSendData(String httpUrl, byte[] body, boolean isPost) {
        // The factory becomes the JVM-wide default, so it also applies to HttpsURLConnection
        // objects created elsewhere afterwards.
        installDefaultSsl();
        return super.connectAndSendData(httpUrl, body, isPost);
    }

    // Installs a TLS socket factory that validates certificates against the platform trust store.
    private void installDefaultSsl() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, null, new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

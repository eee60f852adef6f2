/*
 * Sends a signed POST request and returns the whole response body as a string. Each call signs the
 * channel, body, a seconds timestamp and the base URL with SignUtil, then sends signature,
 * timestamp and base URL as headers, plus region headers when an app key is set. The target URL is
 * passed through NetworkClient.resolve before connecting, and any I/O failure disconnects and is
 * rethrown to the caller.
 */
package cn.norvavio.pdf.pay.network;

import android.text.TextUtils;

import cn.norvavio.pdf.pay.google.manager.PayManager;
import cn.norvavio.pdf.pay.log.PayLogger;
import cn.norvavio.pdf.pay.core.sign.SignUtil;
import cn.norvavio.pdf.share.net.NetworkClient;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.NoSuchAlgorithmException;

import okhttp3.HttpUrl;

public class HttpClient {

    /**
     * Applied separately to connect and to read, so one call can take up to about 30 seconds
     * before failing.
     */
    private static int TIMEOUT_MILLIS = 15 * 1000;

    public static String post(String urlString, String body) throws IOException, NoSuchAlgorithmException {
        // Seconds, not milliseconds: 12345678 ms gives "12345", the same value sent in the
        // timestamp header.
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String clientToken = PayManager.getInstance().getChannel();
        String clientId = PayManager.getInstance().getBaseUrl();
        // The parts are joined with no separators in the order channel, body, timestamp, base URL;
        // the server must rebuild the same string for the signature to match.
        String sign = SignUtil.sign(clientToken + body + ts + clientId);

        // Resolved as the app's shared client does, so the pay center follows the server base URL
        // setting.
        URL url = NetworkClient.resolve(HttpUrl.get(urlString)).url();
        HttpURLConnection http = (HttpURLConnection) url.openConnection();

        http.setConnectTimeout(TIMEOUT_MILLIS);
        http.setReadTimeout(TIMEOUT_MILLIS);
        http.setRequestMethod("POST");
        // Android's connection writes a POST body without it; the JVM's asks for it.
        http.setDoOutput(true);
        http.setRequestProperty("client-id", clientId);
        http.setRequestProperty("timestamp", ts);
        http.setRequestProperty("sign", sign);
        String region = PayManager.getInstance().getAppKey();
        // A null or empty app key sends neither the region header nor the region cookie.
        if (!TextUtils.isEmpty(region)) {
            http.setRequestProperty("region", region);
            http.setRequestProperty("cookie", String.format("region=%s", region));
        }

        PayLogger.logVerbose("HttpPost req => urlString: " + urlString);
        PayLogger.logVerbose("HttpPost req => body: " + body);
        PayLogger.logVerbose("HttpPost req => timestamp: " + ts);
        PayLogger.logVerbose("HttpPost req => sign: " + sign);
        PayLogger.logVerbose("HttpPost req => client-id: " + clientId);
        try {
            OutputStream writer = http.getOutputStream();
            // getBytes uses the platform default charset, which is UTF-8 on Android.
            writer.write(body.getBytes());
            writer.flush();
            writer.close();

            // For HTTP error statuses getInputStream throws an IOException, so those responses end
            // in the catch block instead of being returned.
            InputStream is = http.getInputStream();
            byte[] data = new byte[1024];
            int len;
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();

            // Reads in 1 KB chunks until read returns -1 at end of stream, so bodies of any length
            // are collected.
            while ((len = is.read(data)) != -1) {
                outStream.write(data, 0, len);
            }

            String ret = outStream.toString();
            PayLogger.logVerbose("HttpPost rsp => body: " + ret);
            is.close();
            writer.close();

            return ret;
        } catch (IOException e) {
            // Closes the socket and its streams.
            http.disconnect();
            // Rethrown so callers can turn it into their own failure result, as BillingHandler
            // does with code -13.
            throw e;
        }
    }
}

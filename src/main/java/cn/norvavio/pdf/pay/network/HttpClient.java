package cn.norvavio.pdf.pay.network;

import android.text.TextUtils;

import cn.norvavio.pdf.pay.google.manager.PayManager;
import cn.norvavio.pdf.pay.log.PayLogger;
import cn.norvavio.pdf.pay.core.sign.SignUtil;
import cn.norvavio.pdf.share.net.NetworkClient;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * Minimal signed JSON POST helper; blocking, so call it only from a worker thread.
 */
public class HttpClient {

    public static String post(String urlString, String body) throws IOException, NoSuchAlgorithmException {
        // The timestamp is in whole seconds and is part of both the signature and the timestamp
        // header, so both must use this one value.
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String clientToken = PayManager.getInstance().getChannel();
        String clientId = PayManager.getInstance().getBaseUrl();
        // The signed string joins channel, body, timestamp and base URL in that order, with no
        // separators; changing the order or any part changes the signature.
        String sign = SignUtil.sign(clientToken + body + ts + clientId);

        Map<String, String> headers = new HashMap<>();
        headers.put("client-id", clientId);
        headers.put("timestamp", ts);
        headers.put("sign", sign);
        String region = PayManager.getInstance().getAppKey();
        // region is sent both as a header and as a cookie, only when the app key is not empty.
        if (!TextUtils.isEmpty(region)) {
            headers.put("region", region);
            headers.put("cookie", String.format("region=%s", region));
        }

        PayLogger.logVerbose("HttpPost req => urlString: " + urlString);
        PayLogger.logVerbose("HttpPost req => body: " + body);
        PayLogger.logVerbose("HttpPost req => timestamp: " + ts);
        PayLogger.logVerbose("HttpPost req => sign: " + sign);
        PayLogger.logVerbose("HttpPost req => client-id: " + clientId);
        // Sent through the app's shared client, so the pay center follows the server base URL
        // setting. A non-2xx status throws IOException, which callers turn into the -13 result.
        String ret = NetworkClient.post(urlString, headers, body);
        PayLogger.logVerbose("HttpPost rsp => body: " + ret);

        return ret;
    }
}

/*
 * Performs one blocking HTTP GET or POST through HttpURLConnection and returns the outcome as an
 * HttpResponse instead of throwing. get and post both go through sendRequest, which checks the URL
 * and the single-use rule. connectAndSendData then opens the connection, applies the stored
 * headers and timeouts, and reads the body only for a success status. Once one URL has passed the
 * checks, every later call returns status -4. Other failures are reported as negative status
 * codes: -1 for out of memory, -2 for a malformed URL, and -3 for an I/O error.
 */
package cn.norvavio.pdf.ads.bridge.http;

import android.text.TextUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import cn.norvavio.pdf.ads.bridge.AdLog;

public class HttpSession {
    private static Proxy defaultProxy = Proxy.NO_PROXY;
    private Map<String, String> headers;
    private int timeoutMillis;
    /**
     * Counts requests that passed the URL checks; any value above 1 makes verifyArgument reject
     * the call.
     */
    private int requestCount;
    /**
     * While this is null, openConnection() uses the system's default proxy selection.
     */
    private Proxy proxy = null;

    public HttpSession() {
        // The same value serves as both the connect timeout and the read timeout, so each phase
        // can block for up to 30 s.
        timeoutMillis = 30 * 1000;
        headers = new HashMap<>();
        // These are default headers, and addHeader with the same key replaces them because headers
        // is a HashMap.
        addHeader("Accept", "*/*");
        addHeader("Connection", "Close");
    }

    /**
     * Rejects empty URLs and URLs over 8192 characters without using up the session. Only after
     * those checks does the counter advance, so the first accepted URL is the only one ever sent.
     */
    private boolean verifyArgument(String httpUrl) {
        if (TextUtils.isEmpty(httpUrl)) {
            AdLog.error("HttpSession", "HttpSession [verifyArgument] httpUrl is empty");
            return false;
        } else if (httpUrl.length() > 8 * 1024) {
            AdLog.error("HttpSession", "HttpSession [verifyArgument] httpUrl length more than default max length");
            return false;
        }
        requestCount++;
        if (1 != requestCount) {
            AdLog.error("HttpSession", "HttpSession [verifyArgument] HttpSession only can use one time");
            return false;
        }
        return true;
    }

    public void addHeader(String key, String value) {
        headers.put(key, value);
    }

    /**
     * Sends a POST with no body, so connectAndSendData takes the connect() branch and writes no
     * output.
     */
    public HttpResponse post(String httpUrl) {
        return sendRequest(httpUrl, null, true);
    }

    private HttpResponse sendRequest(String httpUrl, byte[] body, boolean isPost) {
        HttpResponse result;
        if (verifyArgument(httpUrl)) {
            result = connectAndSendData(httpUrl, body, isPost);
        } else {
            result = new HttpResponse();
            // -4 marks a request that was rejected before any connection was made.
            result.setStatusCode(-4);
            result.setMessage("HttpSession is vain request");
        }
        return result;
    }

    public HttpResponse get(String httpUrl) {
        return sendRequest(httpUrl, null, false);
    }

    /**
     * Never throws for network failures: each stage writes its own status code and message, and a
     * later stage runs only if the earlier object was created. When the server answers with
     * anything other than 200, 201 or 206, the status stays at that HTTP code and the body stays
     * null.
     */
    protected HttpResponse connectAndSendData(String httpUrl, byte[] body, boolean isPost) {
        HttpResponse response;
        BufferedOutputStream bufferedOutputStream = null;
        BufferedInputStream bufferedInputStream = null;
        ByteArrayOutputStream bufferedResult = null;
        response = new HttpResponse();
        URL url = null;
        HttpURLConnection connection = null;
        try {
            url = new URL(httpUrl);
        } catch (MalformedURLException e) {
            AdLog.error(e);
            // -2 means the URL string could not be parsed, so no connection is attempted.
            response.setStatusCode(-2);
            response.setMessage("HttpSession [connectAndSendData] MalformedURLException when new URL");
        }
        if (null != url) {
            try {
                if (proxy != null) {
                    connection = (HttpURLConnection) url.openConnection(proxy);
                } else {
                    connection = (HttpURLConnection) url.openConnection();
                }
            } catch (IOException e) {
                AdLog.error(e);
                // -3 here leaves connection null, which skips the rest of the request.
                response.setStatusCode(-3);
                response.setMessage("HttpSession [connectAndSendData] openConnection occur IOException");
            }

            if (null != connection) {
                AdLog.info("HttpSession", "HttpSession request url:" + httpUrl);
                try {
                    if (isPost) {
                        connection.setRequestMethod("POST");
                    }
                } catch (ProtocolException e) {
                    // A ProtocolException is only logged, and the request continues with the
                    // connection's default method.
                    AdLog.error(e);
                    AdLog.error("HttpSession", "HttpSession [connectAndSendData] setRequestMethod(POST) occur ProtocolException");
                }

                // Enables output so that a POST body can be written, and turns off caching for the
                // request.
                if (isPost) {
                    connection.setDoInput(true);
                    connection.setDoOutput(true);
                    connection.setUseCaches(false);
                }

                connection.setInstanceFollowRedirects(true);
                if (null != headers) {
                    for (String key : headers.keySet()) {
                        connection.setRequestProperty(key, headers.get(key));
                    }
                }
                connection.setReadTimeout(timeoutMillis);
                connection.setConnectTimeout(timeoutMillis);

                try {
                    // Writing to getOutputStream starts the request implicitly; without a body,
                    // connect() is called explicitly. Either way the server is reached before the
                    // status is read.
                    if (isPost && null != body) {
                        // post request's body
                        bufferedOutputStream = new BufferedOutputStream(connection.getOutputStream());
                        bufferedOutputStream.write(body);
                        bufferedOutputStream.flush();
                    } else {
                        connection.connect();
                    }

                    int code = connection.getResponseCode();
                    response.setStatusCode(code);

                    // For example, a 404 answer gives status 404, the message "code is 404" and an
                    // empty toString().
                    if (!response.isSuccess()) {
                        response.setMessage("code is " + response.getStatusCode());
                    } else {
                        bufferedInputStream = new BufferedInputStream(connection.getInputStream());

                        bufferedResult = new ByteArrayOutputStream();
                        byte[] buffer = new byte[4096];
                        int len;
                        // Reads in 4 KB chunks until read returns -1 at the end of the stream,
                        // collecting the whole body in memory. A very large body can raise
                        // OutOfMemoryError, which is caught below as -1.
                        while ((len = bufferedInputStream.read(buffer, 0, buffer.length)) > 0) {
                            bufferedResult.write(buffer, 0, len);
                        }
                        buffer = bufferedResult.toByteArray();
                        response.setBody(buffer);
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    AdLog.error(e);
                    response.setStatusCode(-3);
                    response.setMessage("HttpSession [connectAndSendData] after connect occur IOException");
                } catch (OutOfMemoryError e) {
                    AdLog.error(e);
                    response.setStatusCode(-1);
                    response.setMessage("HttpSession [connectAndSendData] allocation memory OutOfMemoryError");
                } finally {
                    // Runs on every outcome once a connection exists, closing whichever streams
                    // were created.
                    closeQuietly(bufferedInputStream, bufferedResult, bufferedOutputStream);
                }
            }

        }
        return response;
    }

    /**
     * Closes each stream in its own try block, so a failure closing one still lets the others
     * close.
     */
    private void closeQuietly(BufferedInputStream bufferedInputStream, ByteArrayOutputStream bufferedResult, OutputStream bufferedOutputStream) {
        try {
            if (null != bufferedInputStream) {
                bufferedInputStream.close();
            }
        } catch (IOException e) {
            AdLog.error(e);
        }

        try {
            if (null != bufferedResult) {
                bufferedResult.close();
            }
        } catch (IOException e) {
            AdLog.error(e);
        }

        try {
            if (null != bufferedOutputStream) {
                bufferedOutputStream.close();
            }
        } catch (IOException e) {
            AdLog.error(e);
        }
    }

}

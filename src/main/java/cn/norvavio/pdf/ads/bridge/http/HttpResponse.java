/*
 * Holds the result of one HttpSession request: the status code, a message and the raw body bytes.
 * The setters are protected, so only package or subclass code fills it in. Callers read the
 * status, check isSuccess, and decode the body with toString.
 */
package cn.norvavio.pdf.ads.bridge.http;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;

import cn.norvavio.pdf.ads.bridge.AdLog;

public class HttpResponse {
    /**
     * Stays 0 until a request sets it. HttpSession uses negative values for failures that happen
     * on the device.
     */
    private int statusCode = 0;
    private String message;
    private byte[] body;

    protected void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Only 200, 201 and 206 count as success, so for example 204 or 302 give false.
     */
    public boolean isSuccess() {
        switch (statusCode) {
            case HttpURLConnection.HTTP_OK:
            case HttpURLConnection.HTTP_CREATED:
            case HttpURLConnection.HTTP_PARTIAL:
                return true;
            default:
                break;
        }
        return false;
    }

    @Override
    public String toString() {
        // A null body, as after any failed request, yields an empty string.
        if (body != null) {
            try {
                return new String(body, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                AdLog.error(e);
            }
        }
        return "";
    }

    public int getStatusCode() {
        return statusCode;
    }

    protected void setMessage(String message) {
        this.message = message;
    }

    protected void setBody(byte[] body) {
        this.body = body;
    }
}

package cn.norvavio.pdf.share.net.http.request;

import java.util.Map;

/** Builds one API request; see ApiRequestImpl. */
public interface HttpRequestBuilder {

    HttpRequestBuilder url(String url);

    HttpRequestBuilder headers(Map<String, String> headers);

    HttpRequestBuilder addParam(String name, Object value);

    ApiRequestImpl build();
}

package cn.norvavio.pdf.share.net.http.callback.subscriber;

import java.lang.reflect.Type;

/** Reads a response body as the callback's result type. */
public interface ApiSubscriber {
    Object parse(String body, Type type) throws Exception;
}

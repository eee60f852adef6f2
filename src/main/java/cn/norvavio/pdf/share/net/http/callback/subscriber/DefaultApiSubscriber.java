package cn.norvavio.pdf.share.net.http.callback.subscriber;

import cn.norvavio.pdf.share.util.GsonUtils;

import java.lang.reflect.Type;

/** Gives String results the body text as is and reads any other type from the body's JSON. */
public class DefaultApiSubscriber implements ApiSubscriber {

    @Override
    public Object parse(String body, Type type) {
        if (type == String.class) {
            return body;
        }
        return GsonUtils.getGson().fromJson(body, type);
    }
}

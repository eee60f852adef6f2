package cn.norvavio.pdf.share.net.http.callback;

import app.util.AppLog;

import cn.norvavio.pdf.share.net.http.callback.subscriber.ApiSubscriber;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * The result of an API request, read as T by the subscriber (T is the type argument the subclass
 * gives). onError(Call, int) gets a non-2xx status; onError(Call, Exception) a failed request or
 * an unreadable body.
 */
public abstract class ApiCallback<T> {

    private final ApiSubscriber subscriber;

    public ApiCallback(ApiSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    public abstract void onSuccess(T result);

    public void onError(Call call, int code) {
    }

    public void onError(Call call, Exception e) {
        AppLog.warn("ApiCallback", e);
    }

    @SuppressWarnings("unchecked")
    public void deliver(Call call, Response response) {
        T result;
        try (Response closing = response) {
            if (!response.isSuccessful() || response.body() == null) {
                onError(call, response.code());
                return;
            }
            result = (T) subscriber.parse(response.body().string(), getResultType());
        } catch (Exception e) {
            onError(call, e);
            return;
        }
        onSuccess(result);
    }

    /** The type argument of ApiCallback in this callback's class; String when none is given. */
    protected Type getResultType() {
        Class<?> cls = getClass();
        while (cls != null && cls.getSuperclass() != ApiCallback.class) {
            cls = cls.getSuperclass();
        }
        if (cls != null && cls.getGenericSuperclass() instanceof ParameterizedType) {
            Type type = ((ParameterizedType) cls.getGenericSuperclass()).getActualTypeArguments()[0];
            if (type instanceof Class || type instanceof ParameterizedType) {
                return type;
            }
        }
        return String.class;
    }
}

/*
 * Wraps two asynchronous account-service calls: one fetches a user's details by session id, and
 * one changes the nickname. Each method gets a builder from HttpClientManager and casts it to
 * ApiRequestImpl to set headers, media type and body. It then enqueues the request and reports
 * back through one of the small callback interfaces declared here. Neither method blocks the
 * caller.
 */
package cn.norvavio.pdf.user.api;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;

import cn.norvavio.pdf.share.database.items.userItems.UserInfoItem;
import cn.norvavio.pdf.share.cloud3.CloudApiConfig;
import cn.norvavio.pdf.share.http.HttpClientManager;
import cn.norvavio.pdf.share.net.http.request.ApiRequestImpl;
import cn.norvavio.pdf.share.net.http.request.HttpRequestBuilder;
import cn.norvavio.pdf.share.net.http.callback.ApiCallback;
import cn.norvavio.pdf.share.net.http.callback.subscriber.DefaultApiSubscriber;
import cn.norvavio.pdf.share.user.UserInfo;
import cn.norvavio.pdf.share.user.UserInfoConverter;
import cn.norvavio.pdf.share.util.GsonUtils;

import okhttp3.Call;

public class UserApi {
    /**
     * Outcome of updateNickname: onSuccess gets the raw response body, and onFailure is raised
     * both for an error status code and for a thrown exception.
     */
    public interface UpdateCallback {
        void onSuccess(String result);
        void onFailure();
    }
    
    public interface UserInfoCallback {
        void onUserInfo(UserInfoItem userInfo);
    }

    /**
     * Builds {base}/api/session/{encoded sid}/detail and signs only the URL, with a null body
     * since a GET has none. The callback fires only for a non-empty body, and it gets the parsed
     * UserInfo converted to a UserInfoItem. A null callback is allowed.
     */
    public static void getUserInfo(final String sid, final UserInfoCallback callback) {
        final String url = String.format("%s%s%s%s", "https://account.service.example", "/api/session/",
                CloudApiConfig.encodeValue(sid), "/detail");
        HttpRequestBuilder requestBuilder = HttpClientManager.newGetBuilder();
        requestBuilder.url(url);
        // The builder must really be an ApiRequestImpl, or this cast throws ClassCastException.
        ApiRequestImpl apiRequest = (ApiRequestImpl) requestBuilder;
        apiRequest.setHeaders(CloudApiConfig.buildSignedHeaders(url, null));

        apiRequest.build().enqueue(new ApiCallback<String>(new DefaultApiSubscriber()) {
            @Override
            public void onSuccess(String response) {
                if (!TextUtils.isEmpty(response)) {
                    UserInfo user = GsonUtils.fromJson(response, UserInfo.class);
                    final UserInfoItem userItem = UserInfoConverter.convert(user);

                    if (callback != null) {
                        callback.onUserInfo(userItem);
                    }
                }
            }

            @Override
            public void onError(Call call, int code) {

            }
        });


    }
    
    /**
     * Sends the nickname as a JSON body, authenticated by cookie headers built from wpsSid. For
     * nickname "Ann" the body is {"nickname":"Ann"}.
     */
    public static void updateNickname(String wpsSid, final String nickname, final UpdateCallback callback) {
        final String url = String.format("%s/api/v3/mine", "https://account.service.example");
        final JsonObject params = new JsonObject();
        params.addProperty("nickname", nickname);

        HttpRequestBuilder requestBuilder = HttpClientManager.newFormBuilder();
        requestBuilder.url(url);
        
        ApiRequestImpl apiBuilder = (ApiRequestImpl) requestBuilder;
        // Sets the JSON media type on the form builder to match the JSON string set as the body
        // below.
        apiBuilder.setMediaType(HttpClientManager.JSON_MEDIA_TYPE);
        apiBuilder.setHeaders(CloudApiConfig.buildCookieHeaders(wpsSid));
        apiBuilder.setBody(params.toString());

        apiBuilder.build().enqueue(new ApiCallback<String>(new DefaultApiSubscriber()) {
            @Override
            public void onError(Call call, int code) {
                Log.d("click", "error:"+code);
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                // The superclass handling runs first, then the caller is told of the failure the
                // same way as for an error code.
                super.onError(call, e);
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onSuccess(String response) {
                if (callback != null) {
                    callback.onSuccess(response);
                }
            }
        });
    }

}

package cn.norvavio.pdf.share.appsflyer;

import android.content.Context;

import cn.norvavio.pdf.share.BaseApplication;

/** The distribution channel sent with server requests: the application's channel. */
public final class ChannelUtil {

    private ChannelUtil() {
    }

    public static String getChannelCode(Context context) {
        Context app = context == null ? null : context.getApplicationContext();
        BaseApplication application = app instanceof BaseApplication ? (BaseApplication) app : BaseApplication.getInstance();
        return application == null ? "" : application.getChannel();
    }
}

/*
 * Wraps an ARouter Postcard in a chainable builder tied to one Context. route() must be called
 * first because it creates the postcard; putString and putStringList then add extras to it, and
 * navigate() launches it with the stored context.
 */
package cn.norvavio.pdf.share.ui.activity;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;

public class ActivityRouter {

    /**
     * A new postcard replaces this on each route() call, so extras added before a second route()
     * are dropped.
     */
    private Postcard postcard;

    private Context context;

    public ActivityRouter(Context context) {
        this.context = context;
    }

    public ActivityRouter route(String routerPath) {
        postcard = ARouter.getInstance().build(routerPath);
        return this;
    }

    public Object navigate() {
        return postcard.navigation(context);
    }

    public ActivityRouter putString(String key, String value) {
        postcard.withString(key, value);
        return this;
    }

    public ActivityRouter putStringList(String key, ArrayList<String> values) {
        postcard.withStringArrayList(key, values);
        return this;
    }
}

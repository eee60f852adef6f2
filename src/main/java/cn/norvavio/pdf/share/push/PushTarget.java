package cn.norvavio.pdf.share.push;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the route a push carries (extra "push") over the back URL's page (extra "push_back_url");
 * without a route it opens the back URL, then it finishes.
 */
public class PushTarget extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("push");
        String backUrl = getIntent().getStringExtra("push_back_url");
        if (TextUtils.isEmpty(path) || !path.startsWith("/")) {
            path = backUrl;
        } else if (!TextUtils.isEmpty(backUrl)) {
            // The back URL's page opens first, under the pushed one, so back from it reaches that page.
            ARouter.getInstance().build(backUrl).navigation(this);
        }
        if (!TextUtils.isEmpty(path)) {
            ARouter.getInstance().build(path).with(getIntent().getExtras()).navigation(this);
        }
        finish();
    }
}

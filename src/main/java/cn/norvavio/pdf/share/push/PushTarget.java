package cn.norvavio.pdf.share.push;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens the route a push carries (extra "push"); without one it opens the back URL
 * (extra "push_back_url"), then it finishes.
 */
public class PushTarget extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("push");
        if (TextUtils.isEmpty(path) || !path.startsWith("/")) {
            path = getIntent().getStringExtra("push_back_url");
        }
        if (!TextUtils.isEmpty(path)) {
            ARouter.getInstance().build(path).with(getIntent().getExtras()).navigation(this);
        }
        finish();
    }
}

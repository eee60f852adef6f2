/*
 * Implements SubscribeLauncher by passing the given context straight to EditorSubscribeActivity's
 * static start method, which opens the subscription screen.
 */
package cn.norvavio.pdf.viewer.annotation.subscribe;

import android.content.Context;

import cn.norvavio.pdf.pay.view.editor.EditorSubscribeActivity;

/**
 * 提供批注页订阅的启动入口
 */
public class EditorSubscribeLauncher implements SubscribeLauncher {

    @Override
    public void launch(Context context) {
        EditorSubscribeActivity.startSubscribeActivity(context);
    }
}

package cn.norvavio.pdf.viewer.annotation.subscribe;

import android.content.Context;

/**
 * 启动订阅界面的入口
 */
public interface SubscribeLauncher {

    /**
     * 启动订阅界面
     * @param context 上下文
     */
    void launch(Context context);
}

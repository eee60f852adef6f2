package cn.norvavio.pdf.viewer.gesture;

import android.view.MotionEvent;

/**
 * @Description touch事件的拦截接口类
 */
public interface TouchInterceptor {

    /**
     * touch事件拦截接口方法
     * @param event 待拦截的事件
     * @return 拦截返回true, 否则返回false
     */
    boolean onIntercept(MotionEvent event);
}

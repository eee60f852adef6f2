package cn.norvavio.pdf.viewer.gesture;

import android.support.v4.view.GestureDetectorCompat;
import android.view.MotionEvent;

import cn.norvavio.pdf.viewer.reader.control.scroll.PageGestureHandler;

/**
 * @Description Gesture事件分发接口
 */
public interface GestureDispatch {

    /**
     * 设置Scroller
     * @param scroller PageGestureHandler
     */
    void setScroller(PageGestureHandler scroller);

    /**
     * Touch事件
     * @param event Touch事件
     * @return boolean类型
     */
    boolean onTouchEvent(MotionEvent event);

    /**
     * 释放
     */
    void dispose();

    /**
     * 获取Gesture事件监听
     * @return Gesture事件监听
     */
    GestureDetectorCompat getGestureDetector();

    /**
     * 设置Touch事件拦截
     * @param interceptor Touch事件拦截
     */
    void setTouchInterceptor(TouchInterceptor interceptor);
}

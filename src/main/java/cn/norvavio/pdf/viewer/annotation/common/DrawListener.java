package cn.norvavio.pdf.viewer.annotation.common;

/**
 * 绘制监听器：接收页面布局的变化
 */
public interface DrawListener {
    /**
     * 布局滚动时回调
     *
     * @param x x方向的值
     * @param y y方向的值
     */
    void onPoint(float x, float y);

    /**
     * 重置绘制状态
     */
    void onReset();

    /**
     * 矩形区域更新
     *
     * @param l 左边坐标
     * @param t 顶边坐标
     * @param r 右边坐标
     * @param b 底边坐标
     */
    void onRect(float l, float t, float r, float b);

    /**
     * 绘制生命监听周期
     */
    public interface Lifecycle {
        /**
         * 注册绘制监听器
         */
        void register();

        /**
         * 反注册绘制监听器
         */
        void unregister();
    }
}

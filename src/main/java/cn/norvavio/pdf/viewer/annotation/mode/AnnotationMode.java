/*
 * Base for annotation tools, each identified by an integer mode. onEnter creates the screen-sized
 * dirty region, shows a one-time tip for multi-point modes and sets the controller mode. onExit
 * cancels the tip, sets the controller mode back, resets history and drops both the undo stack and
 * the dirty region. Subclasses override the touch, key, draw and command hooks, whose defaults
 * consume nothing, and use the protected helpers to track dirty areas and undo history between
 * those two calls.
 */
package cn.norvavio.pdf.viewer.annotation.mode;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;

import base.common.core.DebugConfig;
import app.util.AppLog;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.std.PDFPage;
import cn.norvavio.pdf.share.util.ToastUtil;
import cn.norvavio.pdf.viewer.R;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.common.AnnotationDirtyRect;
import cn.norvavio.pdf.viewer.annotation.common.AnnotationResult;
import cn.norvavio.pdf.viewer.annotation.common.Marker;
import cn.norvavio.pdf.viewer.annotation.common.Producer;
import cn.norvavio.pdf.viewer.annotation.common.UndoStack;
import cn.norvavio.pdf.viewer.annotation.model.DrawOptions;
import cn.norvavio.pdf.viewer.annotation.model.SlideParam;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;
import cn.norvavio.pdf.viewer.support.MotionEventUtils;

/**
 * 标注模式：
 * <pre>每个标注模式都具有的属性和行为，子类实现具体的标注工具
 * </pre>
 */
public abstract class AnnotationMode<T extends Marker> implements Producer<AnnotationResult<PDFAnnotation>> {
    protected static final boolean DEBUG = DebugConfig.DEBUG;
    /**
     * 输出是信息的tag
     */
    private final String tag = AnnotationMode.class.getSimpleName();

    /**
     * 该模式下的渲染视图
     */
    private PDFRenderView renderView = null;

    /**
     * 批注操作栈
     */
    private volatile UndoStack<T> undoStack = null;

    /**
     * 标注工具类型
     */
    protected final int mode;

    /**
     * 多点绘制的提示只显示一次
     */
    protected boolean tipsShown = false;

    /**
     * 用于扩大PDFAnnotation脏区域{@link PDFAnnotation}
     */
    protected AnnotationDirtyRect dirtyRect = null;


    /**
     * 批注控制器
     */
    protected final AnnotationController annotationManager = AnnotationController.getInstance();

    /**
     * The mode is fixed for the instance; values 1 to 4 count as multi-point modes for the tip
     * logic.
     */
    public AnnotationMode(int mode) {
        this.mode = mode;
    }

    private void dismissTips() {
        // The toast is cancelled if a tip was shown or the mode is multi-point, so exiting a
        // multi-point mode cancels it even when this instance showed no tip.
        if (tipsShown || isMultiPointMode()) {
            ToastUtil.cancelToast();
        }
    }

    private boolean isMultiPointMode() {
        return mode == 1 || mode == 2
                || mode == 3 || mode == 4;
    }

    private void showMultiPointTips() {
        // tipsShown is only set here and never cleared in this class, so the tip appears at most
        // once per instance, even across repeated onEnter calls.
        if (!tipsShown && isMultiPointMode()) {
            tipsShown = true;
            ToastUtil.showShort(getContext(), R.string.pdf_annotation_enter_multi_points_tips);
        }
    }

    /**
     * 判断是否是移动的行为，通过上一个点的位置和当前点的位置，来判断手指是否有移动
     *
     * @param lastPoint 上一个点的位置，
     * @param x         点的x坐标
     * @param y         点的y坐标
     * @return 返回是否有移动
     */
    protected boolean hitTest(Point lastPoint, float x, float y) {
        return MotionEventUtils.isMoving(lastPoint, x, y);
    }


    /**
     * 把当绘制点添加到脏区域中去
     *
     * @param x 要把二维空间的要被扩展的范围点x坐标值
     * @param y y坐标值
     */
    protected final void addDirtyPoint(float x, float y) {
        // dirtyRect exists only between onEnter and onExit; outside that window this throws
        // NullPointerException. The point must also lie on screen for the assertion in
        // expandDirtyRectByPoint.
        dirtyRect.expandDirtyRectByPoint(x, y);
    }

    /**
     * 获取Undo操作栈的逻辑
     *
     * @return 获取Undo操作栈的逻辑
     */
    protected final UndoStack<T> getUndoStack() {
        // The stack is created lazily with double-checked locking on the volatile field, so
        // concurrent first calls share one stack. onExit nulls it, so the next call after exit
        // builds a fresh, empty stack.
        if (undoStack == null) {
            synchronized (this) {
                if (undoStack == null) {
                    undoStack = new UndoStack<T>();
                }
            }
        }
        return undoStack;

    }

    /**
     * 获取{@link Context}
     *
     * @return 获取上线文对象
     */
    protected final Context getContext() {
        // Goes through the controller on every call instead of using the cached renderView.
        return annotationManager.getRenderView().getContext();
    }

    /**
     * 返回标注工具类型
     */
    public int getMode() {
        return this.mode;
    }

    /**
     * 获取页面的渲染视图
     *
     * @return 获取页面的渲染视图
     */
    protected final PDFRenderView getRenderView() {
        // The view is cached on first use and never refreshed here, so a render view the
        // controller swaps in later is not seen.
        if (renderView == null) {
            renderView = AnnotationController.getInstance().getRenderView();
        }
        return renderView;
    }

    /**
     * 退出当前模式
     */
    public void onExit() {
        if (DEBUG) {
            AppLog.debug(tag, this + " onExit");
        }
        dismissTips();
        // After the controller state is reset, the stack is emptied and dropped, so a re-entered
        // mode starts with no undo or redo entries.
        AnnotationController.getInstance().setMode(2);
        AnnotationController.getInstance().resetHistory();
        if (undoStack != null) {
            undoStack.clear();
            undoStack = null;
        }
        // From here until the next onEnter, the dirty-region helpers throw NullPointerException.
        dirtyRect = null;
    }

    /**
     * 清除脏区域
     */
    protected final void clearDirtyRect() {
        dirtyRect.resetDirtyRect();
    }

    /**
     * 把当前Annotation对象所占矩形区域添加到脏区域里
     *
     * @param annot 待扩展的批注画框。
     */
    protected final void expandDirtyRect(PDFAnnotation annot) {
        dirtyRect.expandDirtyRectByAnnotation(annot);
    }


    /**
     * 进入当前模式
     */
    public void onEnter(SlideParam command) {
        if (DEBUG) {
            AppLog.debug(tag, this + " onEnter");
        }
        // Each entry gets a new dirty region that starts in the reset, invalid state, so no area
        // from a previous session carries over.
        this.dirtyRect = new AnnotationDirtyRect(getRenderView().getContext());
        showMultiPointTips();
        AnnotationController.getInstance().setMode(3);
    }

    /**
     * 绘制当前图形
     *
     * @param canvas 绘制画布
     * @param rect   指定剪切的大小
     */
    public void onDraw(Canvas canvas, RectF rect) {

    }

    /**
     * 执行一些命令
     *
     * @param options 模式的参数
     */
    public void onCommand(final DrawOptions options) {

    }

    /**
     * 处理事件:返回event是否消耗了，如果消耗了，则后面的处理逻辑就不在执行
     *
     * @param keyCode 指定一个硬件的按键
     * @return 返回keyCode是否被处理
     */
    public boolean onKeyEvent(int keyCode) {
        // This and the other event hooks below return false by default, so a mode that does not
        // override them lets each event pass to later handlers.
        return false;
    }

    /**
     * 按下事件:返回event是否消耗了，如果消耗了，则后面的处理逻辑就不在执行
     */
    public boolean onTouchDown(MotionEvent event) {
        return false;
    }

    /**
     * 滑动事件:返回event是否消耗了，如果消耗了，则后面的处理逻辑就不在执行
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    /**
     * 页面改变事件
     *
     * @param hitTest 页面的命中对象
     * @return true: 表示消耗了页面改变事件. false: 未消耗
     */
    public boolean onPageChanged(PDFPage.HitResult hitTest, boolean isRight) {
        return false;
    }

    /**
     * 点击注释对象时,创建对应的参数
     *
     * @param annotation 表示一个批注对象
     * @return 返回指定参数，默认返回null
     */
    public SlideParam createCommand(PDFAnnotation annotation) {
        return null;
    }


    /**
     * 移动事件:返回event是否消耗了，如果消耗了，则后面的处理逻辑就不在执行
     */
    public boolean onTouchMove(MotionEvent event) {
        return false;
    }

    /**
     * 抬起事件：根据不同事件，做出相应的处理
     */
    public boolean onTouchUp(MotionEvent event) {
        return false;
    }

    /**
     * 取消事件
     *
     * @param event 取消事件
     * @return 返回event是否消耗了，如果消耗了，则后面的处理逻辑就不在执行
     */
    public boolean onTouchCancel(MotionEvent event) {
        return false;
    }


    /**
     * 获取当前模式的优先级
     *
     * @return 返回当前命中注释的优先级
     */
    public float getPriority() {
        return -1;
    }
}

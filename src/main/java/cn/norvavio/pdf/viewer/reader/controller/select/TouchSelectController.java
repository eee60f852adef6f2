/*
 * Turns touch gestures into a text selection. onTouchDown, or the first move past the touch slop,
 * hit-tests characters and starts the selection through selectionHelper; later moves record the
 * last point, auto-scroll near the edges and schedule repeats whose onRepeat adjusts the selection
 * from the down point to that last point. Up or cancel resets the gesture flags and the anchor and
 * finishes through endGesture. The flags gestureActive, moveConfirmed, moved and pendingFinish
 * carry state between these calls.
 */
package cn.norvavio.pdf.viewer.reader.controller.select;

import android.graphics.Point;
import android.view.MotionEvent;

import base.common.core.DebugConfig;
import app.util.AppLog;
import cn.norvavio.moffice.pdf.core.annot.PDFAnnotation;
import cn.norvavio.moffice.pdf.core.select.CharPosition;
import cn.norvavio.pdf.viewer.document.DocumentSession;
import cn.norvavio.pdf.viewer.state.ViewStateController;
import cn.norvavio.pdf.viewer.reader.PDFRenderView_Logic;
import cn.norvavio.pdf.viewer.settings.ReaderStateManager;
import cn.norvavio.pdf.viewer.support.MotionEventUtils;

public class TouchSelectController extends BaseSelectController{

    protected static final boolean logEnabled = DebugConfig.enabled;

    private Point lastPoint=new Point();

    private boolean pendingFinish=false;

    private boolean moved=false;

    private boolean gestureActive =false;

    private boolean moveConfirmed=false;

    private Point downPoint=new Point();

    private float anchorX=0;
    private float anchorY=0;

    protected TextMarkupSelectionController selectionHelper = null;

    public TouchSelectController(int id, PDFRenderView_Logic logic) {
        super(id, logic);
        selectionHelper = new TextMarkupSelectionController();
    }

    /**
     * Runs on up or cancel: stops the repeat, refreshes and hides the magnifier, then logs and
     * invalidates only if a selection started since the last end.
     */
    private void endGesture() {
        cancelRepeat();
        refreshNow();

        clearHelperState();

        if (pendingFinish) {
            pendingFinish = false;
            logFinish();
            renderLogic.invalidate();
        }
    }

    private void clearHelperState() {
        selectionHelper.hideMagnifier();
    }


    @Override
    public boolean onTouchDown(MotionEvent event){
        // Needs a modified session; the down is consumed even when no character is hit.
        if(event!=null&& DocumentSession.getInstance().isModified()){
            startSelection(event);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchMove(MotionEvent event){
        int px = (int) event.getX();
        int py = (int) event.getY();
        // A down resets the slop state and records where the gesture began, and is left
        // unconsumed.
        if(event.getActionMasked()==MotionEvent.ACTION_DOWN){
            moved=false;
            moveConfirmed=false;
            downPoint.set(px,py);
            return false;
        }
        gestureDetector.onTouchEvent(event);
        int action=event.getAction()&MotionEvent.ACTION_MASK;
        switch (action){
            case MotionEvent.ACTION_MOVE:
                // Moves inside the touch slop are consumed with no effect; once moveConfirmed
                // latches it stays true until up or cancel.
                if(!checkTouchSlop(px, py)){
                    return true;
                }
                // The first move past the slop tries to start a selection; if no character is hit,
                // the next move tries again.
                if(!gestureActive){
                    startSelection(event);
                    return true;
                }
                // (0, 0) marks the anchor as unset, so a real touch at the origin is treated the
                // same way.
                if(anchorX==0&&anchorY==0){
                    anchorX=px;
                    anchorY=py;
                }

                moved=true;
                autoScrollNearEdge(px,py);
                setLastPoint(px,py);

                // A repeat is scheduled after more than 8 pixels on either axis: anchor (100,100)
                // and touch (105,109) give dy 9, so it fires and the anchor moves to (105,109).
                if(Math.abs(px-anchorX)>8||Math.abs(py-anchorY)>8){
                    scheduleRepeat();
                    anchorX=px;
                    anchorY=py;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                moveConfirmed=false;
                downPoint.set(0,0);
                gestureActive=false;
                endGesture();
                moved=false;

                anchorX=0;
                anchorY=0;
                return true;
        }

        return true;
    }

    protected boolean startSelection(MotionEvent event) {
        CharPosition[] positions = selectionHelper.hitCharPositions(event.getX(), event.getY(), false);
        if (!selectionHelper.isValidCharPositions(positions)) {
            return false;
        }
        gestureActive = true;
        onSelectionStart(event, positions, null);
        return true;
    }


    @Override
    protected void onRefresh() {
        if(moved){
        }

    }

    /**
     * Unlike endGesture, leaves the gesture flags and pendingFinish as they are.
     */
    @Override
    public void cancelAll() {
        cancelRepeat();
        cancelRefresh();
        clearHelperState();
    }

    @Override
    protected void onRepeat() {
        // Extends the selection from downPoint to the latest touch point.
        Point point = lastPoint;
        this.scrollTo(point.x,point.y);
    }


    protected void logFinish() {
        if (logEnabled) {
            AppLog.debug("BaseInsertController", "doFinishGesture ");
        }
    }

    public boolean isSelecting() {
        return gestureActive;
    }

    protected void onSelectionStart(MotionEvent event, CharPosition[] positions, PDFAnnotation selectedInk) {
        ReaderStateManager.getInstance().setVisible(true);
        pendingFinish = true;

        selectionHelper.startInsert(positions, isEditingAnnotation());

        refreshNow();

        setLastPoint((int) event.getX(), (int) event.getY());
    }

    private void setLastPoint(int x,int y){
        lastPoint.set(x,y);
    }


    @Override
    public boolean isEnabled() {
        // 裁剪模式下不让拖动选字效果显示
        return !ViewStateController.getInstance().isCropState()
                && super.isEnabled();
    }

    private boolean checkTouchSlop(float nx,float ny){
        if(moveConfirmed) return true;
        if(MotionEventUtils.isMoving(downPoint, nx, ny)){
            moveConfirmed=true;
        }
        return moveConfirmed;
    }


    private void scrollTo(int x, int y) {

        selectionHelper.setAnchorPoint(downPoint);
        selectionHelper.adjustSelection(x, y, true);
    }

    protected boolean isEditingAnnotation(){
        return false;
    }
}

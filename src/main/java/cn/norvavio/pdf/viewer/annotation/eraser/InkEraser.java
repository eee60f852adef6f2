/*
 * Erases ink strokes, either cutting away the part covered by an eraser drag or removing a whole
 * stroke on a tap. During a drag, handleTouch turns each move of more than 8 units into a
 * rectangle as wide as the eraser and unions it into eraseRegion. On commit, partialErase tests
 * every point of each candidate stroke against that region and records the runs of points left
 * outside. doPartialErase then replaces each touched stroke with one sub-stroke per surviving run.
 * Gesture state (activeInk, touchRect, page, eraserStroke, eraseRegion) is set up on a down action
 * and carried across move events; up or cancel commits and clears it, and results reach the editor
 * through addInk.
 */
package cn.norvavio.pdf.viewer.annotation.eraser;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.view.MotionEvent;
import android.view.View;

import base.common.core.DebugConfig;
import base.util.debug.assertion.Assert;
import base.common.core.log.Logcat;
import cn.norvavio.moffice.pdf.core.theme.ViewBounds;
import cn.norvavio.pdf.share.util.DisplayUtils;
import cn.norvavio.pdf.viewer.annotation.AnnotationConfig;
import cn.norvavio.pdf.viewer.annotation.AnnotationController;
import cn.norvavio.pdf.viewer.annotation.AnnotationUtil;
import cn.norvavio.pdf.viewer.reader.PDFRenderView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class InkEraser {
    /**
     * Gates only the Logcat diagnostics in this class.
     */
    private static final boolean DEBUG = DebugConfig.enabled;

    /**
     * Ink being erased in the current gesture. It is set on a down action and nulled after a
     * commit, and while it is null, move events return early.
     */
    private InkData activeInk = null;
    private InkLogic editor = null;
    private RectF touchRect = null;
    private ViewBounds page = null;
    private EraserStroke eraserStroke = new EraserStroke();

    /*Temporary object*/
    private Region pathRegion = new Region();
    /**
     * Display-sized rectangle that clips every path rasterized by toRegion.
     */
    private Region clipRegion = new Region();
    /**
     * Union of all segment rectangles of the current gesture, in the coordinates returned by
     * toPagePoint. It is emptied only on a down action.
     */
    private Region eraseRegion = new Region();
    /**
     * Reused by every partialErase call and cleared at its start.
     */
    private List<EraseInfo> eraseInfos = new ArrayList<>();

    public InkEraser(InkLogic editor) {
        this.editor = editor;
        View view = AnnotationController.getInstance().getRenderView();
        clipRegion.setEmpty();
        clipRegion.set(0, 0, DisplayUtils.getDisplayWidth(view.getContext()), DisplayUtils.getDisplayHeight(view.getContext()));
    }


    /**
     * Move routes to handleTouch, which switches on the event's own action rather than on idx. Up
     * without isDispatch is handled as a tap through eraseAt. Every path returns true.
     */
    boolean dispatchEvent(MotionEvent event, int idx, boolean isDispatch) {
        if (idx == MotionEvent.ACTION_MOVE) {
            handleTouch(event, isDispatch);
        } else if (idx == MotionEvent.ACTION_UP) {
            if (!isDispatch) {
                eraseAt(event.getX(), event.getY());
            }
        }
        return true;
    }

    private void handleTouch(MotionEvent event, boolean isDispatch) {
        float offsetPageX = event.getX();
        float offsetPageY = event.getY();
        // Negative coordinates become 0 before the page lookups.
        offsetPageX = Math.max(0, offsetPageX);
        offsetPageY = Math.max(0, offsetPageY);
        final int idx = event.getAction();
        switch (idx) {
            case MotionEvent.ACTION_DOWN:
                activeInk = editor.isMultiPointMode();
                touchRect = editor.getPageRect(offsetPageX, offsetPageY);
                page = editor.getPageCache(offsetPageX, offsetPageY);
                eraserStroke.reset();
                eraseRegion.setEmpty();
                if (page != null && touchRect != null) {
                    // Clamps the point into the page rect so a finger past the edge still maps
                    // onto the page. For example, with left = 100 an x of 90 becomes 100.
                    offsetPageX = Math.min(Math.max(offsetPageX, touchRect.left), touchRect.right);
                    offsetPageY = Math.min(Math.max(offsetPageY, touchRect.top), touchRect.bottom);
                    PointF pt = editor.toPagePoint(offsetPageX, offsetPageY);
                    eraserStroke.startY = pt.y;
                    eraserStroke.startX = pt.x;
                }
                // Eraser width comes from editor.dismissTips(). buildPath asserts that it is
                // greater than 1.
                eraserStroke.setStrokeWidth(0.0f + editor.dismissTips());
                break;
            case MotionEvent.ACTION_MOVE:
                if (isDispatch) {
                    // With isDispatch, the region gathered so far is committed instead of being
                    // extended.
                    commitErase(activeInk);
                } else {
                    if (activeInk == null) {
                        return;
                    }
                    List<PenData> inkTraces = activeInk.getStrokes();
                    if (inkTraces.isEmpty()) {
                        return;
                    }
                    // A page missed on the down action is looked up again here, but this event
                    // still returns without adding a segment.
                    if (touchRect == null || page == null) {//赋值move中的rect
                        touchRect = editor.getPageRect(offsetPageX, offsetPageY);
                        if (touchRect != null) {
                            offsetPageX = Math.min(Math.max(offsetPageX, touchRect.left), touchRect.right);
                            offsetPageY = Math.min(Math.max(offsetPageY, touchRect.top), touchRect.bottom);
                            page = editor.getPageCache(offsetPageX, offsetPageY);
                        }
                        return;
                    }

                    // 1.获取经过坐标转换后的屏幕坐标(相对页面坐标系)
                    offsetPageX = Math.min(Math.max(offsetPageX, touchRect.left), touchRect.right);
                    offsetPageY = Math.min(Math.max(offsetPageY, touchRect.top), touchRect.bottom);
                    PointF pt = editor.toPagePoint(offsetPageX, offsetPageY);
                    if (pt == null) {
                        return;
                    }

                    //计算出两点连线的path
                    if (eraserStroke.startX == -1 || eraserStroke.startY == -1) {
                        eraserStroke.startX = pt.x;
                        eraserStroke.startY = pt.y;
                    }
                    // Moves of 8 units or less are skipped, which also keeps buildPath's direction
                    // length above zero. From (0,0), a move to (6,6) is 8.49 away and adds a
                    // segment, while (5,5) is 7.07 away and waits.
                    if (isFarEnough(eraserStroke.startX, eraserStroke.startY, pt.x, pt.y)) {
                        eraserStroke.endX = pt.x;
                        eraserStroke.endY = pt.y;

                        Path strokePath = eraserStroke.buildPath();
                        // toRegion returns the shared pathRegion. The union copies it into
                        // eraseRegion before the next call overwrites it.
                        eraseRegion.op(toRegion(strokePath), Region.Op.UNION);
                        // The next segment starts where this one ended, so consecutive rectangles
                        // join end to start.
                        eraserStroke.reset();
                        eraserStroke.startX = pt.x;
                        eraserStroke.startY = pt.y;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (AnnotationConfig.DEBUG_ENABLED && page != null) {
                    // page is dereferenced here only when the debug path is on and a page was found.
                    applyTransformedPath(eraseRegion.getBoundaryPath(), page.rotation);
                }
                // Commits the whole gesture. Clearing touchRect and page then forces a fresh
                // lookup on the next gesture.
                commitErase(activeInk);
                touchRect = null;
                page = null;
                eraserStroke.reset();
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing unless both the ink and a page are known. It passes page.rotation as the index
     * that isTraceCandidate compares with each stroke's pointCount, and nulling activeInk stops
     * further move events from erasing until the next down action.
     */
    private void commitErase(InkData ink) {
        if (ink != null && page != null) {
            ink = partialErase(eraseRegion, page.rotation, ink);
            if (ink != null) {
                editor.addInk(ink);
            }
            activeInk = null; // 重新开始流程
        }
    }

    /**
     * 局部擦除
     *
     * @param eraseRegion 贴图坐标系下的擦除区域
     * @param pageIdx     点击坐标区域的索引
     * @param ink         被擦除的墨迹数据
     */
    private synchronized InkData partialErase(Region eraseRegion, int pageIdx, InkData ink) {
        // Returns null when the region or stroke list is missing or empty, or when no stroke is
        // touched. Otherwise it returns the same ink, edited in place.
        List<PenData> tempInkList = ink.getStrokes();

        //check null，保护本次循环能正常跑完
        if (eraseRegion == null || tempInkList == null || tempInkList.isEmpty()) {
            return null;
        }

        //使用eraseInfoList来记录所有与selectRegion有交集的线的序号，及需要普除的Points和不需要普除的points.
        //不要new new new again
        eraseInfos.clear();
        //遍历足迹列表，找出每一个与path有交集的对象，记录其id号，需要星除Points和不需要廿除的points
        for (PenData tempInk : tempInkList) {

            Assert.notNull(tempInk);
            Assert.notNull(tempInk.points);

            // 3.1筛选出可能的被擦除的跟踪元素(包含页阔和路径检测), 排除跟当前页无关的轨迹.
            if (!isTraceCandidate(pageIdx, tempInk, eraseRegion)) {
                continue;
            }

            // 3.2.设置足迹记录对象
            EraseInfo info = new EraseInfo();//每一个有交集的元素建立一个record，记录description信息
            // indexOf finds the first equal element. doPartialErase turns this index back into the
            // stroke object.
            info.targetIndex = tempInkList.indexOf(tempInk);   // 被擦除目;

            // Any point outside the region sets NO and any point inside sets All. Both together
            // equal PARTIAL (0x11).
            int needErasePointTag = 0x0;  //记录待擦除的点是否与空隙区域间隔（交替出现）TAGs
            // 遍历足迹，记录穿过selectRegion的线的描述信息
            for (int i = 0; i < tempInk.points.size(); i++) {
                PointF point = tempInk.points.get(i);

                // notContainIndexes holds inclusive start/end pairs of runs of points outside the
                // region. An even size means no run is open, and an odd size means one is open.
                int lastErasePointIndex = info.notContainIndexes.size();//区间索引集合的长度

                // 以矩形区域来评估擦除区域
                if (!eraseRegion.contains((int) point.x, (int) point.y)) {
                    needErasePointTag = needErasePointTag | EraseInfo.FLAG_ERASER_STATE_CONTAIN_NO;
                    if (lastErasePointIndex % 2 == 0) { // 与上一个不需要擦除的点之间间隔一个空隙区域
                        // Opens a new kept run at this point.
                        info.notContainIndexes.add(i);
                    }
                } else {
                    // 当前点不需要擦除，但上一个点需要擦除，且与上一点之间有空隙.
                    // (上一点一定是需要擦除的点，上一个点与当前点之间没有空隙表示是完全覆盖)
                    needErasePointTag = needErasePointTag | EraseInfo.FLAG_ERASER_STATE_CONTAIN_All;
                    if (!info.notContainIndexes.isEmpty() && (lastErasePointIndex % 2 == 1)) { // 与上一个需要擦除的点之间没有间隔空缝
                        // Closes the open kept run at the previous point, the last one outside the
                        // region.
                        info.notContainIndexes.add(i - 1);
                    }
                }
            }
            info.eraseState = needErasePointTag;

            // Example with points out,out,in,in,out,out: i=0 gives [0], i=2 gives [0,1], and i=4
            // gives [0,1,4]. The run is still open at the end, so 5 is appended, leaving kept
            // ranges 0..1 and 4..5.
            if (info.eraseState == (EraseInfo.FLAG_ERASER_STATE_CONTAIN_All | EraseInfo.FLAG_ERASER_STATE_CONTAIN_NO)) {
                if (info.notContainIndexes.size() % 2 == 1) {
                    // Closes a kept run that reaches the final point.
                    info.notContainIndexes.add(tempInk.points.size() - 1);// 最后一段未被擦除的区间补上终点索引
                }
            }

            // 记录倍穿过eraserRegion的trace
            if (info.eraseState != EraseInfo.FLAG_ERASER_STATE_CONTAIN_NO) {
                eraseInfos.add(info);
            } else { // 忽略不在eraserRegion之内的trace轨迹
                if (DEBUG) {
                    Logcat.d("InkEraser", "performPartialErase Ignore, reason: " + stateName(info.eraseState));
                }
            }
        }

        return doPartialErase(ink, eraseInfos);
    }

    /**
     * 为了满足{Region#setPath}要求, 前提需要path的右下角坐标(终点坐标)大于左上角坐标(起点坐标);否则排除相交的情况.
     */
    private Region toRegion(Path path) {
        // Rasterizes the path clipped to clipRegion into the single reused pathRegion. The caller
        // must consume the result before calling again.
        pathRegion.setEmpty();
        pathRegion.setPath(path, clipRegion);
        Assert.isFalse(pathRegion.isEmpty());
        return pathRegion;
    }

    /**
     * A stroke passes only if its pointCount equals idx. Strokes with more than 3 points must also
     * have page-mapped bounds that touch the region, while shorter ones go straight to the
     * per-point test.
     */
    private boolean isTraceCandidate(int idx, PenData tempInk, Region cropRegion) {
        if (tempInk.pointCount != idx) {
            return false;
        }
        if (tempInk.points.size() > 3) {
            // 对应的为制图坐标.
            RectF boundF = editor.getPathBounds(tempInk.path, false);
            boundF = AnnotationController.getInstance().getRenderView().getReadMgrExpand().mapToPage(tempInk.pointCount, boundF);
            // Adding 0.5 before the int cast rounds non-negative values to the nearest integer:
            // 10.6 becomes 11 and 10.4 becomes 10.
            Rect bounds = new Rect((int) (boundF.left + 0.5), (int) (boundF.top + 0.5), (int) (boundF.right + 0.5), (int) (boundF.bottom + 0.5));
            //eraserRegion.quickReject(Rect r). 如果path边界跟r不相交返回true.
            if (!cropRegion.isEmpty() && !bounds.isEmpty() && bounds.width() > 0 && bounds.height() > 0 && cropRegion.quickReject(bounds)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Debug aid: maps the erase boundary with the page matrix for the given rotation and hands it
     * to debugDrawPath.
     */
    private void applyTransformedPath(Path path, int rotation) {
        if (AnnotationConfig.DEBUG_ENABLED) {
            Matrix mapBackMatrix = AnnotationController.getInstance().getRenderView().getReadMgrExpand().getPageMatrix(rotation);//贴图坐标到屏幕坐标转换
            Path pathResult = new Path();
            path.transform(mapBackMatrix, pathResult);//将path中每个点进行计算得到对应的结果
            editor.debugDrawPath(pathResult);
        }
    }


    /**
     * @param ink         被擦除的墨迹数据
     * @param erasingInfo 记录了inkData中被擦除的线的序号，以及该线上未被擦除点的范围, 会有多个.
     */
    private InkData doPartialErase(InkData ink, List<EraseInfo> erasingInfo) {
        // An empty list yields null, so commitErase adds nothing.
        if (erasingInfo.size() == 0) {
            return null;
        }

        Assert.notNull(ink);

        ink.setSelectedIndex(3);

        // Resolves indexes to objects before any removal, because each removal shifts later
        // positions and the stored targetIndex values would then point at the wrong strokes.
        for (EraseInfo eraseInfo : erasingInfo) {
            eraseInfo.targetPenData = ink.getStrokes().get(eraseInfo.targetIndex);
        }

        if (DEBUG) {
            Logcat.d("InkEraser", "================doPartialErase start================");
            Logcat.d("InkEraser", "doPartialErase need erase ink trace count = " + erasingInfo.size());
        }
        for (EraseInfo tInkRecord : erasingInfo) {
            // Removes by object identity through equals, and the assert requires that the stroke
            // was present.
            boolean ret = ink.getStrokes().remove(tInkRecord.targetPenData);
            Assert.isTrue(ret);
            if (DEBUG) {
                Logcat.d("InkEraser", "doPartialErase EraseInkInfo = " + tInkRecord);
            }

            // 检查需要对PointData进行分割.
            if (tInkRecord.eraseState == EraseInfo.FLAG_ERASER_STATE_CONTAIN_PARTIAL) {
                int size = tInkRecord.notContainIndexes.size();
                Assert.isTrue(size % 2 == 0);
                for (int i = 0; i < size / 2; i++) {
                    int fromIndex = tInkRecord.notContainIndexes.get(i * 2);
                    // Adds 1 because subList's end is exclusive. The pair (4,5) gives fromIndex 4
                    // and toIndex 6, keeping points 4 and 5.
                    int toIndex = tInkRecord.notContainIndexes.get(i * 2 + 1) + 1;

                    if (DEBUG) {
                        Logcat.d("InkEraser", "doPartialErase fromIndex = " + fromIndex + " , toIndex = " + toIndex);
                    }

                    // 抽取saparatedPenData数组, 计算并更新新的sub路径.
                    if (toIndex - fromIndex < 2) {
                        if (DEBUG) {
                            Logcat.e("InkEraser", "doPartialErase Ignore, the points count is less than 2");
                        }
                        continue;
                    }

                    // 1.创建独立的子Paint
                    PenData subObj = createSubTrace(tInkRecord.targetPenData, fromIndex, toIndex);
                    if (subObj != null) {
                        // Sub-strokes are appended at the end of the stroke list.
                        ink.addStroke(subObj);
                    } else {
                        if (DEBUG) {
                            Logcat.e("InkEraser", "doPartialErase Failed, reason: penData create error !!!");
                        }
                    }
                }
            } else if (tInkRecord.eraseState != EraseInfo.FLAG_ERASER_STATE_CONTAIN_All) {
                // 完全覆盖的整条轨迹已在上面移除.
                if (DEBUG) {
                    Logcat.e("InkEraser", "doPartialErase Failed, reason: error state !!!");
                }
            }
        }
        if (DEBUG) {
            Logcat.d("InkEraser", "+++++++++++++++++++doPartialErase end+++++++++++++++++++\n");
        }

        return ink;
    }

    // 抽取不需删除的子部分内容,并更新新的path.
    private PenData createSubTrace(PenData target, int fromIndex, int toIndex) {
        PenData subData = PenData.duplicate(target, false);

        // addAll copies the element references, so the new list is independent of target's list
        // while the PointF objects themselves are shared.
        subData.points.addAll(target.points.subList(fromIndex, toIndex));

        if (!subData.points.isEmpty()) {
            rebuildPath(subData);
            return subData;
        }
        return null;
    }

    /**
     * Only tests the rectangle from getPathBounds(path, true), not the exact stroke outline.
     */
    private boolean isPointInPath(float x, float y, Path path) {
        Assert.notNull(path);
        return editor.getPathBounds(path, true).contains(x, y);
    }

    private boolean isWithinRadius(PointF point1, PointF point2, float radius) {
        // Compares squared distances, and the edge counts as inside: dx 3 and dy 4 against radius
        // 5 gives 25 <= 25, which is true.
        double distanceSquared = Math.pow(point1.x - point2.x, 2) + Math.pow(point1.y - point2.y, 2);
        return distanceSquared <= Math.pow(radius, 2);
    }

    /**
     * Maps the page-space points to screen points for the stroke's pointCount and rebuilds the
     * path as a polyline from the first point. In debug mode it draws circles of diameter
     * dismissTips() instead of lines.
     */
    private void rebuildPath(PenData penData) {
        Assert.isFalse(penData.points.isEmpty());
        PDFRenderView view = AnnotationController.getInstance().getRenderView();
        List<PointF> pageImagePoints = AnnotationUtil.getScreenMappingPoints(penData.pointCount,
                penData.points, view);

        PointF start = pageImagePoints.get(0);
        penData.path.reset();
        penData.path.moveTo(start.x, start.y);

        for (PointF point : pageImagePoints) {
            if (AnnotationConfig.DEBUG_ENABLED) {
                penData.path.addCircle(point.x, point.y, editor.dismissTips() / 2.0f, Path.Direction.CW);
            } else {
                penData.path.lineTo(point.x, point.y);
            }
        }
        editor.recordPath(penData.path);
    }

    /**
     * Tap deletion: the screen point ex,ey must fall inside a stroke's path bounds, and the page
     * point pt must lie within half the stroke width of one of its points. A stroke that passes is
     * removed whole.
     */
    private void eraseAt(float ex, float ey) {
        PointF pt = editor.toPagePoint(ex, ey);
        InkData scribbleData = editor.isMultiPointMode();
        List<PenData> inkTraces = scribbleData.getStrokes();
        if (pt == null || inkTraces == null) {
            return;
        }

        Iterator<PenData> iterator = inkTraces.iterator();
        while (iterator.hasNext()) {
            PenData tempInk = iterator.next();
            if (tempInk != null && tempInk.points != null && isPointInPath(ex, ey, tempInk.path)) {
                for (PointF point : tempInk.points) {
                    if (isWithinRadius(pt, point, tempInk.strokeWidth / 2.0f)) {
                        // iterator.remove avoids a ConcurrentModificationException. The break ends
                        // only the point scan, so one tap can remove several overlapping strokes,
                        // with addInk called once per removal.
                        iterator.remove();
                        scribbleData.setSelectedIndex(2);
                        editor.addInk(scribbleData);
                        break;
                    }
                }
            }
        }
    }

    private boolean isFarEnough(float startX, float startY, float endX, float endY) {
        // The threshold is 8 in the coordinate units returned by toPagePoint.
        return Math.sqrt(Math.pow((startX - endX), 2) + Math.pow((startY - endY), 2)) > 8f;
    }

    private String stateName(int state) {
        switch (state) {
            case EraseInfo.FLAG_ERASER_STATE_CONTAIN_All:
                return "FLAG_ERASER_STATE_CONTAIN_All";
            case EraseInfo.FLAG_ERASER_STATE_CONTAIN_NO:
                return "FLAG_ERASER_STATE_CONTAIN_NO";
            case EraseInfo.FLAG_ERASER_STATE_CONTAIN_PARTIAL:
                return "FLAG_ERASER_STATE_CONTAIN_PARTIAL";
            default:
                return "FLAG_ERASER_STATE_UNKNOWN";
        }
    }


    /**
     * 被擦除对象的描述信息
     */
    private class EraseInfo {

        /**
         * Two separate bits. PARTIAL is their union and matches a stroke with points both inside
         * and outside the region.
         */
        private static final int FLAG_ERASER_STATE_CONTAIN_NO = 0x0000001;
        private static final int FLAG_ERASER_STATE_CONTAIN_All = 0x0000010;
        private static final int FLAG_ERASER_STATE_CONTAIN_PARTIAL = 0x0000001 | 0x0000010;


        private int eraseState = 0;   // 擦除的情况: 完全覆盖, 部分覆盖, 未覆盖(不做处理)
        private int targetIndex = -1;
        private PenData targetPenData = null;
        /**
         * Inclusive start/end point indexes, in pairs, of runs that survive erasing.
         */
        private List<Integer> notContainIndexes = new ArrayList<>();//成对记录不需要被擦除的点的起止索引

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("[ ")
                    .append("eraseState = ").append(stateName(eraseState))
                    .append(" , ")
                    .append("targetPenDataIndex = ").append(targetIndex)
                    .append(" , ")
                    .append("eraserNotContainRangeIndexList = ").append(notContainIndexes)
                    .append(" , ")
                    .append("eraserNotContainRangeIndexList size = ").append(notContainIndexes.size());
            if (targetPenData != null) {
                sb.append(" , ").append("targetPenData size = ").append(targetPenData.points.size());
            }
            sb.append("]");
            return sb.toString();
        }
    }

    //用于计算线段的path
    private class EraserStroke {
        /**
         * -1 in the coordinates marks "not set", as checked in handleTouch.
         */
        private float strokeWidth = -1f;    // 当前笔宽.
        private float startX = -1f;         // 起始点X坐标.
        private float startY = -1f;         // 起始点Y坐标.
        private float endX = -1f;           // 终点X坐标.
        private float endY = -1f;           // 终点Y坐标.
        private Path path = null;

        private EraserStroke() {
            path = new Path();
        }

        private void setStrokeWidth(float strokeWidth) {
            this.strokeWidth = strokeWidth;
        }

        private void reset() {
            path.reset();
            startX = -1;
            startY = -1;
            endX = -1;
            endY = -1;
        }

        /**
         * Builds a rectangle of width strokeWidth centred on the segment. For start (0,0), end
         * (10,0) and width 4, the corners run (10,-2), (10,2), (0,2), (0,-2).
         */
        private Path buildPath() {
            Assert.isTrue(strokeWidth > 1.0f);

            float halfWidth = strokeWidth / 2;

            PointF directionPoint = new PointF(endX - startX, endY - startY);
            float directionLength = directionPoint.length();
            directionPoint.x = directionPoint.x / directionLength;
            directionPoint.y = directionPoint.y / directionLength;

            // Rotating the unit direction (x,y) to (y,-x) gives the perpendicular used to offset
            // both ends.
            PointF vecF = new PointF(directionPoint.y, -directionPoint.x);
            PointF endTopPoint = new PointF(endX + halfWidth * vecF.x, endY + halfWidth * vecF.y);
            PointF endBottomPoint = new PointF(endX - halfWidth * vecF.x, endY - halfWidth * vecF.y);
            PointF startTopPoint = new PointF(startX + halfWidth * vecF.x, startY + halfWidth * vecF.y);
            PointF startBottomPoint = new PointF(startX - halfWidth * vecF.x, startY - halfWidth * vecF.y);


            path.reset();
            path.moveTo(endTopPoint.x, endTopPoint.y);
            path.lineTo(endBottomPoint.x, endBottomPoint.y);
            path.lineTo(startBottomPoint.x, startBottomPoint.y);
            path.lineTo(startTopPoint.x, startTopPoint.y);
            path.close();
            return path;
        }
    }

}

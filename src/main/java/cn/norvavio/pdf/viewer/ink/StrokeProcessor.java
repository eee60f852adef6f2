/*
 * Turns touch events into smoothed stroke points for a StrokeTarget. handleTouch splits batched
 * move history into single events, processEvent gives each a phase (down is start, move is move,
 * any other action is end) and a speed, and addSample turns that into a width factor averaged over
 * the last ten samples. Down samples go to target.addPoint; later ones pass a spacing filter and
 * go to target.beginStroke. The end phase drains the window, adds a tapering tail, calls endStroke
 * and resets lastX/lastY to -1.
 */
package cn.norvavio.pdf.viewer.ink;

import android.view.MotionEvent;
import android.view.VelocityTracker;

import app.lifecycle.Disposable;
import cn.norvavio.moffice.pdf.core.hit.geom.Vec3;

import java.util.LinkedList;

/**
 * 这个类负责将系统中Touch事件进行处理并转换成对应的笔画点坐标，通过对外事件回调输出需要的笔画点集合
 */
public class StrokeProcessor implements StrokeListener, Disposable
{
    private float scale;

    private int startState = 0;

    private int moveState = 1;

    private int endState = 2;

    private float lastX = -1.0F;

    private float lastY = -1.0F;

    private float dx;

    private float dy;

    private VelocityTracker velocityTracker;

    private float speed;

    private StrokeSpeedModel speedModel;

    private StrokeTarget target;

    private float pressure;

    private LinkedList<Vec3> points;
    private boolean lifted = false;

    // offsets of the end cap relative to the stroke direction
    private static final float SCALE_A = (float) (3 / Math.sqrt(9.16f));
    /**
     * 9.16 is 3² + 0.4², so (SCALE_A, SCALE_B) is a unit vector: the tail runs mostly along the
     * stroke direction, turned about 7.6 degrees to one side.
     */
    private static final float SCALE_B = (float) (0.4f / Math.sqrt(9.16f));


    public StrokeProcessor(StrokeTarget target, float scale)
    {
        this.scale = scale;
        this.target = target;

        this.velocityTracker = VelocityTracker.obtain();
        this.points = new LinkedList<>();
        this.speedModel = new StrokeSpeedModel();
    }

    private void processEvent(MotionEvent ev)
    {
        int action = ev.getAction() & MotionEvent.ACTION_MASK;
        boolean move = MotionEvent.ACTION_MOVE == action;
        boolean down = MotionEvent.ACTION_DOWN == action;

        int phase;
        if (down) {
            phase = this.startState;
        } else if (move) {
            phase = this.moveState;
        } else {
            phase = this.endState;
        }
        float speed = computeSpeed(ev);
        addSample(ev.getX(), ev.getY(), ev.getPressure(), ev.getSize(), speed, phase);
    }

    private float computeSpeed(MotionEvent ev)
    {
        this.velocityTracker.addMovement(ev);
        this.velocityTracker.computeCurrentVelocity(1000);
        // Speed is pixels per second divided by scale; velocity (300, 400) with scale 2 gives 250.
        float currentSpeed = (float) Math.sqrt(Math.pow(this.velocityTracker.getXVelocity(), 2.0D) + Math.pow(this.velocityTracker.getYVelocity(), 2.0D)) / this.scale;

        if (currentSpeed != 0.0F) {
            this.speed = currentSpeed;
        }

        return this.speed;
    }

    /**
     * Weighted average of the window: the newest sample weighs 1, and each older one weighs 0.65
     * times the next for x and y but 0.9 for z, so width changes more slowly than position; x
     * values 10 (newest) and 0 give 10 / 1.65 ≈ 6.06.
     */
    private Vec3 smoothPoints()
    {
        float weight = 1.0F;
        float weightZ = 1.0F;
        float sumX = 0.0F;
        float sumY = 0.0F;
        float sumZ = 0.0F;
        float totalWeight = 0.0F;
        float totalWeightZ = 0.0F;

        for (int i = this.points.size() - 1; i >= 0; i--) {
            Vec3 point = points.get(i);
            sumX += point.x * weight;
            sumY += point.y * weight;
            sumZ += point.z * weightZ;
            totalWeight += weight;
            weight *= 0.65F;
            totalWeightZ += weightZ;
            weightZ *= 0.9F;
        }

        return Vec3.obtain(sumX / totalWeight, sumY / totalWeight, sumZ / totalWeightZ);
    }

    private void finishStroke()
    {
        // drawing line end points
        while (this.points.size() > 0) {
            // Each pass averages a shrinking window, so the final points converge on the newest
            // sample before the oldest is dropped.
            Vec3 vec3 = smoothPoints();

            addPoint(vec3.x, vec3.y, vec3.z);

            vec3.recycle();
            vec3 = this.points.removeFirst();
            vec3.recycle();
        }

        float dl = (float) Math.sqrt(this.dx * this.dx + this.dy * this.dy);
        float ox;
        float oy;
        // (ox, oy) is the unit normal of the last displacement; with no displacement both are 0
        // and the tail collapses onto the last point.
        if (0.0F != dl) {
            ox = -this.dy / dl;
            oy = this.dx / dl;
        } else {
            ox = 0.0F;
            oy = 0.0F;
        }

        float beginX = this.lastX;
        float beginY = this.lastY;
        // Tail length is 3 × width × pressure; for width 4, pressure 0.5 and movement along +x the
        // end lands about (5.95, 0.79) from the last point.
        float endX = this.lastX + ((target.getWidth() * 3 * (pressure) * (oy * SCALE_A + ox * SCALE_B)));
        float endY = this.lastY - ((target.getWidth() * 3 * (pressure) * (ox * SCALE_A - oy * SCALE_B)));
        float endZ = this.pressure / 100.0F;

        interpolateStroke(beginX, beginY, (this.pressure), endX, endY, endZ);

        this.target.endStroke();
        this.velocityTracker.clear();

        this.speed = 0.0F;
        this.dx = 0.0F;
        this.dy = 0.0F;
        this.lastX = -1.0F;
        this.lastY = -1.0F;
    }

    public void handleTouch(MotionEvent ev)
    {
        // History samples are replayed oldest first, before the current event, so fast moves keep
        // every point; each built event is recycled after use.
        if (MotionEvent.ACTION_MOVE == (ev.getAction() & MotionEvent.ACTION_MASK)) {
            int k = ev.getHistorySize();
            for (int i = 0; i < k; i++) {
                MotionEvent historyEvent = getHistoricalEvent(ev, i);
                processEvent(historyEvent);
                historyEvent.recycle();
            }
        }
        processEvent(ev);
    }

    @Override
    public void dispose()
    {
        if (this.points.size() > 0) {
            for (Vec3 point : this.points) {
                point.recycle();
            }
            this.points.clear();
        }
    }

    private void addPoint(float x, float y, float z)
    {
        if ((this.lastX < 0.0F) && (this.lastY < 0.0F)) {
            this.dx = 0.0F;
            this.dy = 0.0F;
            this.lastX = x;
            this.lastY = y;
            this.pressure = z;
            this.target.beginStroke(x, y, z);
        } else {
            float dx = x - this.lastX;
            float dy = y - this.lastY;
            float width = (this.pressure) * this.target.getWidth();
            // Points closer than pressure × target width are dropped: width 4 and pressure 0.5
            // reject anything under 2 away.
            if (dx * dx + dy * dy < width * width) {
                return;
            }
            this.dx = dx;

            this.dy = dy;
            this.lastX = x;
            this.lastY = y;
            this.pressure = z;
            this.target.beginStroke(x, y, z);
        }
    }


    private MotionEvent getHistoricalEvent(MotionEvent event, int position)
    {
        return MotionEvent.obtain(event.getDownTime(),
                event.getHistoricalEventTime(position), MotionEvent.ACTION_MOVE,
                event.getHistoricalX(position),
                event.getHistoricalY(position),
                event.getHistoricalPressure(position),
                event.getHistoricalSize(position),
                event.getMetaState(),
                event.getXPrecision(),
                event.getYPrecision(),
                event.getDeviceId(),
                event.getEdgeFlags());
    }

    public void addSample(float x, float y, float pressure, float size, float speed, int step)
    {
        float result = this.speedModel.widthFor(pressure, size, speed);
        float boost = 0.125F;

        // Start and move samples are lifted toward 1: with speed enabled, 0.25 becomes 0.25 × 0.75
        // + 0.25 = 0.4375.
        if ((this.startState == step) || (this.moveState == step) || lifted) {
            if (this.speedModel.isSpeedEnabled()) {
                boost = 0.25F;
            }
            result = (result * (1.0F - boost) + boost);
        }
        // The excess above 0.75 is cut to a third, so 0.9 becomes 0.8.
        if (result > 0.75F) {
            result = (result - 0.75F) / 3.0F + 0.75F;
        }

        Vec3 vec3 = Vec3.obtain(x, y, result);
        // Evicts and recycles the oldest samples so the window never holds more than ten.
        while (this.points.size() >= 10) {
            this.points.removeFirst().recycle();
        }
        this.points.add(vec3);
        Vec3 smoothed = smoothPoints();
        // A down sample goes straight to target.addPoint and leaves lastX/lastY untouched, so the
        // following sample opens the stroke through addPoint.
        if (this.startState == step) {
            this.target.addPoint(smoothed.x, smoothed.y, smoothed.z);
            smoothed.recycle();
            return;
        }
        addPoint(smoothed.x, smoothed.y, smoothed.z);
        smoothed.recycle();
        if (this.endState == step) {
            finishStroke();
        }
    }

    /**
     * Steps t by 0.1 from 0 to about 1: position moves linearly while z follows t³, so at t = 0.5
     * only an eighth of the width drop has happened.
     */
    private void interpolateStroke(float beginX, float beginY, float z, float endX, float endY, float endZ) {
        float t = 0;
        float factorX = (endX - beginX);
        float factorY = (endY - beginY);
        float factorZ = (endZ - z);
        while (t < (1 + 0.1f)) {
            target.beginStroke(factorX * t + beginX, factorY*t + beginY, factorZ * t * t * t + z);
            t +=0.1f;
        }
    }

}

package cn.norvavio.pdf.viewer.gesture;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import cn.norvavio.pdf.viewer.R;

/**
 * Scale gesture detector.
 *
 */
public class ScaleDetector {

    /**
     * The anchored modes use a fixed focal point and the vertical span only, instead of the
     * pointers' centroid.
     */
    private static final int ANCHORED_SCALE_MODE_NONE = 0;

    private static final int ANCHORED_SCALE_MODE_DOUBLE_TAP = 1;

    private static final int ANCHORED_SCALE_MODE_STYLUS = 2;

    private final Context context;
    private final OnScaleListener listener;
    private boolean doubleTapEnabled;
    private boolean quickScaleEnabled;
    private int spanSlop;
    private int minSpan;
    private final Handler handler;
    // Span at the last applied scale step.
    private float prevSpan;
    // Spans of the current event.
    private float currentSpanX;
    private float currentSpanY;
    private float currentSpan;
    // Focal point of the current event.
    private float focusX;
    private float focusY;
    private boolean inProgress;
    // Time of the latest event, in ms.
    private long eventTime;
    private GestureDetector doubleTapDetector;
    private float startFocusX;
    private float startFocusY;
    private float initialSpan;
    private int state = ANCHORED_SCALE_MODE_NONE;
    private boolean movingUp;

    public ScaleDetector(Context context, OnScaleListener listener) {
        this(context, listener, null);
    }

    /**
     * Whether a double-tap or stylus anchored scale is active.
     */
    private boolean isScaling() {
        return state != ANCHORED_SCALE_MODE_NONE;
    }

    /**
     * Scale factor relative to the span of the last applied scale step.
     *
     * @return The scale factor.
     */
    public float getScaleFactor() {
        if (isScaling()) {
            // Anchored scaling: the factor follows the vertical drag direction.
            boolean maintainOffset = (movingUp && currentSpan < prevSpan) || (!movingUp && currentSpan > prevSpan);
            // Anchored factors are half the relative span change, e.g. span 120 after 100 gives
            // 1.1 or 0.9 depending on drag direction.
            float spanDiff = Math.abs(1.0f - (currentSpan / prevSpan)) * 0.5f;
            // A non-positive previous span gives a neutral factor of 1 and avoids dividing by
            // zero.
            return prevSpan <= 0 ? 1.0f : maintainOffset ? 1.0f + spanDiff : 1.0f - spanDiff;
        } else {
            return prevSpan > 0 ? currentSpan / prevSpan : 1;
        }
    }

    /**
     * Constructor.
     *
     * @param context  Context
     * @param listener OnScaleListener to receive messages
     * @param handler  Handler to use for running deferred listener events.
     */
    public ScaleDetector(Context context, OnScaleListener listener, Handler handler) {
        this.context = context;
        this.listener = listener;
        // Span slop is twice the touch slop; it is the distance the span must change before a
        // scale begins.
        spanSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
        minSpan = context.getResources().getDimensionPixelSize(R.dimen.config_minScalingSpan);
        this.handler = handler;

        // Double-tap scaling for targets above JB_MR2, stylus scaling for targets above LOLLIPOP_MR1
        int targetSdkVersion = context.getApplicationInfo().targetSdkVersion;
        // Double-tap scaling needs a target SDK above JELLY_BEAN_MR2 and stylus scaling one above
        // LOLLIPOP_MR1.
        if (targetSdkVersion > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setDoubleTapEnabled(true);
        }
        if (targetSdkVersion > Build.VERSION_CODES.LOLLIPOP_MR1) {
            setQuickScaleEnabled(true);
        }
    }

    public void setQuickScaleEnabled(boolean quickScale) {
        this.quickScaleEnabled = quickScale;
    }

    public boolean onTouchEvent(MotionEvent event) {
        eventTime = event.getEventTime();
        final int action = event.getActionMasked();

        // Forward the event to check for double tap gesture
        if (doubleTapEnabled) {
            // Must run before the state checks below, since a detected double tap switches the
            // state to double-tap anchored mode.
            doubleTapDetector.onTouchEvent(event);
        }

        final int count = event.getPointerCount();
        final boolean isStylusButtonDown =
                (event.getButtonState() & MotionEvent.BUTTON_STYLUS_PRIMARY) != 0;

        // Releasing the stylus button ends a stylus-anchored scale just like lifting the pointer.
        final boolean anchoredScaleCancelled =
                state == ANCHORED_SCALE_MODE_STYLUS && !isStylusButtonDown;
        final boolean streamComplete =
                action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
                        || anchoredScaleCancelled;

        // Down and end of stream both finish any scale in progress; end of stream then returns
        // without computing a new span.
        if (action == MotionEvent.ACTION_DOWN || streamComplete) {
            // Reset any scale in progress with the listener.
            if (inProgress) {
                listener.onScaleEnd(this);
                inProgress = false;
                initialSpan = 0;
                state = ANCHORED_SCALE_MODE_NONE;
            } else if (isScaling() && streamComplete) {
                inProgress = false;
                initialSpan = 0;
                state = ANCHORED_SCALE_MODE_NONE;
            }
            if (streamComplete) {
                return true;
            }
        }

        // Stylus scaling only starts when no scale is running and the stylus button is held; the
        // scale is anchored at this event's point.
        if (!inProgress && quickScaleEnabled && !isScaling() && !streamComplete && isStylusButtonDown) {
            startFocusX = event.getX();
            startFocusY = event.getY();
            state = ANCHORED_SCALE_MODE_STYLUS;
            initialSpan = 0;
        }

        // Pointer changes reset the span baseline so the factor does not jump when fingers are
        // added or lifted.
        final boolean configChange =
                action == MotionEvent.ACTION_DOWN
                        || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_POINTER_DOWN
                        || anchoredScaleCancelled;

        final boolean pointerUp = action == MotionEvent.ACTION_POINTER_UP;
        // On pointer up the lifting pointer is left out of the focus and span, and the divisor
        // drops by one.
        final int skipIndex = pointerUp ? event.getActionIndex() : -1;
        // Determine focal point
        float sumX = 0;
        float sumY = 0;
        final int div = pointerUp ? count - 1 : count;
        final float focusX;
        float focusY;
        if (isScaling()) {
            // In a scale gesture, the focal point is the initial focal point
            // to maintain consistency
            focusX = startFocusX;
            focusY = startFocusY;
            // We also make an assumption that the stylus is moving to a more vertical orientation
            // if the event is higher in y than where the scale gesture started.
            if (event.getY() < focusY) {
                movingUp = true;
            } else {
                movingUp = false;
            }
        } else {
            for (int i = 0; i < count; i++) {
                if (skipIndex == i) {
                    continue;
                }
                sumX += event.getX(i);
                sumY += event.getY(i);
            }
            focusX = sumX / div;
            focusY = sumY / div;
        }
        // Determine average deviation from focal point
        float devSumX = 0;
        float devSumY = 0;
        for (int i = 0; i < count; i++) {
            if (skipIndex == i) {
                continue;
            }
            devSumX += Math.abs(event.getX(i) - focusX);
            devSumY += Math.abs(event.getY(i) - focusY);
        }

        final float devX = devSumX / div;
        final float devY = devSumY / div;
        // span is the average distance between touch points
        final float spanX = devX * 2;
        final float spanY = devY * 2;
        final float span;
        if (isScaling()) {
            // Use the distance between the points vertically if scaling in
            // addition to focusing.
            span = spanY;
        } else {
            // The normal span is the diagonal of the average deviations, e.g. spanX 300 and spanY
            // 400 give 500.
            span = (float) Math.hypot(spanX, spanY);
        }
        // Dispatch begin/end events as needed.
        // If the configuration changes, notify the app to reset its current state by beginning
        // a fresh scale event stream.
        final boolean wasInProgress = inProgress;
        this.focusX = focusX;
        this.focusY = focusY;
        // A normal scale ends when the span drops below the minimum or the pointers change;
        // initialSpan is set so a restart needs a further slop of change.
        if (!isScaling() && inProgress && (span < minSpan || configChange)) {
            listener.onScaleEnd(this);
            inProgress = false;
            initialSpan = span;
        }
        if (configChange) {
            currentSpanX = spanX;
            currentSpanY = spanY;
            currentSpan = prevSpan = span;
            this.initialSpan = prevSpan;
        }
        final int minSpan = isScaling() ? spanSlop : this.minSpan;
        // A new scale begins only above the minimum span, and either right after a restart or
        // after the span moved more than the slop from its start.
        if (!inProgress && span >= minSpan
                && (wasInProgress || Math.abs(span - initialSpan) > spanSlop)) {
            currentSpanX = spanX;
            currentSpanY = spanY;
            currentSpan = prevSpan = span;
            inProgress = listener.onScaleBegin(this);
        }
        // Handle motion; focal point and span/scale factor are changing.
        if (action == MotionEvent.ACTION_MOVE) {
            currentSpanX = spanX;
            currentSpanY = spanY;
            currentSpan = span;
            boolean updatePrev = true;
            if (inProgress) {
                updatePrev = listener.onScale(this);
            }
            // If onScale returns false, prevSpan is kept so later factors keep growing from the
            // last applied step.
            if (updatePrev) {
                prevSpan = currentSpan;
            }
        }
        return true;
    }

    public float getFocusY() {
        return focusY;
    }

    public void setDoubleTapEnabled(boolean val) {
        doubleTapEnabled = val;
        if (doubleTapEnabled && doubleTapDetector == null) {
            final GestureDetector.SimpleOnGestureListener tapListener =
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDoubleTap(MotionEvent e) {
                            startFocusX = e.getX();
                            startFocusY = e.getY();
                            state = ANCHORED_SCALE_MODE_DOUBLE_TAP;
                            return true;
                        }
                    };
            // The detector is created once on first enable and is kept if double tap is later
            // disabled.
            doubleTapDetector = new GestureDetector(context, tapListener, handler);
        }
    }

    public float getFocusX() {
        return focusX;
    }

    /**
     * Defines methods that are called by the gesture detector to signal events.
     */
    public interface OnScaleListener {

        /**
         * Responds to scaling events for a gesture in progress.
         *
         * @param detector detector accessed for the current details about the in-progress gesture
         * @return whether or not to consider the event handled. This return value determines whether a new gesture
         * will be expected or not
         */
        boolean onScale(ScaleDetector detector);

        /**
         * Responds to the beginning of a scaling gesture. Reported by new pointers going down.
         *
         * @param detector detector accessed for the current details about the in-progress gesture
         * @return whether or not to consider the event handled. This return value determines whether a new gesture
         * will be expected or not for this interaction
         */
        boolean onScaleBegin(ScaleDetector detector);

        /**
         * Responds to the end of a scale gesture. Reported by existing pointers going up.
         * The pointers available in the detector are those prior to the pointer state change that triggered
         * the end.
         *
         * @param detector detector accessed for the current details about the in-progress gesture
         */
        void onScaleEnd(ScaleDetector detector);
    }
}

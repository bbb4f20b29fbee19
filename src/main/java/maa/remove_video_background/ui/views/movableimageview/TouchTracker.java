/*
 * Measures two tracked pointers against the event that began their gesture. TouchListener sets
 * startEvent and the pointer ids, then calls update on each event. update stores a copy as
 * previousEvent, clears the lazily computed span fields, and fills the vector, focus, deltas and
 * pressures, or sets invalid if a pointer is missing. reset recycles both held events and clears
 * the ids and flags.
 */
package maa.remove_video_background.ui.views.movableimageview;

import android.view.MotionEvent;

public final class TouchTracker {
    public final TouchListener.TransformStateListener listener;
    public float focusX;
    public float focusY;
    public Vector2D vector = new Vector2D();
    public MotionEvent startEvent;
    public MotionEvent previousEvent;
    public float deltaX;
    public float deltaY;
    public float startDeltaX;
    public float startDeltaY;
    public float startPressure;
    public float currentPressure;
    public int primaryPointerId;
    public int secondaryPointerId;
    public boolean tracking;
    public boolean gestureActive;
    public boolean invalid;
    public float currentSpan;
    public float scaleRatio;
    public float startSpan;

    public TouchTracker(TouchListener.TransformStateListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the first index that is neither index nor the index of pointer id, or -1 if there is
     * none. Example: with three pointers, id at index 1 and index 0, it returns 2. Passing -1 as
     * index excludes only id.
     */
    public static int findOtherPointerIndex(MotionEvent ev, int id, int index) {
        final int pointerCount = ev.getPointerCount();
        final int otherIndex = ev.findPointerIndex(id);
        for (int i = 0; i < pointerCount; i++) {
            if (i != index && i != otherIndex) {
                return i;
            }
        }
        return -1;
    }

    /**
     * tracking, focus and the measured values survive a reset, and callers set tracking
     * themselves.
     */
    public final void reset() {
        if (startEvent != null) {
            startEvent.recycle();
            startEvent = null;
        }

        if (previousEvent != null) {
            previousEvent.recycle();
            previousEvent = null;
        }

        gestureActive = false;
        primaryPointerId = -1;
        secondaryPointerId = -1;
        invalid = false;
    }

    public final void update(MotionEvent currentEvent) {
        if (previousEvent != null) {
            previousEvent.recycle();
        }
        previousEvent = MotionEvent.obtain(currentEvent);

        // -1 marks these as not yet computed; TouchListener fills them on demand.
        currentSpan = -1;
        startSpan = -1;
        scaleRatio = -1;
        vector.set(0, 0);

        // update needs startEvent to be set.
        var startEventNonNull = startEvent;
        var primaryStartIndex = startEventNonNull.findPointerIndex(primaryPointerId);
        var secondaryStartIndex = startEventNonNull.findPointerIndex(secondaryPointerId);
        var primaryIndex = currentEvent.findPointerIndex(primaryPointerId);
        var secondaryIndex = currentEvent.findPointerIndex(secondaryPointerId);

        // One of the tracked pointers is missing, so the gesture can no longer be followed
        if (primaryStartIndex < 0 || secondaryStartIndex < 0 || primaryIndex < 0 || secondaryIndex < 0) {
            invalid = true;
            return;
        }

        var startX0 = startEventNonNull.getX(primaryStartIndex);
        var startY0 = startEventNonNull.getY(primaryStartIndex);
        var startX1 = startEventNonNull.getX(secondaryStartIndex);
        var startY1 = startEventNonNull.getY(secondaryStartIndex);
        var currX0 = currentEvent.getX(primaryIndex);
        var currY0 = currentEvent.getY(primaryIndex);
        var currX1 = currentEvent.getX(secondaryIndex);
        var currY1 = currentEvent.getY(secondaryIndex);
        var dX = currX1 - currX0;
        var dY = currY1 - currY0;
        // vector runs from primary to secondary, and the focus is their midpoint. Example: a
        // primary at (100, 200) and a secondary at (300, 200) give vector (200, 0) and focus (200,
        // 200).
        vector.set(dX, dY);

        startDeltaX = startX1 - startX0;
        startDeltaY = startY1 - startY0;
        deltaX = dX;
        deltaY = dY;
        focusX = currX0 + dX * 0.5f;
        focusY = currY0 + dY * 0.5f;

        // The combined pressure of both pointers, compared against startPressure.
        currentPressure = currentEvent.getPressure(primaryIndex) + currentEvent.getPressure(secondaryIndex);
        startPressure = startEventNonNull.getPressure(primaryStartIndex) + startEventNonNull.getPressure(secondaryStartIndex);
    }

    public interface TouchEventListener {
    }

    public static class NoOpTouchEventListener implements TouchEventListener {
    }
}

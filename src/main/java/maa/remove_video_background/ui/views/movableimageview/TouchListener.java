/*
 * Lets a view be dragged with one finger and moved, scaled and rotated with two. The first block
 * follows two tracked pointers through TouchTracker. When a second finger goes down, the start
 * state is snapshotted into the tracker's TransformStateListener. Each later move compares the
 * tracker's current state with that snapshot to build a TransformInfo and applies translation,
 * clamped scale and wrapped rotation to the view. The second block drags the view by the active
 * pointer only while no two-finger gesture is active, and events then go to the GestureDetector.
 * All coordinates are in the view's own transformed frame.
 */
package maa.remove_video_background.ui.views.movableimageview;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class TouchListener implements View.OnTouchListener {
    /* For move */
    public int activePointerId = MotionEvent.INVALID_POINTER_ID;
    public TouchTracker tracker = new TouchTracker(new TransformStateListener());
    /**
     * Anchor of the one-finger drag in view coordinates. It is not updated on move, because the
     * view moves under the finger and brings the finger back near this point in its own frame.
     */
    public float downX,
            downY;
    public GestureDetector gestureDetector;
    public ImageView targetImage;
    public TouchListener.TransformInfo transformInfo;
    /* Transformation related */
    public boolean rotateEnabled = false;
    public boolean scaleEnabled = true;
    public boolean translateEnabled = true;
    public float maximumScale = 10;
    public float minimumScale = 0.5f;

    public TouchListener(Context applicationContext, MovableImageView.GestureListener gestureListener) {
        gestureDetector = new GestureDetector(applicationContext, gestureListener);
        targetImage = null;
    }

    /**
     * mapVectors applies the view's scale and rotation but not its translation, turning a delta in
     * the view's own frame into a parent-space delta. Example: at scale 2, dx 10 adds 20 to
     * translationX.
     */
    public static void translateView(View v, float dx, float dy) {
        float[] delta = new float[]{dx, dy};
        v.getMatrix().mapVectors(delta);
        v.setTranslationX(v.getTranslationX() + delta[0]);
        v.setTranslationY(v.getTranslationY() + delta[1]);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Respond to pinching, rotating transformations
        int actionMasked = event.getActionMasked();
        // Each new first finger clears the state left by the previous gesture, including the
        // invalid flag.
        if (actionMasked == MotionEvent.ACTION_DOWN) {
            tracker.reset();
        }
        // Once update finds a tracked pointer missing, all two-finger handling is skipped until
        // the next ACTION_DOWN.
        if (!tracker.invalid) {
            if (!tracker.gestureActive) {
                if (actionMasked == MotionEvent.ACTION_DOWN) {
                    tracker.primaryPointerId = event.getPointerId(0);
                    tracker.tracking = true;
                } else if (actionMasked == MotionEvent.ACTION_UP) {
                    tracker.reset();
                } else if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                    if (tracker.startEvent != null) {
                        tracker.startEvent.recycle();
                    }
                    tracker.startEvent = MotionEvent.obtain(event);
                    int actionIndex = event.getActionIndex();
                    int primaryIndex = event.findPointerIndex(tracker.primaryPointerId);
                    tracker.secondaryPointerId = event.getPointerId(actionIndex);
                    // If the primary is gone, or is the pointer that just went down, some pointer
                    // other than the secondary becomes primary.
                    if (primaryIndex < 0 || primaryIndex == actionIndex) {
                        tracker.primaryPointerId = event.getPointerId(
                                TouchTracker.findOtherPointerIndex(event, tracker.secondaryPointerId, -1));
                    }
                    tracker.tracking = false;
                    // update measures the pair, and captureState copies its focus and vector as
                    // the reference for later moves.
                    tracker.update(event);
                    tracker.listener.captureState(tracker);
                    tracker.gestureActive = true;
                }
            } else if (actionMasked == MotionEvent.ACTION_UP) {
                tracker.reset();
            } else if (actionMasked == MotionEvent.ACTION_MOVE) {
                tracker.update(event);
                // Only transform while the pressure stays close to the pressure at the gesture start
                if (tracker.currentPressure / tracker.startPressure > 0.67F) {
                    // Example of the check: start pressures summing to 1.0 and a current sum of
                    // 0.6 give 0.6, so the move is skipped; a sum of 0.8 would pass.
                    TransformStateListener startState = tracker.listener;
                    // A fresh TransformInfo is built on each move and also kept in transformInfo
                    // for getTransformInfo.
                    TransformInfo info = transformInfo = new TransformInfo();
                    float deltaScale;
                    if (scaleEnabled) {
                        // update sets these caches to -1, so span and ratio are computed at most
                        // once per update. The span is the distance between the two pointers; a
                        // start span of 100 and a current span of 150 give a ratio of 1.5.
                        if (tracker.scaleRatio == -1.0F) {
                            if (tracker.currentSpan == -1.0F) {
                                float dx = tracker.deltaX;
                                float dy = tracker.deltaY;
                                tracker.currentSpan = (float) Math.sqrt(dy * dy + dx * dx);
                            }
                            float span = tracker.currentSpan;
                            if (tracker.startSpan == -1.0F) {
                                float startDx = tracker.startDeltaX;
                                float startDy = tracker.startDeltaY;
                                tracker.startSpan = (float) Math.sqrt(startDy * startDy + startDx * startDx);
                            }
                            tracker.scaleRatio = span / tracker.startSpan;
                        }
                        // The pointer coordinates are in the view's already scaled frame, so the
                        // ratio divides out the scale applied since the gesture began. Multiplying
                        // it by the current scale below therefore gives the start scale times the
                        // real finger-spread ratio, instead of compounding.
                        deltaScale = tracker.scaleRatio;
                    } else {
                        deltaScale = 1.0F;
                    }
                    info.deltaScale = deltaScale;
                    float deltaAngle;
                    if (rotateEnabled) {
                        // Normalise both vectors, then take the angle between them in degrees
                        Vector2D start = startState.vect;
                        Vector2D current = tracker.vector;
                        float startLength = (float) Math.sqrt(start.y * start.y + start.x * start.x);
                        // Normalising writes into startState.vect itself. It keeps the snapshot's
                        // direction, which is all atan2 reads.
                        start.x /= startLength;
                        start.y /= startLength;
                        float currentLength = (float) Math.sqrt(current.y * current.y + current.x * current.x);
                        current.x /= currentLength;
                        current.y /= currentLength;
                        // 57.2957... converts radians to degrees. Example: a start of (1, 0) and a
                        // current of (0, 1) give atan2 values of 0 and pi/2, so 90 degrees. The
                        // current vector is measured in the already rotated frame, so adding this
                        // to the current rotation does not accumulate.
                        deltaAngle = (float) ((Math.atan2(current.y, current.x) - Math.atan2(start.y, start.x)) * 57.29577951308232);
                    } else {
                        deltaAngle = 0.0F;
                    }
                    info.deltaAngle = deltaAngle;
                    // Translation follows the midpoint between the fingers since the gesture
                    // start, and translateView maps it to parent space.
                    info.deltaX = translateEnabled ? tracker.focusX - startState.focusX : 0.0F;
                    info.deltaY = translateEnabled ? tracker.focusY - startState.focusY : 0.0F;
                    // The pivot is the start midpoint, so scaling and rotation happen around the
                    // point between the fingers when the gesture began.
                    float pivotX = startState.focusX;
                    info.pivotX = pivotX;
                    float pivotY = startState.focusY;
                    info.pivotY = pivotY;
                    info.minimumScale = minimumScale;
                    info.maximumScale = maximumScale;
                    if (v.getPivotX() != pivotX || v.getPivotY() != pivotY) {
                        // Move the pivot without letting the view jump
                        float[] point = {0.0F, 0.0F};
                        // The local origin is mapped to parent space before and after the pivot
                        // moves, and the difference is taken back out of the translation. Example:
                        // if the origin shifts by (5, -3), translation changes by (-5, 3).
                        v.getMatrix().mapPoints(point);
                        v.setPivotX(pivotX);
                        v.setPivotY(pivotY);
                        float[] newPoint = {0.0F, 0.0F};
                        v.getMatrix().mapPoints(newPoint);
                        float offsetX = newPoint[0] - point[0];
                        float offsetY = newPoint[1] - point[1];
                        v.setTranslationX(v.getTranslationX() - offsetX);
                        v.setTranslationY(v.getTranslationY() - offsetY);
                    }
                    translateView(v, info.deltaX, info.deltaY);
                    // Example: scale 8 times ratio 1.5 is 12, clamped to 10; scale 0.6 times 0.5
                    // is 0.3, clamped to 0.5. Both axes get the same value.
                    float scale = Math.max(info.minimumScale, Math.min(info.maximumScale, v.getScaleX() * info.deltaScale));
                    v.setScaleX(scale);
                    v.setScaleY(scale);
                    float rotation = v.getRotation() + info.deltaAngle;
                    // Keeps rotation within -180 to 180: 170 plus 20 is 190, which is stored as
                    // -170.
                    if (rotation > 180.0F) {
                        rotation -= 360.0F;
                    } else if (rotation < -180.0F) {
                        rotation += 360.0F;
                    }
                    v.setRotation(rotation);
                }
            } else if (actionMasked == MotionEvent.ACTION_CANCEL) {
                tracker.reset();
            } else if (actionMasked == MotionEvent.ACTION_POINTER_DOWN) {
                // A new multi-finger gesture starts while one is already active
                int primaryId = tracker.primaryPointerId;
                int secondaryId = tracker.secondaryPointerId;
                tracker.reset();
                tracker.startEvent = MotionEvent.obtain(event);
                // tracking is true here only after the more-than-two branch below has promoted a
                // pointer, and then the primary stays. Otherwise the old secondary becomes primary
                // and the new finger becomes the secondary.
                tracker.primaryPointerId = tracker.tracking ? primaryId : secondaryId;
                tracker.secondaryPointerId = event.getPointerId(event.getActionIndex());
                tracker.tracking = false;
                if (event.findPointerIndex(tracker.primaryPointerId) < 0 || tracker.primaryPointerId == tracker.secondaryPointerId) {
                    tracker.primaryPointerId = event.getPointerId(
                            TouchTracker.findOtherPointerIndex(event, tracker.secondaryPointerId, -1));
                }
                tracker.update(event);
                tracker.listener.captureState(tracker);
                tracker.gestureActive = true;
            } else if (actionMasked == MotionEvent.ACTION_POINTER_UP) {
                // With more than two pointers, a departing tracked pointer is replaced by one
                // still down and the state is recaptured, so the gesture goes on. With two, the
                // remaining tracked pointer becomes the single primary.
                int pointerCount = event.getPointerCount();
                int actionIndex = event.getActionIndex();
                int pointerId = event.getPointerId(actionIndex);
                if (pointerCount > 2) {
                    int primaryId = tracker.primaryPointerId;
                    if (pointerId == primaryId) {
                        // The primary pointer left: promote another pointer to primary
                        int otherIndex = TouchTracker.findOtherPointerIndex(event, tracker.secondaryPointerId, actionIndex);
                        if (otherIndex >= 0) {
                            tracker.primaryPointerId = event.getPointerId(otherIndex);
                            tracker.tracking = true;
                            // The start event is refreshed and the state recaptured, so later
                            // moves are measured from this moment with the new pointer pair.
                            tracker.startEvent.recycle();
                            tracker.startEvent = MotionEvent.obtain(event);
                            tracker.update(event);
                            tracker.listener.captureState(tracker);
                            tracker.gestureActive = true;
                            tracker.startEvent.recycle();
                            tracker.startEvent = MotionEvent.obtain(event);
                            tracker.update(event);
                        }
                    } else {
                        if (pointerId == tracker.secondaryPointerId) {
                            // The secondary pointer left: pick another pointer as secondary
                            int otherIndex = TouchTracker.findOtherPointerIndex(event, primaryId, actionIndex);
                            if (otherIndex >= 0) {
                                tracker.secondaryPointerId = event.getPointerId(otherIndex);
                                tracker.tracking = false;
                                tracker.startEvent.recycle();
                                tracker.startEvent = MotionEvent.obtain(event);
                                tracker.update(event);
                                tracker.listener.captureState(tracker);
                                tracker.gestureActive = true;
                            }
                        }
                        tracker.startEvent.recycle();
                        tracker.startEvent = MotionEvent.obtain(event);
                        tracker.update(event);
                    }
                    // Whichever pointer left, the start event becomes this event, so the next
                    // move's scale ratio is measured from here.
                    tracker.startEvent.recycle();
                    tracker.startEvent = MotionEvent.obtain(event);
                    tracker.update(event);
                } else {
                    // update runs before reset so the pair is measured one last time. The
                    // remaining finger's position becomes the focus, which reset leaves in place.
                    tracker.update(event);
                    int remainingId = tracker.primaryPointerId;
                    if (pointerId == remainingId) {
                        remainingId = tracker.secondaryPointerId;
                    }
                    int remainingIndex = event.findPointerIndex(remainingId);
                    tracker.focusX = event.getX(remainingIndex);
                    tracker.focusY = event.getY(remainingIndex);
                    tracker.reset();
                    tracker.primaryPointerId = remainingId;
                    // gestureActive is now false, so later moves fall to the one-finger drag
                    // below.
                    tracker.tracking = true;
                }
            }
        }

        // With translation off, the view is not dragged and the GestureDetector gets no events;
        // the two-finger block above has already run.
        if (!translateEnabled) {
            return true;
        }

        switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                activePointerId = event.getPointerId(0);
                if (targetImage != null) {
                    // While a finger is down the target image dims, and it returns to full alpha
                    // on lift; this happens only when targetImage is set.
                    targetImage.setImageAlpha(130);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                if (targetImage != null) {
                    targetImage.setImageAlpha(255);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                // Masks out the index of the pointer that changed, the same value getActionIndex
                // returns.
                int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                int pointerId = event.getPointerId(pointerIndex);
                if (pointerId == activePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    downX = event.getX(newPointerIndex);
                    downY = event.getY(newPointerIndex);
                    activePointerId = event.getPointerId(newPointerIndex);
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                activePointerId = MotionEvent.INVALID_POINTER_ID;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                int pointerIndex = event.findPointerIndex(activePointerId);

                if (pointerIndex != -1) {
                    float currentX = event.getX(pointerIndex);
                    float currentY = event.getY(pointerIndex);
                    // Dragging pauses during a two-finger gesture, which moves the view on its
                    // own.
                    if (!this.tracker.gestureActive) {
                        translateView(v, currentX - downX, currentY - downY);
                    }
                }
                break;
            }
        }

        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    /**
     * Result of one two-finger move: the deltas relative to the gesture-start snapshot, the pivot,
     * and the scale limits in force.
     */
    public static final class TransformInfo {
        public float deltaAngle;
        public float deltaScale;
        public float deltaX;
        public float deltaY;
        public float maximumScale;
        public float minimumScale;
        public float pivotX;
        public float pivotY;

        @Override
        public final String toString() {
            return "TransformInfo{" + "deltaAngle=" + deltaAngle + ", deltaScale=" + deltaScale + ", deltaX=" + deltaX + ", deltaY=" + deltaY + ", maximumScale=" + maximumScale + ", minimumScale=" + minimumScale + ", pivotX=" + pivotX + ", pivotY=" + pivotY + '}';
        }
    }

    /**
     * Snapshot of the tracker's focus and vector, taken when a two-finger gesture starts or its
     * pointer pair changes. vect.set copies the coordinates, so later updates to the tracker's
     * vector leave the snapshot unchanged.
     */
    public final class TransformStateListener extends TouchTracker.NoOpTouchEventListener {
        public float focusX;
        public float focusY;
        public Vector2D vect = new Vector2D();

        public final void captureState(TouchTracker tracker) {
            focusX = tracker.focusX;
            focusY = tracker.focusY;
            vect.set(tracker.vector);
        }
    }
}

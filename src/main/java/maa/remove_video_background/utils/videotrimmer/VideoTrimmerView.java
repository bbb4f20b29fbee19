/*
 * Keeps the selection as startMs and endMs in milliseconds and maps them linearly onto the view's
 * width to draw it. On touch down the nearer handle is picked, every move shifts it, and the
 * listener is called only on up, so dragging redraws without reporting. setup must run first:
 * until durationMs is positive, touches are ignored, which also keeps a null listener from being
 * called.
 */
package maa.remove_video_background.utils.videotrimmer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar over the video's duration with a start and an end handle. Dragging a handle moves it
 * (the range stays at least one second and at most maxRangeMs long); lifting the finger reports the
 * range.
 */
public class VideoTrimmerView extends View {
    public interface OnRangeChangedListener {
        void onRangeChanged(long startMs, long endMs);
    }

    public long durationMs, maxRangeMs, startMs, endMs;
    public OnRangeChangedListener listener;
    private boolean draggingStart;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public VideoTrimmerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts with the first maxRangeMs of the video selected and reports it.
     */
    public void setup(long durationMs, long maxRangeMs, OnRangeChangedListener listener) {
        this.durationMs = durationMs;
        this.maxRangeMs = maxRangeMs;
        this.listener = listener;
        startMs = 0;
        // A clip shorter than the limit is selected whole: duration 10000 with limit 15000 gives 0
        // to 10000, and duration 60000 gives 0 to 15000.
        endMs = Math.min(durationMs, maxRangeMs);
        invalidate();
        listener.onRangeChanged(startMs, endMs);
    }

    private float toX(long ms) {
        return durationMs <= 0 ? 0 : getWidth() * (float) ms / durationMs;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0xFF9E9E9E);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(0xFF3F51B5);
        canvas.drawRect(toX(startMs), 0, toX(endMs), getHeight(), paint);
        paint.setColor(Color.WHITE);
        // The handles are 8 px white strips drawn just inside the two ends of the range.
        canvas.drawRect(toX(startMs), 0, toX(startMs) + 8, getHeight(), paint);
        canvas.drawRect(toX(endMs) - 8, 0, toX(endMs), getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (durationMs <= 0 || getWidth() == 0) {
            return false;
        }
        // The finger's x becomes a time clamped to the clip: on a 1000 px view of 60000 ms, x 250
        // gives 15000.
        long ms = Math.max(0, Math.min(durationMs, (long) (event.getX() * durationMs / getWidth())));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch exactly midway goes to the end handle, since the test is strict.
                draggingStart = Math.abs(ms - startMs) < Math.abs(ms - endMs);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (draggingStart) {
                    // Start stays at least 1000 ms before end and at most maxRangeMs before it:
                    // end 30000, limit 15000 and finger at 5000 give 15000.
                    startMs = Math.max(Math.min(ms, endMs - 1000), endMs - maxRangeMs);
                } else {
                    endMs = Math.min(Math.max(ms, startMs + 1000), startMs + maxRangeMs);
                }
                startMs = Math.max(0, startMs);
                endMs = Math.min(durationMs, endMs);
                invalidate();
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    listener.onRangeChanged(startMs, endMs);
                }
                return true;
            default:
                return false;
        }
    }
}

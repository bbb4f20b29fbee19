/*
 * Holds the undo history as a list of bitmaps, with currentIndex marking the one shown. Edits
 * never change a frame in place: they draw into a mutable copy and append it, dropping any frames
 * after the current one. The shown bitmap is volatile and read once per draw or measure. post and
 * postInvalidate bring layout and drawing back to the UI thread after a setter runs. Touch input
 * branches on the editing flag: erase or flood-clear on a copy, or move and scale the parent view.
 */
package app.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The image editor's picture, sized to the bitmap and centred in its parent. While editing, mode
 * 1 erases a circle of the radius at the touch point moved down by the offset, mode 2 clears the
 * connected area whose colour is within the threshold of the tapped pixel. Not editing, a drag
 * moves and a pinch scales the parent. Every picture shown from outside and every edit is a
 * frame of the undo/redo history; the redo step is VideoPlayerCallback.run.
 */
public class MaskEditorView extends View {

    public interface UndoRedoListener {
        void setRedoEnabled(boolean enabled);

        void setUndoEnabled(boolean enabled);
    }

    /**
     * Frames in history order; index 0 is the first picture, and entries after currentIndex are
     * redo steps.
     */
    public final List<Bitmap> frames = new ArrayList<>();
    /**
     * Stays -1 while the history is empty; addFrame always leaves it on the frame it just
     * appended.
     */
    public int currentIndex = -1;
    /** The frame after the current one, or null at the end of the history. */
    public Bitmap nextFrame;
    public UndoRedoListener undoRedoListener;
    public View loadingView;

    /**
     * Volatile so that a write from one thread is seen by the UI thread's next draw or measure.
     */
    private volatile Bitmap bitmap;
    /**
     * The mutable copy drawn on during one touch gesture; it is null between gestures.
     */
    private Bitmap working;
    /**
     * The CLEAR transfer mode makes each stroke set pixels fully transparent instead of painting a
     * colour; round caps keep line ends circular.
     */
    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Added to the touch y, so a positive offset moves the edit point that many pixels below the
     * finger.
     */
    private int offset;
    private int radius = 30;
    private int threshold = 30;
    /**
     * 1 erases with the brush and 2 flood-clears; the mode buttons set this value.
     */
    private int mode = 1;
    private boolean editing = true;
    /**
     * Shared by edit strokes, which use view coordinates, and by zoom, which uses raw screen
     * coordinates and NaN after a pinch.
     */
    private float lastX, lastY, lastDistance;

    public MaskEditorView(Context context) {
        super(context);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
    }

    /**
     * Shows a frame of the history (the undo and redo steps), or adds a copy of any other bitmap
     * as the newest frame.
     */
    public void setImageBitmap(Bitmap bitmap) {
        // Bitmap keeps Object's identity equals, so only a bitmap already in the list takes this
        // branch, and currentIndex stays where it is.
        if (frames.contains(bitmap)) {
            this.bitmap = bitmap;
        } else {
            // Stored as an immutable copy, so later changes to the caller's bitmap do not alter
            // the history.
            addFrame(bitmap.copy(Bitmap.Config.ARGB_8888, false));
        }
        // The size may change with the new bitmap, so layout is redone; it is posted so that it
        // runs on the UI thread.
        post(this::requestLayout);
        postInvalidate();
    }

    public Bitmap getImageBitmap() {
        return bitmap;
    }

    /** Keeps nextFrame on the frame after currentIndex and redraws. */
    public void onFrameChanged() {
        // With an empty list or at the last frame there is no next frame; three frames at index 1
        // give frames[2].
        nextFrame = currentIndex + 1 < frames.size() ? frames.get(currentIndex + 1) : null;
        postInvalidate();
    }

    private void addFrame(Bitmap frame) {
        // Truncates the redo branch: with five frames at index 2, frames 4 and 3 are removed
        // before the append.
        while (frames.size() > currentIndex + 1) {
            frames.remove(frames.size() - 1);
        }
        frames.add(frame);
        currentIndex = frames.size() - 1;
        this.bitmap = frame;
        onFrameChanged();
        // Appending always empties redo; undo becomes possible once the new frame is not the
        // first.
        if (undoRedoListener != null) {
            undoRedoListener.setRedoEnabled(false);
            undoRedoListener.setUndoEnabled(currentIndex > 0);
        }
    }

    public void setLoadingView(View view) {
        this.loadingView = view;
    }

    public void setUndoRedoListener(UndoRedoListener listener) {
        this.undoRedoListener = listener;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setThreshold(int threshold) {
        this.threshold = threshold;
    }

    public void setEditing(boolean editing) {
        this.editing = editing;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Bitmap shown = bitmap;
        // Measures exactly the bitmap's pixel size and ignores the specs, so on-screen size
        // changes only through the parent's scale; the size is 0 by 0 before any picture.
        setMeasuredDimension(shown == null ? 0 : shown.getWidth(), shown == null ? 0 : shown.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Bitmap shown = bitmap;
        if (shown != null) {
            canvas.drawBitmap(shown, 0.0f, 0.0f, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no picture yet, touches are declined so they pass on to other views.
        if (bitmap == null) {
            return false;
        }
        if (!editing) {
            zoom(event);
            return true;
        }
        float x = event.getX();
        // With offset 50, a touch at y 200 edits row 250.
        float y = event.getY() + offset;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts from a mutable copy, so the current history frame stays
                // untouched until the gesture ends.
                working = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                if (mode == 2) {
                    // The int cast truncates to the pixel under the touch point.
                    clearArea(working, (int) x, (int) y);
                } else {
                    new Canvas(working).drawCircle(x, y, radius, erasePaint);
                }
                // Shows the copy at once so strokes appear while the finger is still down.
                this.bitmap = working;
                break;
            case MotionEvent.ACTION_MOVE:
                // Magic mode acts only on the down tap. In brush mode each move draws a segment
                // from the last point, twice the radius wide, so fast drags leave no gaps.
                if (mode == 1 && working != null) {
                    erasePaint.setStrokeWidth(radius * 2);
                    new Canvas(working).drawLine(lastX, lastY, x, y, erasePaint);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (working != null) {
                    // The finished copy becomes a new history frame; clearing working stops a
                    // stray move before the next down from drawing.
                    addFrame(working);
                    working = null;
                }
                break;
            default:
                // Other actions return without updating the last point or redrawing.
                return true;
        }
        // Stored in the same shifted coordinates, since the next move segment starts from here.
        lastX = x;
        lastY = y;
        invalidate();
        return true;
    }

    /** One finger moves the parent, two fingers scale it by the change of their distance. */
    private void zoom(MotionEvent event) {
        // The parent is moved and scaled, not this view, so the whole editing area pans and zooms
        // with the picture.
        View parent = (View) getParent();
        int action = event.getActionMasked();
        if (event.getPointerCount() > 1) {
            float distance = (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
            if (action == MotionEvent.ACTION_MOVE && lastDistance > 0) {
                // The scale is multiplied by the distance ratio: at 1.5, fingers going from 200 to
                // 240 px apart give 1.8.
                float scale = parent.getScaleX() * distance / lastDistance;
                parent.setScaleX(scale);
                parent.setScaleY(scale);
            }
            // Reset to zero when a finger lifts, so the next pinch does not compare against an old
            // distance.
            lastDistance = action == MotionEvent.ACTION_POINTER_UP ? 0 : distance;
            // NaN keeps the first one-finger move after a pinch from jumping.
            lastX = Float.NaN;
            return;
        }
        // Uses raw screen coordinates because this view moves with the parent, which would skew
        // view-local deltas.
        if (action == MotionEvent.ACTION_MOVE && !Float.isNaN(lastX)) {
            parent.setTranslationX(parent.getTranslationX() + event.getRawX() - lastX);
            parent.setTranslationY(parent.getTranslationY() + event.getRawY() - lastY);
        }
        lastX = event.getRawX();
        lastY = event.getRawY();
    }

    /** Clears the pixels joined to (x, y) whose channels are all within threshold of its colour. */
    private void clearArea(Bitmap target, int x, int y) {
        int width = target.getWidth();
        int height = target.getHeight();
        // Points outside the bitmap, which the offset can produce, do nothing.
        if (x < 0 || y < 0 || x >= width || y >= height) {
            return;
        }
        int[] pixels = new int[width * height];
        target.getPixels(pixels, 0, width, 0, 0, width, height);
        int seed = pixels[y * width + x];
        // A transparent seed pixel means there is nothing to clear.
        if (Color.alpha(seed) == 0) {
            return;
        }
        // seen marks each index when it is pushed, so every pixel enters the stack at most once
        // and the stack never exceeds width times height entries.
        boolean[] seen = new boolean[pixels.length];
        int[] stack = new int[pixels.length];
        int size = 0;
        stack[size++] = y * width + x;
        seen[y * width + x] = true;
        while (size > 0) {
            int i = stack[--size];
            int pixel = pixels[i];
            // Transparent pixels, including ones already cleared, stop the fill; with threshold 30
            // and a seed red of 100, reds from 70 to 130 pass.
            if (Color.alpha(pixel) == 0 || Math.abs(Color.red(pixel) - Color.red(seed)) > threshold
                    || Math.abs(Color.green(pixel) - Color.green(seed)) > threshold
                    || Math.abs(Color.blue(pixel) - Color.blue(seed)) > threshold) {
                continue;
            }
            pixels[i] = 0;
            // Left and right neighbours are blocked at row edges so the fill does not wrap to the
            // next row; above and below fall outside the array at the top and bottom and fail the
            // range check.
            int px = i % width;
            int[] neighbours = {px > 0 ? i - 1 : -1, px < width - 1 ? i + 1 : -1, i - width, i + width};
            for (int n : neighbours) {
                if (n >= 0 && n < pixels.length && !seen[n]) {
                    seen[n] = true;
                    stack[size++] = n;
                }
            }
        }
        // Written back once after the fill, as a single bulk copy.
        target.setPixels(pixels, 0, width, 0, 0, width, height);
    }
}

/*
 * Image view whose transform switches and latest TransformInfo live in an attached TouchListener.
 * The setters write the flags straight into touchListener and then invalidate, so touchListener
 * has to be assigned before any of them is called.
 */
package maa.remove_video_background.ui.views.movableimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

public class MovableImageView extends AppCompatImageView {

    public TransformListener transformListener;
    public TouchListener touchListener;

    /**
     * Returns the info from the latest transforming move, or null before any such move.
     */
    public TouchListener.TransformInfo getTransformInfo() {
        return touchListener.transformInfo;
    }

    public void setRotateEnabled(boolean enabled) {
        touchListener.rotateEnabled = enabled;
        invalidate();
    }

    public void setScaleEnabled(boolean enabled) {
        touchListener.scaleEnabled = enabled;
        invalidate();
    }

    public void setTranslateEnabled(boolean enabled) {
        touchListener.translateEnabled = enabled;
        invalidate();
    }

    public MovableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getView() {
        return this;
    }

    public void setImage(Bitmap bitmap) {
        this.setImageBitmap(bitmap);
    }

    public void setMinScale(float minScale) {
    }

    public interface TransformListener {
    }

    /**
     * Both callbacks return true, so GestureDetector reports these events as consumed.
     */
    public final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public final boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public final boolean onDoubleTap(MotionEvent e) {
            return true;
        }

    }
}

/*
 * Hands a bitmap to the image editor from a runnable, so the display happens wherever this is
 * posted.
 */
package runnables;

import android.graphics.Bitmap;

import maa.remove_video_background.ui.activities.image.ImageBackgroundRemoverActivity;

/**
 * Posted step that hands a bitmap to a screen; callers pass case 4, the only one: the image
 * editor shows the bitmap fitted to its editing area.
 */
public final class BitmapPostRunnable implements Runnable {
    public final Object target;
    public final Bitmap bitmap;

    /**
     * type is dropped; target must be an ImageBackgroundRemoverActivity or run throws
     * ClassCastException.
     */
    public BitmapPostRunnable(int type, Object target, Bitmap bitmap) {
        this.target = target;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        ((ImageBackgroundRemoverActivity) target).showResizedBitmap(bitmap);
    }
}

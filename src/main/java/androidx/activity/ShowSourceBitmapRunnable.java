/*
 * Deferred work keyed by a mode number, posted so that it runs after the posting code returns.
 * Only mode 8 has a branch: it casts the owner to the image editor and shows its source bitmap
 * resized.
 */
package androidx.activity;

import maa.remove_video_background.ui.activities.image.ImageBackgroundRemoverActivity;

/**
 * Posted step of a screen; the int picks the case. 8: the image editor shows its loaded picture
 * fitted to the editing area.
 */
public final class ShowSourceBitmapRunnable implements Runnable {
    public final Object owner;
    public final int mode;

    public ShowSourceBitmapRunnable(Object owner, int mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public final void run() {
        if (mode == 8) {
            // The cast holds only when mode 8 is paired with an image editor owner; any other
            // owner throws ClassCastException.
            ImageBackgroundRemoverActivity activity = (ImageBackgroundRemoverActivity) owner;
            activity.showResizedBitmap(activity.sourceBitmap);
        }
    }
}

/*
 * Passes a stored value to an activity reached through a callback holder; only the cut-out display
 * is written.
 */
package tasks;

import android.graphics.Bitmap;
import android.view.View;

import app.handlers.ActivityHolderCallback;

/**
 * Hands a result to the screen once its layout is measured; the case picks it (1: the automatic
 * cut-out is shown in the image editor, with its reset control).
 */
public final class ResultRunnable implements Runnable {
    public final int mode;
    public final Object target;
    public final Object value;

    public ResultRunnable(int mode, Object target, Object value) {
        this.mode = mode;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        // default shares case 1, so target must be an ActivityHolderCallback and value a Bitmap,
        // or the casts throw.
        switch (this.mode) {
            case 1:
            default:
                ((ActivityHolderCallback) this.target).activity.showResizedBitmap((Bitmap) this.value);
                ((ActivityHolderCallback) this.target).activity.resetLayout.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Closes the apply-image screen's loading dialog when run, if one exists and is still showing; the
 * activity is kept so the check happens at run time, not at construction.
 */
package r6;

import maa.remove_video_background.ui.activities.image.ApplyImageBackgroundActivity;

/**
 * Delayed step of the apply-image screen; callers pass case 2, the only one written.
 */
public final class DismissLoadingRunnable implements Runnable {
    public final ApplyImageBackgroundActivity activity;

    /**
     * type is not stored, so every value behaves alike.
     */
    public DismissLoadingRunnable(ApplyImageBackgroundActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // The images are placed, so the loading dialog goes.
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}

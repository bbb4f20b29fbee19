package r6;

import maa.remove_video_background.ui.activities.image.ApplyImageBackgroundActivity;

/**
 * Delayed steps of the apply-image screen; the int picks the step.
 */
public final class y_2 implements Runnable {
    public final ApplyImageBackgroundActivity activity;
    public final int type;

    public y_2(ApplyImageBackgroundActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public final void run() {
        // case 2: the images are placed, so the loading dialog goes
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}

/*
 * Finishes the apply-video preview setup on the callback's activity: it shapes the render view
 * from the shared static display size, then closes the loading dialog.
 */
package actions;

import androidx.activity.VideoDisplaySize;

import app.ui.listeners.ResizeCallback;
import maa.remove_video_background.ui.activities.video.ApplyVideoBackgroundActivity;

/**
 * Runs once the preview pipeline is built: the view takes the video's shape (VideoDisplaySize.width
 * wide, VideoDisplaySize.height high) and the loading dialog goes.
 */
public final class ResizeDoneAction implements Runnable {
    public final ResizeCallback callback;

    public ResizeDoneAction(ResizeCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        ApplyVideoBackgroundActivity activity = callback.activity;
        // The cast to float comes before the division so the ratio keeps its fraction: 1080 by
        // 1920 gives 0.5625.
        activity.renderView.setAspectRatio((float) VideoDisplaySize.width / VideoDisplaySize.height);
        // Guarded so that a dialog already closed is not dismissed again.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }
}

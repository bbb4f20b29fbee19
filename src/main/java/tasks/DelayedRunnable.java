/*
 * Runs a delayed step chosen by mode; only the post-trim hand-off is written, which takes the
 * trimmer from the callback and the trimmed path from value.
 */
package tasks;

import android.content.Intent;

import app.ui.listeners.TrimResultCallback;

import maa.remove_video_background.ui.activities.video.VideoBackgroundRemoverActivity;
import maa.remove_video_background.ui.activities.video.VideoTrimmerActivity;

/**
 * Work run after a delay; the case picks it (2: the trim finished, so its dialog closes and the
 * remover opens on the trimmed file, which it probes again).
 */
public final class DelayedRunnable implements Runnable {
    public final int mode;
    public final Object owner;
    public final Object value;

    public DelayedRunnable(int mode, Object owner, Object value) {
        this.mode = mode;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final void run() {
        // default shares case 2, so owner must be a TrimResultCallback and value a String path, or
        // the casts throw.
        switch (this.mode) {
            case 2:
            default:
                VideoTrimmerActivity activity = ((TrimResultCallback) this.owner).activity;
                // The null and showing checks let this run when the dialog was never made or is
                // already closed.
                if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
                    activity.loadingDialog.dismiss();
                }
                Intent intent = new Intent(activity, VideoBackgroundRemoverActivity.class);
                intent.putExtra("videoPath", (String) this.value);
                intent.putExtra("isVideoTrimmed", true);
                activity.startActivity(intent);
        }
    }
}

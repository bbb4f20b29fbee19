/*
 * Handles the exit confirmation dialog. Cancel only dismisses it. Confirm dismisses it, marks the
 * activity, requests MainActivity and then finishes all open activities.
 */
package app.ui.listeners;

import android.content.Intent;

import app.zallavo.ui.activities.MainActivity;
import maa.remove_video_background.ui.activities.video.VideoBackgroundRemoverActivity;

import dialogs.ConfirmDialog;

public final class ExitDialogListener implements ConfirmDialog.Listener {
    public final VideoBackgroundRemoverActivity activity;

    public ExitDialogListener(VideoBackgroundRemoverActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        this.activity.exitDialog.dismiss();
        Intent intent = new Intent(this.activity, MainActivity.class);
        // navigatedToApply is set before MainActivity starts.
        activity.navigatedToApply = true;
        activity.startActivity(intent);
        // Runs after the launch request, so the intent is issued before the current activities are
        // finished.
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
    }

    @Override
    public final void onCancel() {
        this.activity.exitDialog.dismiss();
    }
}

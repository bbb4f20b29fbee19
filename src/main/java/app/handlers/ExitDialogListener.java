/*
 * Listener for the exit dialog on the apply-image screen. Confirming cancels both save tasks,
 * dismisses the dialog, starts the main screen and finishes every tracked activity. Cancelling
 * only dismisses the dialog.
 */
package app.handlers;

import android.content.Intent;

import java.util.concurrent.Future;

import app.zallavo.ui.activities.MainActivity;
import maa.remove_video_background.ui.activities.image.ApplyImageBackgroundActivity;

import dialogs.ConfirmDialog;
import async.TaskEmitter;

public final class ExitDialogListener implements ConfirmDialog.Listener {
    public final ApplyImageBackgroundActivity activity;
    public ExitDialogListener(ApplyImageBackgroundActivity applyImageBackgroundActivity) {
        this.activity = applyImageBackgroundActivity;
    }

    @Override
    public final void onConfirm() {
        // cancel running load tasks before leaving
        TaskEmitter transparentSaveTask = this.activity.transparentSaveTask;
        // cancelled is set before cancelling, so a task already marked is skipped and cancelled at
        // most once.
        if (transparentSaveTask != null && !transparentSaveTask.cancelled) {
            transparentSaveTask.cancelled = true;
            Future<?> future = transparentSaveTask.future;
            if (future != null) {
                // cancel(true) may interrupt a task that is already running, not only one still
                // queued.
                future.cancel(true);
            }
        }
        // The image save task gets the same once-only cancellation as the transparent one.
        TaskEmitter imageSaveTask = this.activity.imageSaveTask;
        if (imageSaveTask != null && !imageSaveTask.cancelled) {
            imageSaveTask.cancelled = true;
            Future<?> future = imageSaveTask.future;
            if (future != null) {
                future.cancel(true);
            }
        }
        this.activity.exitDialog.dismiss();
        Intent intent = new Intent(this.activity, MainActivity.class);
        // MainActivity is started before finishAllActivities closes the existing stack, so the app
        // has a screen to land on.
        this.activity.startActivity(intent);
        this.activity.bannerWasRequested = true;
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
    }

    @Override
    public final void onCancel() {
        this.activity.exitDialog.dismiss();
    }
}

/*
 * Delayed step after the cutout is saved. It hides the loading dialog if it is still showing, then
 * opens the apply-image screen with both image paths.
 */
package app.handlers;

import android.content.Intent;

import maa.remove_video_background.ui.activities.image.ApplyImageBackgroundActivity;

import dialogs.AdLoadingDialog;

public final class StartApplyRunnable implements Runnable {
    public final SaveAndGoCallback callback;
    public final String imagePath;
    public StartApplyRunnable(SaveAndGoCallback saveAndGoCallback, String savedImagePath) {
        this.callback = saveAndGoCallback;
        this.imagePath = savedImagePath;
    }

    @Override
    public final void run() {
        AdLoadingDialog loadingDialog = callback.activity.loadingDialog;
        // The null check covers a dialog that was never created, and isShowing skips a dialog that
        // is already dismissed.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            callback.activity.loadingDialog.dismiss();
        }
        Intent intent = new Intent(callback.activity, ApplyImageBackgroundActivity.class);
        // imageNoBackground carries the new cutout path; imageWithBackground carries the
        // activity's original image path.
        intent.putExtra("imageNoBackground", imagePath);
        intent.putExtra("imageWithBackground", callback.activity.imagePath);
        callback.activity.startActivity(intent);
    }
}

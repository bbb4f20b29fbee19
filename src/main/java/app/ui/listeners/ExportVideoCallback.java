package app.ui.listeners;

import android.util.Log;

import maa.remove_video_background.ui.activities.video.ApplyVideoBackgroundActivity;

import dialogs.AdLoadingDialog;

/**
 * Observer for the video save task. Both outcomes first dismiss the loading dialog if it exists
 * and is still showing. An error is then logged with its stack trace, and a success passes the
 * result path to onVideoSaved.
 */
public final class ExportVideoCallback extends d2.TaskObserver {
    public final ApplyVideoBackgroundActivity activity;

    public ExportVideoCallback(ApplyVideoBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Throwable error) {
        AdLoadingDialog loadingDialog = this.activity.loadingDialog;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        Log.e("RVBTAG", "saveVideo throw error : " + error.getMessage(), error);
    }

    @Override
    public final void onSuccess(Object result) {
        // The result must be a String path; any other type throws ClassCastException here, before
        // the dialog is dismissed.
        String path = (String) result;
        AdLoadingDialog loadingDialog = this.activity.loadingDialog;
        if (loadingDialog != null && loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        this.activity.onVideoSaved(path);
    }
}

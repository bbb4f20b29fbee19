/*
 * Observer of the trim task on the trimmer screen: failure closes the loading dialog and shows a
 * toast. Success passes the output path on after a delay, through DelayedRunnable case 2.
 */
package app.ui.listeners;

import android.os.Handler;

import com.blankj.utilcode.util.ToastUtils;

import maa.remove_video_background.R;
import maa.remove_video_background.ui.activities.video.VideoTrimmerActivity;

import dialogs.AdLoadingDialog;
import tasks.DelayedRunnable;

public final class TrimResultCallback extends d2.TaskObserver {
    public final VideoTrimmerActivity activity;

    public TrimResultCallback(VideoTrimmerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Throwable error) {
        AdLoadingDialog loadingDialog = this.activity.loadingDialog;
        // Null-checked in case the dialog was never made, and checked with isShowing so it is not
        // dismissed twice.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            this.activity.loadingDialog.dismiss();
        }
        // On error the dialog closes and a toast shows. No path is passed on.
        ToastUtils.showLong(R.string.something_went_wrong);
    }

    @Override
    public final void onSuccess(Object result) {
        // The task's result must be the output file path; any other type throws ClassCastException
        // here.
        String finalPath = (String) result;
        // Success is handled after a 2000 ms delay. The no-argument Handler binds to the calling
        // thread's Looper, so this must run on a Looper thread.
        new Handler().postDelayed(new DelayedRunnable(2, this, finalPath), 2000L);
    }
}

/*
 * Observer for the cutout save on the background remover screen. On success, it waits two seconds
 * and then opens the apply screen with the saved path. On error, it logs, closes the loading
 * dialog and shows a toast.
 */
package app.handlers;

import android.os.Handler;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;

import maa.remove_video_background.R;
import maa.remove_video_background.ui.activities.image.ImageBackgroundRemoverActivity;

import resources.ResourceUtils;

import d2.TaskObserver;

public final class SaveAndGoCallback extends TaskObserver {
    public final ImageBackgroundRemoverActivity activity;
    public SaveAndGoCallback(ImageBackgroundRemoverActivity imageBackgroundRemoverActivity) {
        this.activity = imageBackgroundRemoverActivity;
    }

    @Override
    public final void onError(Throwable e) {
        // A failure is logged under RVBTAG, the loading dialog goes and the user is told; the apply
        // screen is not opened.
        Log.e("RVBTAG", new StringBuilder("saveAndGo throw error : ").append(e.getMessage()).toString());
        // The dialog is dismissed only while it is showing, so an already hidden dialog is left
        // alone.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        ToastUtils.showLong(ResourceUtils.getString(R.string.something_went_wrong));
    }

    @Override
    public final void onSuccess(Object result) {
        String path = (String) result;
        // StartApplyRunnable receives this callback, to reach the activity, and the saved path.
        // The 2000 ms delay runs on a Handler for the calling thread's looper.
        new Handler().postDelayed(new StartApplyRunnable(this, path), 2000);
    }
}

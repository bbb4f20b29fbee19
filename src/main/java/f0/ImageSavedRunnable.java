/*
 * Finishes a save on the apply-image screen. run casts target to SaveImageCallback and argument to
 * the saved path, and closes the loading dialog if it is showing. On a non-empty path it passes
 * the file to FileHelper.scanFile, shows a toast and may offer the rate dialog. A null or empty
 * path stops after the dialog closes, with no message. The type argument is not stored.
 */
package f0;

import com.blankj.utilcode.util.ToastUtils;

import app.handlers.RateAppDialogListener;
import app.handlers.SaveImageCallback;

import maa.remove_video_background.R;
import maa.remove_video_background.ui.activities.image.ApplyImageBackgroundActivity;

import resources.ResourceUtils;

import helpers.FileHelper;

import utils.PrefsHolder;

/**
 * Step run after a delay; callers pass case 3, the only one: an image with its background was
 * saved at the path.
 */
public final class ImageSavedRunnable implements Runnable {
    public final Object target;
    public final Object argument;

    public ImageSavedRunnable(int type, Object target, Object argument) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Both casts throw ClassCastException if a caller passes any other target or argument
        // type.
        SaveImageCallback callback = (SaveImageCallback) target;
        ApplyImageBackgroundActivity activity = callback.activity;
        String path = (String) argument;
        if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
        if (path != null && !path.isEmpty()) {
            FileHelper.scanFile(path);
            ToastUtils.showShort(ResourceUtils.getString(R.string.image_saved));
            // The rate prompt follows every save with image until the user has rated.
            if (!PrefsHolder.getInstance("").prefs.getBoolean("isRated", false)) {
                // RateAppDialogListener receives the save callback, giving it a route back to the
                // activity.
                activity.rateDialog.show(R.string.rate, R.string.rate_msg, R.string.rate_it, R.string.later, new RateAppDialogListener(callback));
            }
        }
    }
}

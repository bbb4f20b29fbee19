/*
 * Reaches the screen through the presenter's activity field; the exception itself is neither shown
 * nor logged.
 */
package listeners;


import androidx.annotation.NonNull;

import app.handlers.ActivityHolderCallback;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.tasks.OnFailureListener;

import maa.remove_video_background.R;

import resources.ResourceUtils;

/**
 * A failed segmentation: the loading dialog goes and the user is told.
 */
public final class SegmentationFailureListener implements OnFailureListener {
    public final ActivityHolderCallback presenter;

    public SegmentationFailureListener(ActivityHolderCallback presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFailure(@NonNull Exception e) {
        // Dismissing only a dialog that is showing keeps a second failure, or one after the dialog
        // closed, from dismissing it again.
        if (presenter.activity.loadingDialog.isShowing()) {
            presenter.activity.loadingDialog.dismiss();
        }
        ToastUtils.showLong(ResourceUtils.getString(R.string.something_went_wrong));
    }
}

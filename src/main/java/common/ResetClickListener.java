/*
 * Reset for the image editor. It clears the pending automatic removal, redraws the untouched
 * source bitmap through the activity's resize-and-show path, hides the reset controls and shows
 * the auto button again. The type argument is unused.
 */
package common;

import android.view.View;

import maa.remove_video_background.ui.activities.image.ImageBackgroundRemoverActivity;

/**
 * Reset of the image editor (case 1): shows the untouched picture again, as a new step of the
 * history, and offers the automatic removal again.
 */
public final class ResetClickListener implements View.OnClickListener {
    public final ImageBackgroundRemoverActivity activity;

    public ResetClickListener(ImageBackgroundRemoverActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.pendingAutoRemove = false;
        activity.showResizedBitmap(activity.sourceBitmap);
        activity.resetLayout.setVisibility(View.GONE);
        activity.autoButton.setVisibility(View.VISIBLE);
    }
}

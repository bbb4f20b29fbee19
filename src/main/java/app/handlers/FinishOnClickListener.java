/*
 * Click listener that closes the apply-image screen by finishing its activity, which returns the
 * user to the activity below it in the back stack.
 */
package app.handlers;

import android.app.Activity;
import android.view.View;

import maa.remove_video_background.ui.activities.image.ApplyImageBackgroundActivity;

public final class FinishOnClickListener implements View.OnClickListener {
    public final ApplyImageBackgroundActivity activity;
    public FinishOnClickListener(ApplyImageBackgroundActivity applyImageBackgroundActivity) {
        this.activity = applyImageBackgroundActivity;
    }

    @Override
    public final void onClick(View view) {
        int defaultValue = ApplyImageBackgroundActivity.NONE;
        activity.finish();
    }
}

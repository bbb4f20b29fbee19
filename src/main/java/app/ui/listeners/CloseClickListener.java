/*
 * Click handler that, like BackPressListener, forwards every click to the activity's
 * onBackPressed, so closing behaves exactly as the back button does.
 */
package app.ui.listeners;

import android.view.View;

import maa.remove_video_background.ui.activities.video.ApplyVideoBackgroundActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final ApplyVideoBackgroundActivity activity;
    public CloseClickListener(ApplyVideoBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}

/*
 * Click handler that sends a click on any view it is attached to into the activity's
 * onBackPressed, so the activity's own back handling decides what happens.
 */
package app.ui.listeners;

import android.view.View;

import maa.remove_video_background.ui.activities.video.ApplyVideoBackgroundActivity;

public final class BackPressListener implements View.OnClickListener {
    public final ApplyVideoBackgroundActivity activity;
    public BackPressListener(ApplyVideoBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}

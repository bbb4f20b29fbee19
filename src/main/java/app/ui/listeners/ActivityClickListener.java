/*
 * Click handler shared by two screens. The mode chosen at construction decides whether a click
 * shows an interstitial ad that leads on to the video export, or acts as a back press on the
 * trimmer screen.
 */
package app.ui.listeners;

import android.view.View;

import maa.remove_video_background.ui.activities.video.ApplyVideoBackgroundActivity;
import maa.remove_video_background.ui.activities.video.VideoTrimmerActivity;

public final class ActivityClickListener implements View.OnClickListener {
    public final int mode;
    public final base.BaseActivity owner;

    public ActivityClickListener(base.BaseActivity owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // mode 0 belongs to ApplyVideoBackgroundActivity, any other mode to VideoTrimmerActivity
        switch (this.mode) {
            case 0 -> {
                // The cast throws ClassCastException if owner is not the activity that matches
                // mode, so callers must pair them.
                ApplyVideoBackgroundActivity activity = (ApplyVideoBackgroundActivity) this.owner;
                // AdCloseListener exports on both close and failure of the ad.
                activity.adManager.showInterstitial(new AdCloseListener(activity));
            }
            default -> {
                VideoTrimmerActivity activity = (VideoTrimmerActivity) this.owner;
                activity.onBackPressed();
            }
        }
    }
}

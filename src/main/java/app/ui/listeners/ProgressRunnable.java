/*
 * Runnable that shows a fixed percent, for example 40 as 40%, in the activity's percentage text
 * and sets its status text to the removing_background string resource.
 */
package app.ui.listeners;

import maa.remove_video_background.R;
import maa.remove_video_background.ui.activities.video.VideoBackgroundRemoverActivity;

import resources.ResourceUtils;

public final class ProgressRunnable implements Runnable {
    public final VideoBackgroundRemoverActivity activity;
    public final int percent;

    public ProgressRunnable(VideoBackgroundRemoverActivity activity, int percent) {
        this.activity = activity;
        this.percent = percent;
    }

    @Override
    public final void run() {
        // percent is shown as given, with no range check.
        activity.percentageText.setText(percent + "%");
        activity.statusText.setText(ResourceUtils.getString(R.string.removing_background));
    }
}

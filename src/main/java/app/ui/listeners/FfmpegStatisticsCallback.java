/*
 * Receives FFmpegKit statistics updates and posts each one as a ProgressUiUpdater through
 * runOnUiThread, so the percentage and status views are changed on the UI thread.
 */
package app.ui.listeners;

import com.arthenica.ffmpegkit.Statistics;
import com.arthenica.ffmpegkit.StatisticsCallback;

import maa.remove_video_background.ui.activities.video.VideoBackgroundRemoverActivity;

public final class FfmpegStatisticsCallback implements StatisticsCallback {
    public final VideoBackgroundRemoverActivity activity;
    /**
     * Divisor for the percentage that ProgressUiUpdater computes; a value of zero or less means no
     * update is shown.
     */
    public final long duration;
    public final String statusText;

    public FfmpegStatisticsCallback(VideoBackgroundRemoverActivity activity, long duration, String statusText) {
        this.activity = activity;
        this.duration = duration;
        this.statusText = statusText;
    }

    @Override
    public final void apply(Statistics statistics) {
        activity.runOnUiThread(new ProgressUiUpdater(duration, statistics, statusText, activity));
    }
}

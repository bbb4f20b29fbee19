/*
 * Turns one FFmpeg statistics sample into a percentage of duration and shows it with the status
 * text. It does nothing when duration is not positive or when the percentage reaches 100.
 */
package app.ui.listeners;

import com.arthenica.ffmpegkit.Statistics;

import maa.remove_video_background.ui.activities.video.VideoBackgroundRemoverActivity;

public final class ProgressUiUpdater implements Runnable {
    public final VideoBackgroundRemoverActivity activity;
    public final long duration;
    public final Statistics statistics;
    public final String statusText;

    public ProgressUiUpdater(long duration, Statistics statistics, String statusText, VideoBackgroundRemoverActivity activity) {
        this.activity = activity;
        this.duration = duration;
        this.statistics = statistics;
        this.statusText = statusText;
    }

    @Override
    public final void run() {
        if (duration > 0) {
            // Computes (time + 1) / duration * 100 and truncates it: time 4999 with duration 10000
            // gives 50.
            int percent = (int) ((((float) (statistics.getTime() + 1)) / ((float) duration)) * 100.0f);
            // Samples at or past the end leave the last shown value in place.
            if (percent >= 100) {
                return;
            }
            activity.percentageText.setText(percent + "%");
            activity.statusText.setText(statusText);
        }
    }
}

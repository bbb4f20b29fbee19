/*
 * Runs one posted step chosen by mode; only the setup of the trimmer's range bar is written.
 */
package runnables;

import app.ui.listeners.TrimRangeListener;

import maa.remove_video_background.ui.activities.video.VideoTrimmerActivity;

/**
 * Work posted on an activity's view; the case picks it (1: the trimmer's range bar is set up over
 * the video's duration, at most two minutes selected).
 */
public final class ActivityRunnable implements Runnable {
    public final Object activity;
    public final int mode;

    public ActivityRunnable(Object activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // default shares case 1, so every mode casts activity to VideoTrimmerActivity, which
        // throws ClassCastException for anything else.
        switch (this.mode) {
            case 1:
            default:
                VideoTrimmerActivity trimmer = (VideoTrimmerActivity) this.activity;
                // 120000L ms is 120 s, the two-minute cap on the selection.
                trimmer.trimmerView.setup(trimmer.videoDuration, 120000L, new TrimRangeListener(trimmer));
        }
    }
}

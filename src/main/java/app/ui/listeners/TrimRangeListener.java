/*
 * Reacts to each trim range change by storing the start and end on the activity, refreshing its
 * duration display and replaying the video between the two points.
 */
package app.ui.listeners;

import maa.remove_video_background.ui.activities.video.VideoTrimmerActivity;
import maa.remove_video_background.utils.videotrimmer.VideoTrimmerView;

public final class TrimRangeListener implements VideoTrimmerView.OnRangeChangedListener {
    public final VideoTrimmerActivity activity;

    public TrimRangeListener(VideoTrimmerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRangeChanged(long startMs, long endMs) {
        // TrimTask later reads trimStartMs and trimEndMs when it builds the FFmpeg arguments.
        this.activity.trimStartMs = startMs;
        this.activity.trimEndMs = endMs;
        VideoTrimmerActivity.updateDurationView(this.activity, startMs, endMs);
        this.activity.playerController.playRange(this.activity.videoPath, startMs, endMs);
    }
}

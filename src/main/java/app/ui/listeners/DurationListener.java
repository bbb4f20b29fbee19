/*
 * Copies the duration that the video player reports through info.getDuration into the activity's
 * videoDurationMs field, replacing any earlier value each time the player calls onDurationReady.
 */
package app.ui.listeners;

import maa.remove_video_background.ui.activities.video.ApplyVideoBackgroundActivity;

import player.MediaInfo;
import player.VideoPlayer;

public final class DurationListener implements VideoPlayer.OnDurationReadyListener {
    public final ApplyVideoBackgroundActivity activity;

    public DurationListener(ApplyVideoBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDurationReady(MediaInfo info) {
        activity.videoDurationMs = info.getDuration();
    }
}

package app.video.tasks;

import maa.remove_video_background.ui.activities.video.ApplyVideoBackgroundActivity;

import player.MediaInfo;

import player.VideoPlayer;

/**
 * Prepared-player callback: owner must be the apply-background activity.
 */
public final class VideoDurationListener implements VideoPlayer.OnPreparedListener {

	private final Object owner;

	public VideoDurationListener(final Object owner) {
		this.owner = owner;
	}

	@Override
	public final void onPrepared(final MediaInfo info) {
		// Runs once the player is prepared. Owner must be the apply-background activity.
		final ApplyVideoBackgroundActivity applyBackgroundActivity = (ApplyVideoBackgroundActivity) owner;
		applyBackgroundActivity.videoDurationMs = info.getDuration();

		//if the player reports no duration, fall back to the one passed in the intent
		if (applyBackgroundActivity.videoDurationMs==0) {
			// If the intent has no videoDuration extra either, the value stays 0.
			applyBackgroundActivity.videoDurationMs = applyBackgroundActivity.getIntent().getLongExtra("videoDuration", 0);
		}
	}
}

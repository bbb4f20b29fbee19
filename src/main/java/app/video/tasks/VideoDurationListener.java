package app.video.tasks;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.a_2;
import com.google.firebase.inappmessaging.internal.CampaignCacheClient;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

import functions.FilterPredicate;

import maa.remove_video_background.ui.activities.video.ApplyVideoBackgroundActivity;

import player.MediaInfo;

import player.VideoPlayer;

/**
 * Multi-purpose callback: each method casts owner to a different type, so the caller must pass the
 * one its interface expects.
 */
public final class VideoDurationListener implements SynchronizationGuard.CriticalSection, SQLiteEventStore.a_2,
		BasePlayer.ListenerInvocation, FilterPredicate, VideoPlayer.OnPreparedListener {

	private final Object owner;

	public VideoDurationListener(final Object owner) {
		this.owner = owner;
	}

	@Override
	public final Object execute() {
		return ((EventStore) owner).cleanUp();
	}

	@Override
	public final Object apply(final Object database) {
		return SQLiteEventStore.K((SQLiteEventStore) owner, (SQLiteDatabase) database);
	}

	@Override
	public final void invokeListener(final Player.EventListener listener) {
		listener.onPositionDiscontinuity(((a_2.b_2) owner).e);
	}

	@Override
	public final boolean test(final Object response) {
		return CampaignCacheClient.c((CampaignCacheClient) owner, (FetchEligibleCampaignsResponse) response);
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

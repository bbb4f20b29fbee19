package app.video.tasks;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.firebase.inappmessaging.internal.ProgramaticContextualTriggers;
import com.google.firebase.inappmessaging.internal.injection.modules.ProgrammaticContextualTriggerFlowableModule;

import async.Trimmer;

import async.TrimCallback;

import maa.remove_video_background.ui.activities.video.ApplyVideoBackgroundActivity;

import render.VideoRenderer;
import render.VideoRendererBuilder;

import player.VideoPlayer;

import player.MediaInfo;

import media.BackgroundFilter;
import media.FilterDefaults;

import filters.BaseFilter;

import modes.FilterMode;

import streams.EventEmitter;

import utils.BitmapUtils2;

/**
 * One instance serves several unrelated callback interfaces. Each method casts owner to the type
 * it needs, so only the method matching the owner's real type may be called.
 */
public final class ApplyVideoCallback implements SynchronizationGuard.CriticalSection, SQLiteEventStore.a_2,
		TrackSelectionUtil.AdaptiveTrackSelectionFactory, ProgramaticContextualTriggers.Listener, Trimmer.Task,
		VideoPlayer.OnCompletionListener {

	private final Object owner;

	public ApplyVideoCallback(final Object owner) {
		this.owner = owner;
	}

	@Override
	public final Object execute() {
		return ((ClientHealthMetricsStore) owner).loadClientMetrics();
	}

	@Override
	public final Object apply(final Object cursor) {
		return SQLiteEventStore.T((SQLiteEventStore) owner, (Cursor) cursor);
	}

	@Override
	public final void onEventTrigger(final String id) {
		ProgrammaticContextualTriggerFlowableModule.b((EventEmitter) owner, id);
	}

	@Override
	public final void run(final TrimCallback listener) {
		// Builds the renderer for the activity's video with a background filter over a solid green
		// bitmap, then reports success. Any exception goes to listener.onError instead.
		final ApplyVideoBackgroundActivity bgActivity = (ApplyVideoBackgroundActivity) owner;
		try {

			// Set before the filter is built, since the filter is constructed from this bitmap.
			bgActivity.backgroundBitmap = BitmapUtils2.drawableToBitmap(new ColorDrawable(Color.parseColor("#028d23")));

			final Uri videoUri = bgActivity.videoUri;
			final FilterMode defaultMode = FilterDefaults.defaultMode;
			final VideoRendererBuilder builder = new VideoRendererBuilder(videoUri);
			final BaseFilter filter = new BackgroundFilter(bgActivity.getApplicationContext(), bgActivity.backgroundBitmap);
			// add the background filter only once
			if (!builder.filters.contains(filter)) {
				filter.mode = FilterDefaults.defaultMode;
				builder.filters.add(filter);
			}
			// Once the video is prepared, this listener stores its duration on the activity.
			builder.onPreparedListener = new VideoDurationListener(bgActivity);
			bgActivity.renderer = builder.build(bgActivity.renderView);

			listener.onSuccess(true);
		} catch (final Exception ex) {
			listener.onError(ex);
		}
	}

	@Override
	public final void onCompletion(final MediaInfo info) {
		// Forwards completion to the renderer's listener. With no listener the event is dropped.
		final VideoPlayer.OnCompletionListener listener = ((VideoRenderer) owner).onCompletionListener;
		if (listener!=null) {
			listener.onCompletion(info);
		}
	}

	@Override
	public final TrackSelection createAdaptiveTrackSelection(final TrackSelection.Definition definition) {
		return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory) owner, definition);
	}
}

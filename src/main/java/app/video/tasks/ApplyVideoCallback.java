/*
 * Builds the render pipeline for the apply-background activity as a task-runner job. It fills the
 * activity's background bitmap with a fixed solid color and wraps the activity's video in a
 * pipeline with one background filter. It attaches a listener that records the video duration,
 * then stores the built renderer on the activity. Success or any exception from these steps goes
 * to the emitter. Completion events are forwarded to a VideoRenderer owner's own listener.
 */
package app.video.tasks;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import async.TaskRunner;

import async.TaskEmitter;

import maa.remove_video_background.ui.activities.video.ApplyVideoBackgroundActivity;

import pipeline.PipelineBuilder;
import transcode.VideoRenderer;

import player.VideoPlayer;

import player.MediaInfo;

import media.BackgroundFilter;
import media.FilterDefaults;

import filters.BaseFilter;


import utils.BitmapUtils2;

public final class ApplyVideoCallback implements TaskRunner.Task,
		VideoPlayer.OnCompletionListener {

	private final Object owner;

	public ApplyVideoCallback(final Object owner) {
		this.owner = owner;
	}

	@Override
	public final void run(final TaskEmitter listener) {
		// The cast sits outside the try, so a wrong owner type throws instead of reaching
		// listener.onError.
		final ApplyVideoBackgroundActivity bgActivity = (ApplyVideoBackgroundActivity) owner;
		try {

			// The bitmap must exist before the filter below is built from it.
			bgActivity.backgroundBitmap = BitmapUtils2.drawableToBitmap(new ColorDrawable(Color.parseColor("#028d23")));

			final PipelineBuilder builder = new PipelineBuilder(bgActivity.videoUri);
			final BaseFilter filter = new BackgroundFilter(bgActivity.getApplicationContext(), bgActivity.backgroundBitmap);
			// add the background filter only once
			if (!builder.filters.contains(filter)) {
				filter.mode = FilterDefaults.defaultMode;
				builder.filters.add(filter);
			}
			// Set before build so the built renderer reports readiness to the duration listener.
			builder.onPreparedListener = new VideoDurationListener(bgActivity);
			bgActivity.renderer = builder.build(bgActivity.renderView);

			listener.onSuccess(true);
		} catch (final Exception ex) {
			listener.onError(ex);
		}
	}

	@Override
	public final void onCompletion(final MediaInfo info) {
		// Here the owner must be a VideoRenderer; a null listener means the event is dropped.
		final VideoPlayer.OnCompletionListener listener = ((VideoRenderer) owner).onCompletionListener;
		if (listener!=null) {
			listener.onCompletion(info);
		}
	}
}

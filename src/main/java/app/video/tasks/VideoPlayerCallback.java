/*
 * Serves three owner types through one field, each method casting it. onResult loads an image path
 * with Glide as a centered bitmap into a FirstBitmapTarget for the apply-background activity.
 * onPrepared marks a VideoRenderer prepared, optionally starts it, records its video size, then
 * notifies its own listener. run advances a MaskEditorView one frame and updates its undo and redo
 * buttons. A mismatched owner throws ClassCastException.
 */
package app.video.tasks;

import android.graphics.Bitmap;
import android.util.Log;

import app.video.export.SilentVideoExporter;

import async.TaskEmitter;

import async.TaskRunner;

import maa.remove_video_background.ui.activities.video.ApplyVideoBackgroundActivity;

import player.MediaInfo;

import player.VideoPlayer;

import output.PathCallback;


import app.ui.listeners.FirstBitmapTarget;

import app.editor.MaskEditorView;

import transcode.VideoRenderer;

import imageload.LoadOptions;

public final class VideoPlayerCallback implements SilentVideoExporter.ProgressListener,
		PathCallback, TaskRunner.Task, VideoPlayer.OnPreparedListener {

	public final Object owner;

	public VideoPlayerCallback(final Object owner) {
		this.owner = owner;
	}

	@Override
	public final void onResult(final String path) {
		final ApplyVideoBackgroundActivity activity = (ApplyVideoBackgroundActivity) owner;
		final com.bumptech.glide.RequestBuilder<Bitmap> load = com.bumptech.glide.Glide.with(activity.getApplicationContext()).asBitmap().load(path);
		final LoadOptions requestOptions = new LoadOptions();
		// Defaults are filled in before the options are applied to the request.
		requestOptions.applyDefaults();
		final com.bumptech.glide.RequestBuilder<Bitmap> request = load.apply(requestOptions).centerInside();
		request.into(new FirstBitmapTarget(activity));
	}

	@Override
	public final void onPrepared(final MediaInfo info) {
		final VideoRenderer renderer = (VideoRenderer) owner;
		renderer.prepared = true;
		if (renderer.autoPlay) {
			info.start();
		}
		// The size is read from the renderer's player, not from the MediaInfo passed in.
		final int videoWidth = renderer.player.getVideoWidth();
		final int videoHeight = renderer.player.getVideoHeight();
		renderer.hasVideoSize = true;
		renderer.videoWidth = videoWidth;
		renderer.videoHeight = videoHeight;
		renderer.sizeChanged = true;
		// The renderer's own listener runs last, so it sees the prepared flag and the stored size
		// already set.
		if (renderer.onPreparedListener!=null) {
			renderer.onPreparedListener.onPrepared(info);
		}
	}

	@Override  public void run(final TaskEmitter listener) {
		final MaskEditorView maskView = (MaskEditorView) owner;
		try{
			// advance to the next frame while one is left
			if (maskView.currentIndex + 1 < maskView.frames.size()) {
				// The prepared next frame is shown before the index moves.
				maskView.setImageBitmap(maskView.nextFrame);
				maskView.currentIndex++;
				maskView.onFrameChanged();
				// With 3 frames at index 1, the step shows frame 2, and 2 + 1 >= 3 disables redo;
				// at index 2 the outer check fails and nothing changes.
				if (maskView.currentIndex + 1 >= maskView.frames.size()) {
					final MaskEditorView.UndoRedoListener buttons = maskView.undoRedoListener;
					if (buttons!=null) {
						buttons.setRedoEnabled(false);
					}
				}
				// After any forward step there is a frame to go back to, so undo is enabled.
				final MaskEditorView.UndoRedoListener buttons = maskView.undoRedoListener;
				if (buttons!=null) {
					buttons.setUndoEnabled(true);
				}
			}

			Log.d("RVBTAG", "CurIndex ==> " + maskView.currentIndex);

			// Success is reported even when no step was taken at the last frame.
			listener.onSuccess(true);

		}  catch (final Exception ex) {
			listener.onError(ex);
		}
	}
}

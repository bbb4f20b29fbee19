/*
 * Connects the video transcoder to the exporter that owns it. Each frame updates the owner's
 * renderer texture. When a listener is set, each frame also posts a progress percentage to the
 * activity's UI thread.
 */
package app.video.export;

import app.ui.listeners.PercentTextUpdater;
import app.video.tasks.VideoPlayerCallback;

import android.graphics.SurfaceTexture;

import java.util.concurrent.TimeUnit;

import maa.remove_video_background.ui.activities.video.ApplyVideoBackgroundActivity;
import transcode.FrameCallback;
import transcode.VideoRenderer;

public final class ExportFrameCallback implements FrameCallback {
    public final BaseExporter owner;

    public ExportFrameCallback(final BaseExporter owner) {
        this.owner = owner;
    }

    @Override
    public final void onFrame(final long presentationTimeNs) {
        if (owner.listener != null) {
            // Throws ClassCastException unless the listener is a VideoPlayerCallback whose owner
            // is this activity.
            ApplyVideoBackgroundActivity activity = (ApplyVideoBackgroundActivity) ((VideoPlayerCallback) owner.listener).owner;
            if( activity.videoDurationMs != 0 )
            {
                // For example, 5,000,000,000 ns is 5000 ms, plus one gives 5001; over a 10,000 ms
                // video that is 50. Results above 100 are not posted.
                int percent = (int) ((((float)(TimeUnit.MILLISECONDS.convert(presentationTimeNs, TimeUnit.NANOSECONDS) + 1L) / (float) (activity.videoDurationMs)) * 100.0f));
                if( percent <= 100 ) {
                    activity.runOnUiThread(new PercentTextUpdater(activity, percent));
                }
            }
        }
        owner.renderer.updateTexture();
    }

    @Override
    public final SurfaceTexture getSurfaceTexture()
    {
        VideoRenderer renderer = owner.renderer;
        renderer.updateTexture();
        return renderer.surfaceTexture;
    }
}

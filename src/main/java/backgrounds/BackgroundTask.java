/*
 * Serves two screens, branching on which activity field is non-null. onBackgroundSelected loads
 * the URL with Glide as a bitmap fitted inside its bounds and hands it to a target for the image
 * or the video screen. run, used as a TaskRunner.Task, exports the video screen's video without
 * sound, with its background bitmap as the only filter, and reports savedPath through the emitter.
 * Both outcomes reach the observer on the emitter's callback executor.
 */
package backgrounds;

import android.graphics.Bitmap;

import adapters.BackgroundAdapter;

import app.handlers.BitmapLoadTarget;
import app.ui.listeners.ThumbnailTarget;
import app.video.export.SilentVideoExporter;
import app.video.tasks.VideoPlayerCallback;

import async.TaskEmitter;
import async.TaskRunner;

import maa.remove_video_background.ui.activities.image.ApplyImageBackgroundActivity;
import maa.remove_video_background.ui.activities.video.ApplyVideoBackgroundActivity;
import maa.remove_video_background.utils.bitmaputils.BitmapUtils;

import media.BackgroundFilter;
import media.FilterDefaults;

/**
 * A background chosen from the list, on either apply screen: the picture at the URL is loaded
 * as the background. On the video screen it is also the export of a video without sound.
 */
public final class BackgroundTask implements BackgroundAdapter.Listener, TaskRunner.Task {
    public final ApplyImageBackgroundActivity imageActivity;
    public final ApplyVideoBackgroundActivity videoActivity;

    /**
     * Exactly one activity field is set and the other stays null; onBackgroundSelected picks its
     * branch by testing imageActivity.
     */
    public BackgroundTask(ApplyImageBackgroundActivity activity) {
        this.imageActivity = activity;
        this.videoActivity = null;
    }

    public BackgroundTask(ApplyVideoBackgroundActivity activity) {
        this.imageActivity = null;
        this.videoActivity = activity;
    }

    @Override
    public final void onBackgroundSelected(String url) {
        if (imageActivity != null) {
            // The application context ties the request to the app's lifecycle rather than the
            // screen's; BitmapLoadTarget also receives the URL.
            com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(imageActivity.getApplicationContext()).asBitmap().load(url).centerInside();
            request.into(new BitmapLoadTarget(imageActivity, url));
        } else {
            // Reached whenever imageActivity is null, so only the video constructor leads here;
            // ThumbnailTarget gets no URL.
            com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(videoActivity.getApplicationContext()).asBitmap().load(url).centerInside();
            request.into(new ThumbnailTarget(videoActivity));
        }
    }

    /** The video screen's export without sound, into its savedPath; answers the path. */
    @Override
    public final void run(TaskEmitter listener) {
        try {
            SilentVideoExporter exporter = new SilentVideoExporter(videoActivity.videoPath);
            exporter.prepareRenderer();
            // The filter receives the background flipped vertically, and the default key mode is
            // set before it joins the pipeline.
            BackgroundFilter filter = new BackgroundFilter(videoActivity.getApplicationContext(), BitmapUtils.flipVertical(videoActivity.backgroundBitmap));
            filter.mode = FilterDefaults.defaultMode;
            exporter.filterPipeline.addFilter(filter);
            exporter.listener = new VideoPlayerCallback(videoActivity);
            // onSuccess below is reached only if export returns without throwing, so the reported
            // path is savedPath after a finished export.
            exporter.export(videoActivity.savedPath);
            listener.onSuccess(videoActivity.savedPath);
        } catch (Exception e) {
            // Any failure, from opening the video to writing the file, is reported instead of the
            // path.
            listener.onError(e);
        }
    }
}

/*
 * Exports the video with its background replaced through VideoExporter's filter pipeline and
 * reports savedPath to the emitter. The renderer is prepared before the BackgroundFilter is added,
 * the exporter's listener is a VideoPlayerCallback, and export runs before success is reported.
 */
package tasks;

import app.video.export.VideoExporter;
import app.video.tasks.VideoPlayerCallback;
import async.TaskEmitter;
import async.TaskRunner;
import maa.remove_video_background.ui.activities.video.ApplyVideoBackgroundActivity;
import maa.remove_video_background.utils.bitmaputils.BitmapUtils;
import media.BackgroundFilter;
import media.FilterDefaults;

/**
 * Export of a video that has sound: the video is rendered through the background filter with the
 * chosen picture into the screen's savedPath, its audio re-encoded beside it. Answers the path.
 */
public final class RemoveBackgroundTask implements TaskRunner.Task {
    public final ApplyVideoBackgroundActivity activity;

    public RemoveBackgroundTask(ApplyVideoBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run(TaskEmitter listener) {
        try {
            VideoExporter exporter = new VideoExporter(activity.videoPath);
            exporter.prepareRenderer();
            BackgroundFilter filter = new BackgroundFilter(activity.getApplicationContext(), BitmapUtils.flipVertical(activity.backgroundBitmap));
            // mode is read from FilterDefaults.defaultMode at this moment, not fixed when the
            // filter is built.
            filter.mode = FilterDefaults.defaultMode;
            exporter.filterPipeline.addFilter(filter);
            // Progress goes to the screen through this listener's owner.
            exporter.listener = new VideoPlayerCallback(activity);
            exporter.export(activity.savedPath);
            // This line is reached only after export returns without throwing; any exception goes
            // to onError instead.
            listener.onSuccess(activity.savedPath);
        } catch (Exception e) {
            listener.onError(e);
        }
    }
}

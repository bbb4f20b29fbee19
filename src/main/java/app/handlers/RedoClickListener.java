/*
 * Runs the mask view's redo step off the main thread. The loading view is shown first, and a
 * TaskRunner wraps a VideoPlayerCallback for that view. A MaskLoadObserver hides the loading view
 * when the step finishes or fails.
 */
package app.handlers;

import android.view.View;

import maa.remove_video_background.ui.activities.image.ImageBackgroundRemoverActivity;

import app.editor.MaskEditorView;
import app.editor.MaskLoadObserver;
import app.video.tasks.VideoPlayerCallback;

public final class RedoClickListener implements View.OnClickListener {
    public final ImageBackgroundRemoverActivity activity;
    public RedoClickListener(ImageBackgroundRemoverActivity imageBackgroundRemoverActivity) {
        this.activity = imageBackgroundRemoverActivity;
    }

    @Override
    public final void onClick(View v) {
        MaskEditorView maskView = activity.maskView;
        // The loading view is shown before the work is started.
        maskView.loadingView.setVisibility(View.VISIBLE);
        VideoPlayerCallback callback = new VideoPlayerCallback(maskView);
        async.TaskRunner runner = new async.TaskRunner<>(callback);
        // Work runs on the IO executor and results on the main thread, so the observer can touch
        // views.
        runner.workExecutor = common.ThreadProvider.io();
        runner.callbackExecutor = common.ThreadProvider.mainThread();
        // Both fields are assigned before execute() is called with the observer.
        runner.execute(new MaskLoadObserver(maskView));
    }
}

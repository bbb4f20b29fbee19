/*
 * Steps the image editor's mask view one frame back in its history. A click shows the loading view
 * and runs this object as a task on the IO executor, with the main thread as callback executor and
 * a MaskLoadObserver for the same view.
 */
package history;

import android.view.View;

import app.editor.MaskEditorView;
import app.editor.MaskLoadObserver;

import async.TaskEmitter;
import async.TaskRunner;

import common.ThreadProvider;

import maa.remove_video_background.ui.activities.image.ImageBackgroundRemoverActivity;

/**
 * Undo of the image editor (case 2): the step back through the history runs on the IO executor
 * while the loading view shows; the redo step is VideoPlayerCallback.run.
 */
public final class UndoClickListener implements View.OnClickListener, TaskRunner.Task {
    public final ImageBackgroundRemoverActivity activity;

    public UndoClickListener(ImageBackgroundRemoverActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MaskEditorView maskView = activity.maskView;
        maskView.loadingView.setVisibility(View.VISIBLE);
        TaskRunner runner = new TaskRunner<>(this);
        runner.workExecutor = ThreadProvider.io();
        runner.callbackExecutor = ThreadProvider.mainThread();
        runner.execute(new MaskLoadObserver(maskView));
    }

    @Override
    public final void run(TaskEmitter listener) {
        MaskEditorView maskView = activity.maskView;
        // At the first frame nothing changes, yet success is still reported.
        if (maskView.currentIndex > 0) {
            // The earlier frame is shown before the index drops: index 2 shows frames[1] and
            // leaves index 1.
            maskView.setImageBitmap(maskView.frames.get(maskView.currentIndex - 1));
            maskView.currentIndex--;
            maskView.onFrameChanged();
            if (maskView.undoRedoListener != null) {
                // Back at the first frame the undo button is disabled; redo is possible again.
                maskView.undoRedoListener.setUndoEnabled(maskView.currentIndex > 0);
                maskView.undoRedoListener.setRedoEnabled(true);
            }
        }
        listener.onSuccess(true);
    }
}

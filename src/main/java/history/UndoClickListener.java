package history;

import android.view.View;

import app.editor.MaskEditorView;
import app.editor.MaskLoadObserver;

import async.TrimCallback;
import async.Trimmer;

import common.ThreadProvider;

import maa.remove_video_background.ui.activities.image.ImageBackgroundRemoverActivity;

/**
 * Undo of the image editor (case 2): the step back through the history runs on the IO executor
 * while the loading view shows; the redo step is VideoPlayerCallback.run.
 */
public final class UndoClickListener implements View.OnClickListener, Trimmer.Task {
    public final ImageBackgroundRemoverActivity activity;

    public UndoClickListener(ImageBackgroundRemoverActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        MaskEditorView maskView = activity.maskView;
        maskView.loadingView.setVisibility(View.VISIBLE);
        Trimmer trimmer = new Trimmer<>(this);
        trimmer.workExecutor = ThreadProvider.io();
        trimmer.callbackExecutor = ThreadProvider.mainThread();
        trimmer.execute(new MaskLoadObserver(maskView));
    }

    @Override
    public final void run(TrimCallback listener) {
        MaskEditorView image = activity.maskView;
        if (image.currentIndex > 0) {
            image.setImageBitmap(image.frames.get(image.currentIndex - 1));
            image.currentIndex--;
            image.onFrameChanged();
            if (image.navigationListener != null) {
                // Back at the first frame the undo button is disabled; redo is possible again.
                image.navigationListener.updateSecondButton(image.currentIndex > 0);
                image.navigationListener.updateFirstButton(true);
            }
        }
        listener.onSuccess(true);
    }
}

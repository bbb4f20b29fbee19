/*
 * Passes the mask view's history changes to the editor's redo and undo buttons; each call wraps
 * the button and its flag in a small runnable run through the activity.
 */
package app.handlers;

import maa.remove_video_background.ui.activities.image.ImageBackgroundRemoverActivity;
import maa.remove_video_background.ui.views.ImageTextButton;

import app.editor.MaskEditorView;

/**
 * runOnUiThread applies the change at once on the UI thread and posts it from any other, so the
 * editor may report from either.
 */
public final class UndoRedoButtonsCallback implements MaskEditorView.UndoRedoListener {
    public final ImageBackgroundRemoverActivity activity;
    public final ImageTextButton redoButton;
    public final ImageTextButton undoButton;

    public UndoRedoButtonsCallback(ImageBackgroundRemoverActivity activity, ImageTextButton redoButton, ImageTextButton undoButton) {
        this.activity = activity;
        this.redoButton = redoButton;
        this.undoButton = undoButton;
    }

    @Override
    public final void setRedoEnabled(boolean canRedo) {
        // A new runnable holds the flag given here, so a later call cannot change the value an
        // earlier, still-pending call applies.
        activity.runOnUiThread(new EnableButtonRunnable(redoButton, canRedo));
    }

    @Override
    public final void setUndoEnabled(boolean canUndo) {
        activity.runOnUiThread(new EnableButtonAltRunnable(undoButton, canUndo));
    }
}

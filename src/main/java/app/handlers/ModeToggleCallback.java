package app.handlers;

import maa.remove_video_background.ui.activities.image.ImageBackgroundRemoverActivity;
import maa.remove_video_background.ui.views.ImageTextButton;

import app.editor.MaskEditorView;

/**
 * runOnUiThread applies the change at once on the UI thread and posts it from any other, so the
 * editor may report from either.
 */
public final class ModeToggleCallback implements MaskEditorView.ButtonStateListener {
    public final ImageBackgroundRemoverActivity activity;
    public final ImageTextButton buttonA;
    public final ImageTextButton buttonB;

    public ModeToggleCallback(ImageBackgroundRemoverActivity activity, ImageTextButton buttonA, ImageTextButton buttonB) {
        this.activity = activity;
        this.buttonA = buttonA;
        this.buttonB = buttonB;
    }

    @Override
    public final void updateFirstButton(boolean canUndo) {
        activity.runOnUiThread(new EnableButtonRunnable(buttonA, canUndo));
    }

    @Override
    public final void updateSecondButton(boolean canRedo) {
        activity.runOnUiThread(new EnableButtonAltRunnable(buttonB, canRedo));
    }
}

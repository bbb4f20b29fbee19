/*
 * Routes a start-screen import tap by the mode fixed at construction; only mode 1 acts, recording
 * the pick type and then opening the video picker.
 */
package actions;

import android.view.View;

import app.zallavo.ui.activities.MainActivity;

/**
 * Import actions of the start screen; the int picks the case. 1: import a video (pick type 2)
 * through the picker.
 */
public final class ImportActionListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public ImportActionListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 1) {
            // Set before the picker starts because PickCallback reads pickType to choose between
            // the image path (1) and the video path.
            activity.pickType = 2;
            activity.imagePicker.startVideo(activity);
        }
    }
}

/*
 * Click handler for the apply-image screen; it holds only its activity and, on each tap, starts
 * that activity's image picker.
 */
package app.handlers;

import android.view.View;

import maa.remove_video_background.ui.activities.image.ApplyImageBackgroundActivity;

public final class AddBackgroundClickListener implements View.OnClickListener {
    public final ApplyImageBackgroundActivity activity;
    public AddBackgroundClickListener(ApplyImageBackgroundActivity applyImageBackgroundActivity) {
        this.activity = applyImageBackgroundActivity;
    }

    @Override
    public final void onClick(View view) {
        // Starts the activity's image picker, passing the activity itself as the host to launch
        // from.
        activity.imagePicker.start(activity);
    }
}

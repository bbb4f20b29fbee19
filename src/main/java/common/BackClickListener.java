/*
 * Back button of the image editor. It calls the activity's onBackPressed, so it behaves exactly as
 * the system back key does on that screen. The type argument is not stored.
 */
package common;

import android.view.View;

import maa.remove_video_background.ui.activities.image.ImageBackgroundRemoverActivity;

/**
 * Back button of the image editor (case 2): leaves the screen as the system back does.
 */
public final class BackClickListener implements View.OnClickListener {
    public final ImageBackgroundRemoverActivity activity;

    public BackClickListener(ImageBackgroundRemoverActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}

/*
 * Wires the image editor's Done tap to the activity's ad manager, so the work in
 * AdCloseFinishCallback waits until the interstitial has closed or failed.
 */
package actions;

import android.view.View;

import app.handlers.AdCloseFinishCallback;

import maa.remove_video_background.ui.activities.image.ImageBackgroundRemoverActivity;

/**
 * Done in the image editor (case 1): an interstitial first; when it closes or fails,
 * AdCloseFinishCallback saves the cut-out and opens the apply screen.
 */
public final class DoneClickListener implements View.OnClickListener {
    public final ImageBackgroundRemoverActivity activity;

    public DoneClickListener(ImageBackgroundRemoverActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // A new callback bound to this activity is built for every tap.
        activity.adManager.showInterstitial(new AdCloseFinishCallback(activity));
    }
}

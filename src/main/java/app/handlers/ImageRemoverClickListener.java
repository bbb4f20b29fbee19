/*
 * On click, it builds a new BackgroundRemover for the activity's source bitmap, with a listener
 * that holds the activity. It stores the remover on the activity, replacing any earlier one.
 */
package app.handlers;

import android.view.View;

import maa.remove_video_background.ui.activities.image.ImageBackgroundRemoverActivity;

import ads.BackgroundRemover;

public final class ImageRemoverClickListener implements View.OnClickListener {
    public final ImageBackgroundRemoverActivity activity;
    public ImageRemoverClickListener(ImageBackgroundRemoverActivity imageBackgroundRemoverActivity) {
        this.activity = imageBackgroundRemoverActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.backgroundRemover = new BackgroundRemover(this.activity.sourceBitmap, new ActivityHolderCallback(this.activity));
    }
}

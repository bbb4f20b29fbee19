/*
 * Keeps a reference to the image background remover screen and passes it to BackgroundRemover as
 * its removal listener; it overrides no methods.
 */
package app.handlers;

import maa.remove_video_background.ui.activities.image.ImageBackgroundRemoverActivity;

import ads.BackgroundRemover;

public final class ActivityHolderCallback implements BackgroundRemover.RemovalListener {
    public final ImageBackgroundRemoverActivity activity;
    public ActivityHolderCallback(ImageBackgroundRemoverActivity imageBackgroundRemoverActivity) {
        this.activity = imageBackgroundRemoverActivity;
    }
}

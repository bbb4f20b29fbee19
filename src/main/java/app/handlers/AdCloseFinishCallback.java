/*
 * Ad callback for the image background remover screen. It saves the cutout whether the
 * interstitial closes or fails to show, so the save does not depend on the ad.
 */
package app.handlers;

import maa.remove_video_background.ui.activities.image.ImageBackgroundRemoverActivity;

import ads.AdManager;

public final class AdCloseFinishCallback implements AdManager.AdCallback {
    public final ImageBackgroundRemoverActivity activity;

    public AdCloseFinishCallback(ImageBackgroundRemoverActivity imageBackgroundRemoverActivity) {
        this.activity = imageBackgroundRemoverActivity;
    }

    @Override
    public final void onAdFailed() {
        ImageBackgroundRemoverActivity.saveCutout(this.activity);
    }

    @Override
    public final void onAdClosed() {
        ImageBackgroundRemoverActivity.saveCutout(this.activity);
    }
}

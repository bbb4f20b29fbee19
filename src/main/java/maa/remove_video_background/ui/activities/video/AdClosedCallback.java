/*
 * Opens the apply screen for the stored video path once an interstitial ad ends.
 */
package maa.remove_video_background.ui.activities.video;

import ads.AdManager;

public final class AdClosedCallback implements AdManager.AdCallback {
    public final VideoBackgroundRemoverActivity.RemovalObserver owner;
    public final String videoPath;

    public AdClosedCallback(VideoBackgroundRemoverActivity.RemovalObserver owner, String videoPath) {
        this.owner = owner;
        this.videoPath = videoPath;
    }

    @Override
    public final void onAdClosed() {
        VideoBackgroundRemoverActivity.openApplyScreen(owner.activity, videoPath);
    }

    @Override
    public final void onAdFailed() {
        // A failed ad takes the same route as a closed one, so an ad failure does not hold the
        // user on this screen.
        VideoBackgroundRemoverActivity.openApplyScreen(owner.activity, videoPath);
    }
}

/*
 * Ad callback that goes on to export the video whether the interstitial was closed or failed to
 * show, so a failed ad still leads to the export through the activity's static exportVideo.
 */
package app.ui.listeners;

import maa.remove_video_background.ui.activities.video.ApplyVideoBackgroundActivity;

import ads.AdManager;

public final class AdCloseListener implements AdManager.AdCallback {
    public final ApplyVideoBackgroundActivity activity;

    public AdCloseListener(ApplyVideoBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        ApplyVideoBackgroundActivity.exportVideo(this.activity);
    }

    @Override
    public final void onAdFailed() {
        ApplyVideoBackgroundActivity.exportVideo(this.activity);
    }
}

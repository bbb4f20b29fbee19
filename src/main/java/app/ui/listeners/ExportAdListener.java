/*
 * Ad callback for the trimmer screen that starts trimming into a path from
 * MediaFileUtils.newVideoCacheInputFile whether the ad closed or failed, so the trim proceeds
 * either way.
 */
package app.ui.listeners;

import maa.remove_video_background.ui.activities.video.VideoTrimmerActivity;

import ads.AdManager;
import app.media.MediaFileUtils;

public final class ExportAdListener implements AdManager.AdCallback {
    public final VideoTrimmerActivity activity;

    public ExportAdListener(VideoTrimmerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
        // Each callback asks for its own file path rather than reusing a stored one.
        VideoTrimmerActivity.startTrimming(this.activity, MediaFileUtils.newVideoCacheInputFile().getAbsolutePath());
    }

    @Override
    public final void onAdFailed() {
        VideoTrimmerActivity.startTrimming(this.activity, MediaFileUtils.newVideoCacheInputFile().getAbsolutePath());
    }
}

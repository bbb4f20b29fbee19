/*
 * Routes a click to one of three host-specific actions, chosen by the integer given at
 * construction. 0 shows an interstitial on the apply-image screen and saves when it ends. 1 starts
 * the image picker from the video-background screen. Any other value shows an interstitial on the
 * trimmer screen with an export listener.
 */
package app.handlers;

import android.view.View;

import base.BaseActivity;
import maa.remove_video_background.ui.activities.image.ApplyImageBackgroundActivity;
import maa.remove_video_background.ui.activities.video.ApplyVideoBackgroundActivity;
import maa.remove_video_background.ui.activities.video.VideoTrimmerActivity;

import app.ui.listeners.ExportAdListener;

public final class ActionDispatchClickListener implements View.OnClickListener {
    public final int actionType;
    public final BaseActivity host;
    public ActionDispatchClickListener(BaseActivity host, int actionType) {
        this.actionType = actionType;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        // actionType selects which activity the host is
        switch (this.actionType) {
            case 0:
                // The cast throws ClassCastException if the host does not match the action type,
                // so callers must pair them correctly.
                ApplyImageBackgroundActivity imageActivity = (ApplyImageBackgroundActivity) this.host;
                imageActivity.adManager.showInterstitial(new AdCloseCallback(imageActivity));
                return;
            case 1:
                ApplyVideoBackgroundActivity videoActivity = (ApplyVideoBackgroundActivity) this.host;
                videoActivity.imagePicker.start(videoActivity);
                return;
            // Every value other than 0 and 1, negatives included, ends up here.
            default:
                VideoTrimmerActivity trimmerActivity = (VideoTrimmerActivity) this.host;
                trimmerActivity.adManager.showInterstitial(new ExportAdListener(trimmerActivity));
        }
    }
}

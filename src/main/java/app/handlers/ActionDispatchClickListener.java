package app.handlers;

import android.view.View;

import base.BaseActivity;
import maa.remove_video_background.ui.activities.image.ApplyImageBackgroundActivity;
import maa.remove_video_background.ui.activities.video.ApplyVideoBackgroundActivity;
import maa.remove_video_background.ui.activities.video.VideoTrimmerActivity;

import app.ui.listeners.ExportAdListener;

/**
 * One listener shared by three screens; actionType must match the concrete type of host, or the
 * cast in onClick throws ClassCastException.
 */
public final class ActionDispatchClickListener implements View.OnClickListener {
    public final int actionType;
    public final BaseActivity host;
    public ActionDispatchClickListener(BaseActivity themedActivity, int dispatcherIndex) {
        this.actionType = dispatcherIndex;
        this.host = themedActivity;
    }

    @Override
    public final void onClick(View view) {
        // actionType selects which activity the host is
        switch (this.actionType) {
            case 0:
                ApplyImageBackgroundActivity activity = (ApplyImageBackgroundActivity) this.host;
                activity.adManager.showInterstitial(new AdCloseCallback(activity));
                return;
            case 1:
                ApplyVideoBackgroundActivity activity2 = (ApplyVideoBackgroundActivity) this.host;
                activity2.imagePicker.start(activity2);
                return;
            // Any value other than 0 or 1 is treated as the trimmer screen.
            default:
                VideoTrimmerActivity activity3 = (VideoTrimmerActivity) this.host;
                activity3.adManager.showInterstitial(new ExportAdListener(activity3));
        }
    }
}

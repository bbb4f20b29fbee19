/*
 * Handles the rating dialog. Cancel just dismisses it. Confirm dismisses it, stores isRated as
 * true in preferences and opens the app's store page, falling back from the market link to the web
 * link when no activity can handle the first.
 */
package app.ui.listeners;

import android.content.ActivityNotFoundException;

import maa.remove_video_background.ui.activities.video.ApplyVideoBackgroundActivity;

import ads.MediaHelper;
import dialogs.ConfirmDialog;
import utils.PrefsHolder;

public final class RateDialogListener implements ConfirmDialog.Listener {
    public final ApplyVideoBackgroundActivity activity;

    public RateDialogListener(ApplyVideoBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConfirm() {
        this.activity.rateDialog.dismiss();
        // The flag is written before the store is opened, so it is set even if neither link can be
        // launched.
        PrefsHolder.getInstance("").prefs.edit().putBoolean("isRated", true).apply();
        try {
            this.activity.startActivity(MediaHelper.buildViewIntent("market://details", this.activity.getPackageName()));
        } catch (ActivityNotFoundException e) {
            this.activity.startActivity(MediaHelper.buildViewIntent("https://play.google.com/store/apps/details", this.activity.getPackageName()));
        }
    }

    @Override
    public final void onCancel() {
        this.activity.rateDialog.dismiss();
    }
}

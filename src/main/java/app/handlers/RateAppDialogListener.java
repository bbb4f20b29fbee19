/*
 * Listener for the rate prompt reached through SaveImageCallback. Confirming records that the user
 * rated the app and opens the app's store listing; cancelling only closes the dialog.
 */
package app.handlers;

import android.content.ActivityNotFoundException;

import maa.remove_video_background.ui.activities.image.ApplyImageBackgroundActivity;

import ads.MediaHelper;
import dialogs.ConfirmDialog;

public final class RateAppDialogListener implements ConfirmDialog.Listener {
    public final SaveImageCallback parent;
    public RateAppDialogListener(SaveImageCallback saveImageCallback) {
        this.parent = saveImageCallback;
    }

    @Override
    public final void onConfirm() {
        this.parent.activity.rateDialog.dismiss();
        // isRated is written with apply() before the store is opened, so it is recorded even when
        // opening a listing fails.
        utils.PrefsHolder.getInstance("").prefs.edit().putBoolean("isRated", true).apply();
        ApplyImageBackgroundActivity activity = this.parent.activity;
        try {
            // The market scheme targets a store app; if none can handle it,
            // ActivityNotFoundException leads to the web listing instead.
            activity.startActivity(MediaHelper.buildViewIntent("market://details", activity.getPackageName()));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(MediaHelper.buildViewIntent("https://play.google.com/store/apps/details", activity.getPackageName()));
        }
    }

    @Override
    public final void onCancel() {
        this.parent.activity.rateDialog.dismiss();
    }
}

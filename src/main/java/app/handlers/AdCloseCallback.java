/*
 * Ad callback for the apply-image screen that saves the result once the interstitial ends, whether
 * it closed or failed, so saving happens either way.
 */
package app.handlers;

import ads.AdManager;
import maa.remove_video_background.ui.activities.image.ApplyImageBackgroundActivity;

public final class AdCloseCallback implements AdManager.AdCallback {
    public final ApplyImageBackgroundActivity activity;
    public AdCloseCallback(ApplyImageBackgroundActivity applyImageBackgroundActivity) {
        this.activity = applyImageBackgroundActivity;
    }

    @Override
    public final void onAdFailed() {
        // A background source equal to the fixed URL constant, ignoring case, saves a transparent
        // image. Any other source, such as USER_GALLERY, saves it composited. backgroundSource
        // must be non-null or this throws.
        if (this.activity.backgroundSource.equalsIgnoreCase("https://live.staticflickr.com/65535/51668646802_44dd21ab53_o.png")) {
            ApplyImageBackgroundActivity.saveTransparent(this.activity);
        } else {
            ApplyImageBackgroundActivity.saveWithImage(this.activity);
        }
    }

    @Override
    public final void onAdClosed() {
        if (this.activity.backgroundSource.equalsIgnoreCase("https://live.staticflickr.com/65535/51668646802_44dd21ab53_o.png")) {
            ApplyImageBackgroundActivity.saveTransparent(this.activity);
        } else {
            ApplyImageBackgroundActivity.saveWithImage(this.activity);
        }
    }
}

package ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

/**
 * Forwards the dismissal of an AdMob full-screen ad to the AdManager callback, and an ad that
 * loaded but could not be shown as a failure, so the caller goes on either way.
 */
public final class AdmobCloseCallback extends FullScreenContentCallback {
    public final AdManager.AdCallback callback;

    public AdmobCloseCallback(AdManager.AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // This runs once per dismissal, after the user closes the ad.
        callback.onAdClosed();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        callback.onAdFailed();
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Code to be invoked when the ad showed full screen content.
    }
}

/*
 * Runs the IronSource step of AdManager's interstitial waterfall. A ready ad closes the loading
 * dialog and is shown at once, and closing the ad reports onAdClosed. A load failure or a show
 * failure passes the same callback on to loadFacebookInterstitial. AdManager registers a new
 * instance before each IronSource load.
 */
package ads;

import com.blankj.utilcode.util.LogUtils;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

import maa.remove_video_background.R;
import resources.ResourceUtils;

public final class IronSourceInterstitialListener implements InterstitialListener {
    public final AdManager manager;
    public final AdManager.AdCallback callback;

    public IronSourceInterstitialListener(AdManager adManager, AdManager.AdCallback callback) {
        this.manager = adManager;
        this.callback = callback;
    }

    @Override
    public void onInterstitialAdReady() {
        if (manager.loadingDialog.isShowing()) {
            manager.loadingDialog.dismiss();
        }

        // The placement name comes from resources; the ad is shown as soon as it is ready, with no
        // other trigger.
        IronSource.showInterstitial(ResourceUtils.getString(R.string.IRONSOURCE_INTERSTITIAL));
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        LogUtils.dTag("ROBIN", "IronSource interstitial failed, load Facebook waterfall");

        // The dialog stays open, and the Facebook step dismisses it when it loads or fails.
        manager.loadFacebookInterstitial(callback);
    }

    @Override
    public void onInterstitialAdOpened() {
    }

    @Override
    public void onInterstitialAdClosed() {
        if (manager.loadingDialog.isShowing()) {
            manager.loadingDialog.dismiss();
        }
        callback.onAdClosed();
    }

    @Override
    public void onInterstitialAdShowSucceeded() {
    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
        LogUtils.dTag("ROBIN", "IronSource interstitial failed, load Facebook waterfall");

        // By this point onInterstitialAdReady has already closed the dialog, so the Facebook step
        // loads without it.
        manager.loadFacebookInterstitial(callback);
    }

    @Override
    public void onInterstitialAdClicked() {
    }
}

/*
 * Handles IronSource banner results for AdManager. A load hides the loading text and shows the
 * container. A failure posts a BannerUiRunnable, shows the loading text and loads a Facebook
 * banner into the same container, and FacebookBannerListener receives that banner's results.
 */
package ads;

import android.view.View;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.BannerListener;

import maa.remove_video_background.R;
import resources.ResourceUtils;
import ui.BannerUiRunnable;

public final class BannerAdListener implements BannerListener {
    public final AdManager manager;

    public BannerAdListener(AdManager adManager) {
        this.manager = adManager;
    }

    @Override
    public void onBannerAdLoaded() {
        // Reset so an earlier Facebook failure no longer applies once IronSource fills the slot.
        manager.facebookBannerFailed = false;
        manager.loadingText.setVisibility(View.GONE);
        manager.bannerContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
        manager.facebookBannerFailed = false;
        // Only this runnable is posted to the UI thread; the view changes after it run on the
        // thread that delivers this callback.
        manager.activity.runOnUiThread(new BannerUiRunnable(this, 1));

        manager.loadingText.setVisibility(View.VISIBLE);
        // The fallback is a 50 dp high Facebook banner, appended after the IronSource banner in
        // the container.
        manager.facebookBanner = new AdView(manager.activity, ResourceUtils.getString(R.string.BANNER_FACEBOOK), AdSize.BANNER_HEIGHT_50);

        manager.bannerContainer.addView(manager.facebookBanner);

        manager.facebookBanner.loadAd(manager.facebookBanner.buildLoadAdConfig().withAdListener(new FacebookBannerListener(manager)).build());
    }

    @Override
    public void onBannerAdClicked() {
    }

    @Override
    public void onBannerAdScreenPresented() {
    }

    @Override
    public void onBannerAdScreenDismissed() {
    }

    @Override
    public void onBannerAdLeftApplication() {
    }
}

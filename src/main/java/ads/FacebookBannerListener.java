/*
 * Ends the banner chain for AdManager: a Facebook banner load shows the container, and an error
 * hides both the container and the loading text.
 */
package ads;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;

public final class FacebookBannerListener implements AdListener {

	public final AdManager manager;

	public FacebookBannerListener(AdManager manager) {
		this.manager = manager;
	}

	@Override
	public void onAdLoaded(Ad ad) {
		manager.facebookBannerFailed = false;

		manager.loadingText.setVisibility(View.GONE);
		manager.bannerContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void onError(Ad ad, AdError adError) {
		// The only place that sets this flag to true.
		manager.facebookBannerFailed = true;

		manager.loadingText.setVisibility(View.GONE);
		manager.bannerContainer.setVisibility(View.GONE);
	}

	@Override
	public void onAdClicked(Ad ad) {
	}

	@Override
	public void onLoggingImpression(Ad ad) {
	}
}

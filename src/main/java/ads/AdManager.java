/*
 * Runs the app's interstitial and banner ads. showInterstitial decides whether AdMob may be tried,
 * then hands control to IronSourceInterstitialListener, which in turn calls
 * loadFacebookInterstitial, and every step reports back through the same AdCallback. The loading
 * dialog is shown before a load and dismissed by the listener that receives the load, close or
 * error. Banners run the other way round: loadBanner starts with IronSource, and BannerAdListener
 * falls back to a Facebook banner, with both banner listeners writing this object's banner fields.
 * BaseApplication.startDate is shared state that limits how often the AdMob step runs.
 */
package ads;

import android.app.Activity;
import android.provider.Settings;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;

import java.util.Date;

import checks.DeviceChecks;
import checks.EmulatorDetector;
import dialogs.AdLoadingDialog;
import maa.remove_video_background.R;
import maa.remove_video_background.utils.BaseApplication;
import resources.ResourceUtils;

/**
 * Shows interstitials through a waterfall: AdMob, then IronSource, then Facebook. Each failed step
 * starts the next one. The callback gets onAdClosed when an ad is dismissed, and gets onAdFailed
 * when the Facebook step fails or a loaded AdMob ad can't be shown.
 */
public final class AdManager {
    public final @NonNull Activity activity;
    public final @NonNull AdLoadingDialog loadingDialog;
    /**
     * Replaced by loadFacebookInterstitial, which destroys the previous instance first through
     * destroyInterstitial.
     */
    public @Nullable InterstitialAd facebookInterstitial;
    /**
     * Set by loadBanner, while facebookBanner is set by BannerAdListener only after the IronSource
     * banner fails, so either may be null when destroyBanners runs.
     */
    public @Nullable IronSourceBannerLayout ironSourceBanner;
    public @Nullable AdView facebookBanner;
    /**
     * Set to true only by FacebookBannerListener.onError, and reset to false when an IronSource or
     * Facebook banner loads or the IronSource banner fails.
     */
    public boolean facebookBannerFailed = false;
    /**
     * bannerContainer and loadingText stay null until loadBanner runs, and the banner listeners
     * use them without null checks, so loadBanner must come before any banner event.
     */
    public @Nullable FrameLayout bannerContainer;
    public @Nullable TextView loadingText;

    /**
     * One instance travels through the whole waterfall: AdmobCloseCallback,
     * IronSourceInterstitialListener and the Facebook listener all receive the callback given to
     * showInterstitial.
     */
    public interface AdCallback {

        void onAdFailed();

        void onAdClosed();

    }

    public AdManager(@NonNull Activity activity) {
        this.activity = activity;
        this.loadingDialog = new AdLoadingDialog(activity.getApplicationContext(), activity);
    }

    public void destroyBanners() {
        if (ironSourceBanner != null)
            IronSource.destroyBanner(ironSourceBanner);

        if (facebookBanner != null)
            facebookBanner.destroy();
    }

    public void destroyInterstitial() {
        if (facebookInterstitial != null) {
            facebookInterstitial.destroy();
        }
    }

    /**
     * Gathers the device checks once for a debug log, then evaluates them again to choose the
     * route. AdMob is tried only when the app came from Google Play on a device that is not an
     * emulator, not a Firebase Test Lab device, not rooted and not on a VPN, and when 60 seconds
     * have passed since the last AdMob attempt. Every other case goes straight to IronSource with
     * the loading dialog up.
     */
    public void showInterstitial(@NonNull final AdCallback callback) {
        String is_from_google_play = "APP INSTALLED FROM GOOGLE PLAY : " + DeviceChecks.isInstalledFromGooglePlay(activity);
        boolean isEmulator = false;
        // An exception from the emulator check counts as not an emulator.
        try {
            isEmulator = EmulatorDetector.isEmulator();
        } catch (Exception ignored) {
        }

        String res = is_from_google_play + "\nIS EMULATOR : " + isEmulator;

        boolean is_firebase_test_device = false;
        try {
            // The system setting firebase.test.lab reads "true" on Firebase Test Lab devices; a
            // null, any other value or an exception counts as false.
            is_firebase_test_device = "true".equals(Settings.System.getString(activity.getContentResolver(), "firebase.test.lab"));
        } catch (Exception ignored) {
        }
        res += "\nIS FIREBASE TEST DEVICE : " + is_firebase_test_device;

        boolean is_device_rooted = DeviceChecks.isDeviceRooted();

        res += "\nIS DEVICE ROOTED : " + is_device_rooted;

        final boolean vpn = DeviceChecks.isUsingVpn(activity);
        res += "\nIS USING VPN : " + vpn;

        // Only logged; none of these local values feed the decision below.
        LogUtils.dTag("ROBIN", res);

        // The checks are evaluated again for the decision
        boolean showAds = false;
        // The checks short-circuit: the emulator check runs only when the Play install check
        // passes, and the root and VPN checks run only when the device is not an emulator and not
        // a test device.
        if (DeviceChecks.isInstalledFromGooglePlay(activity)) {
            boolean emulator = false;
            try {
                emulator = EmulatorDetector.isEmulator();
            } catch (Exception ignored) {
            }
            if (!emulator) {
                boolean firebaseTestDevice = false;
                try {
                    firebaseTestDevice = "true".equals(Settings.System.getString(activity.getContentResolver(), "firebase.test.lab"));
                } catch (Exception ignored) {
                }
                showAds = !firebaseTestDevice && !DeviceChecks.isDeviceRooted() && !DeviceChecks.isUsingVpn(activity);
            }
        }

        if (showAds) {
            // date > 60 seconds
            if (BaseApplication.startDate == null || (new Date().getTime() - BaseApplication.startDate.getTime() > 60 * 1000)) {
                loadingDialog.show(ResourceUtils.getString(R.string.loading_ad), ResourceUtils.getString(R.string.loading));

                final AdRequest adRequest = new AdRequest.Builder().build();

                // Stamped when the request starts, not when an ad shows, so a failed AdMob load
                // also keeps AdMob out for the next 60 seconds.
                BaseApplication.startDate = new Date();

                com.google.android.gms.ads.interstitial.InterstitialAd.load(activity, ResourceUtils.getString(R.string.ADMOB_INTERSTITIAL), adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull com.google.android.gms.ads.interstitial.InterstitialAd interstitialAd) {

                                // The dialog is closed before show so it does not sit over the ad.
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                interstitialAd.show(activity);
                                // The content callback is attached after show(); dismissal and
                                // show failures both reach the caller through AdmobCloseCallback.
                                interstitialAd.setFullScreenContentCallback(new AdmobCloseCallback(callback));
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                // The dialog stays up here; the IronSource listener closes it when
                                // an ad is ready, or the Facebook step closes it later.
                                LogUtils.dTag("ROBIN", "AdMob interstitial failed, load IronSource Bidding");
                                // IronSource keeps one global interstitial listener, so each call
                                // replaces the previous one and only the newest callback receives
                                // IronSource events.
                                IronSource.setInterstitialListener(new IronSourceInterstitialListener(AdManager.this, callback));
                                IronSource.loadInterstitial();
                            }
                        });
            }
            // date < 60 seconds
            else {
                loadingDialog.show(ResourceUtils.getString(R.string.loading_ad), ResourceUtils.getString(R.string.loading));

                IronSource.setInterstitialListener(new IronSourceInterstitialListener(this, callback));
                IronSource.loadInterstitial();
            }
        }
        // DONT SHOW ADS
        else {
            // Devices that fail the checks still get IronSource and then Facebook ads; only the
            // AdMob step is skipped.
            LogUtils.dTag("ROBIN", "AdMob interstitial failed because AdsChecker return FALSE, load IronSource Bidding");

            loadingDialog.show(ResourceUtils.getString(R.string.loading_ad), ResourceUtils.getString(R.string.loading));

            IronSource.setInterstitialListener(new IronSourceInterstitialListener(this, callback));
            IronSource.loadInterstitial();
        }
    }

    /**
     * Stores the container and text for the banner listeners, inserts the IronSource banner
     * full-width, and starts its load; BannerAdListener handles success and the Facebook fallback.
     */
    public void loadBanner(@NonNull final FrameLayout adViewContainer, @NonNull final TextView loadingText) {
        bannerContainer = adViewContainer;
        this.loadingText = loadingText;

        ironSourceBanner = IronSource.createBanner(activity, ISBannerSize.BANNER);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Index 0 puts the IronSource banner first among the container's children; a Facebook
        // fallback is appended after it.
        bannerContainer.addView(ironSourceBanner, 0, layoutParams);

        ironSourceBanner.setBannerListener(new BannerAdListener(this));
        IronSource.loadBanner(ironSourceBanner, ResourceUtils.getString(R.string.IRONSOURCE_BANNER));
    }

    /**
     * This is the last step of the waterfall. It destroys and replaces the facebookInterstitial field
     * and shows the ad as soon as it loads.
     */
    public void loadFacebookInterstitial(@NonNull final AdCallback callback) {
        // Releases any earlier Facebook interstitial before the field is overwritten.
        destroyInterstitial();
        facebookInterstitial = new InterstitialAd(activity, ResourceUtils.getString(R.string.FACEBOOK_INTERSTITIAL));
        InterstitialAdListener fbInterListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                callback.onAdClosed();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                LogUtils.dTag("ROBIN", "Facebook waterfall interstitial failed, nothing to show");

                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Failure of this last step ends the waterfall, and the caller decides what
                // happens next.
                callback.onAdFailed();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The dialog is closed before show so it does not cover the ad.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                ((InterstitialAd) ad).show();
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = facebookInterstitial.buildLoadAdConfig().withAdListener(fbInterListener).build();

        facebookInterstitial.loadAd(loadAdConfig);
    }

}

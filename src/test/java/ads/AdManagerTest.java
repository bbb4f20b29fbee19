/*
 * Robolectric tests of the ad flow in MainActivity's AdManager. They run the main looper until it
 * is idle and then count the AdCallback calls to check how a waterfall with no fill ends. Further
 * tests check that the banner hides its views and that ConsentLoadCallback shows the consent form
 * only when consent is required.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.video.tasks.ConsentLoadCallback;
import app.zallavo.ui.activities.MainActivity;
import consent.ConsentDismissListener;
import maa.remove_video_background.utils.BaseApplication;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    /**
     * JUnit makes a new test object for each test, so every test gets a freshly set-up activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    /**
     * Index 0 counts onAdFailed calls and index 1 counts onAdClosed calls.
     */
    private final int[] failedClosed = new int[2];
    private final AdManager.AdCallback callback = new AdManager.AdCallback() {
        @Override
        public void onAdFailed() {
            failedClosed[0]++;
        }

        @Override
        public void onAdClosed() {
            failedClosed[1]++;
        }
    };

    @Test
    public void interstitialWithNoFillEndsTheWaterfallInOnAdFailed() {
        AdManager manager = activity.adManager;
        manager.showInterstitial(callback);
        // The loading dialog appears at once, before any queued ad work has run.
        assertTrue(manager.loadingDialog.isShowing());

        // Idling the main looper runs all the posted steps, and with no fill each network fails in
        // turn.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, failedClosed[0]);
        assertEquals(0, failedClosed[1]);
        assertFalse(manager.loadingDialog.isShowing());
    }

    @Test
    public void playInstallTriesAdMobFirstAndStillFallsThroughToOnAdFailed() {
        // Marks the app as installed from the Play store package, which the ad manager checks
        // before choosing its first step.
        activity.getPackageManager().setInstallerPackageName(activity.getPackageName(), "com.android.vending");
        // Cleared so the assertion below can only pass if the AdMob step set the value again.
        BaseApplication.startDate = null;

        activity.adManager.showInterstitial(callback);
        shadowOf(Looper.getMainLooper()).idle();

        // The AdMob step marks its start time; its no fill leads on to IronSource and Facebook.
        assertNotNull(BaseApplication.startDate);
        assertEquals(1, failedClosed[0]);
        assertEquals(0, failedClosed[1]);
    }

    @Test
    public void bannerWithNoFillHidesItsContainer() {
        Activity host = activity;
        FrameLayout container = new FrameLayout(host);
        TextView placeHolder = new TextView(host);
        // A fresh manager, apart from the activity's own, so its banner fields start empty.
        AdManager manager = new AdManager(host);

        manager.loadBanner(container, placeHolder);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(manager.facebookBannerFailed);
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.GONE, placeHolder.getVisibility());
        // The ironSourceBanner is hidden too, through BannerUiRunnable action 1.
        assertEquals(View.GONE, manager.ironSourceBanner.getVisibility());
    }

    @Test
    public void consentFormIsShownOnlyWhileConsentIsRequired() {
        // A one-element array, so the anonymous ConsentInformation sees the status change made
        // later in the test.
        int[] status = {ConsentInformation.ConsentStatus.NOT_REQUIRED};
        activity.consentInformation = new ConsentInformation() {
            @Override
            public void requestConsentInfoUpdate(Activity a, com.google.android.ump.ConsentRequestParameters p,
                    OnConsentInfoUpdateSuccessListener s, OnConsentInfoUpdateFailureListener f) {
            }

            @Override
            public int getConsentStatus() {
                return status[0];
            }

            @Override
            public boolean isConsentFormAvailable() {
                return true;
            }
        };
        Object[] shownWith = new Object[1];
        // The fake form records the listener passed to it when shown, and leaves the slot null if
        // it is never shown.
        ConsentForm form = (a, listener) -> shownWith[0] = listener;

        new ConsentLoadCallback(activity, 0).onConsentFormLoadSuccess(form);
        assertSame(form, activity.consentForm);
        // While consent is NOT_REQUIRED the form is stored on the activity but never shown.
        assertNull(shownWith[0]);

        status[0] = ConsentInformation.ConsentStatus.REQUIRED;
        new ConsentLoadCallback(activity, 0).onConsentFormLoadSuccess(form);
        assertTrue(shownWith[0] instanceof ConsentDismissListener);
    }
}

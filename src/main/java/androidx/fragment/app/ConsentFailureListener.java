/*
 * One object serves both consent failure hooks, info update and form load. Both bodies are empty,
 * so the FormError goes unused and neither a retry nor a message follows.
 */
package androidx.fragment.app;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

/**
 * Consent failures on the start screen: the screen carries on without a consent form.
 */
public final class ConsentFailureListener implements ConsentInformation.OnConsentInfoUpdateFailureListener,
        UserMessagingPlatform.OnConsentFormLoadFailureListener {
    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
    }

    @Override
    public final void onConsentFormLoadFailure(FormError formError) {
    }
}

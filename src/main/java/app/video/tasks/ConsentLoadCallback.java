/*
 * Stores a loaded consent form on the main activity and shows it at once only when the activity's
 * consent status is still REQUIRED, with dismissal handled by a ConsentDismissListener.
 */
package app.video.tasks;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import consent.ConsentDismissListener;

import app.zallavo.ui.activities.MainActivity;

/**
 * Consent form callback. Target must be the MainActivity that asked for the form.
 */
public final class ConsentLoadCallback implements UserMessagingPlatform.OnConsentFormLoadSuccessListener {

	private final int type;

	private final Object target;

	public ConsentLoadCallback(final Object target, final int type) {
		this.type = type;
		this.target = target;
	}

	@Override
	public final void onConsentFormLoadSuccess(final ConsentForm consentForm) {
		final MainActivity activity = (MainActivity) target;
		// Kept on the activity whether or not it is shown below.
		activity.consentForm = consentForm;
		if (activity.consentInformation.getConsentStatus()==ConsentInformation.ConsentStatus.REQUIRED) {
			consentForm.show(activity, new ConsentDismissListener(activity));
		}
	}
}

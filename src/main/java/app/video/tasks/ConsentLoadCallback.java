package app.video.tasks;

import android.database.Cursor;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.inappmessaging.internal.CampaignCacheClient;
import com.google.firebase.inappmessaging.internal.DisplayCallbacksImpl;
import com.google.firebase.inappmessaging.internal.TestDeviceHelper;
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse;

import consent.ConsentDismissListener;

import functions.MapFunction;
import functions.ValueConsumer;

import app.zallavo.ui.activities.MainActivity;

/**
 * Multi-interface callback. Type picks the branch in accept and apply, and target must match the
 * cast each branch makes.
 */
public final class ConsentLoadCallback implements SynchronizationGuard.CriticalSection, SQLiteEventStore.a_2, MapFunction,
		UserMessagingPlatform.OnConsentFormLoadSuccessListener, ValueConsumer {

	private final int type;

	private final Object target;

	public ConsentLoadCallback(final Object target, final int type) {
		this.type = type;
		this.target = target;
	}

	@Override
	public final void onConsentFormLoadSuccess(final ConsentForm consentForm) {
		final MainActivity activity = (MainActivity) target;
		activity.consentForm = consentForm;
		// The loaded form is always kept on the activity but shown only when the consent status is
		// REQUIRED.
		if (activity.consentInformation.getConsentStatus()==ConsentInformation.ConsentStatus.REQUIRED) {
			consentForm.show(activity, new ConsentDismissListener(activity));
		}
	}

	@Override
	public final void accept(final Object o) {
		switch (type) {
			// Type 0 treats the value as a fetch error. Any other type treats it as a campaign
			// response.
			case 0: CampaignCacheClient.e((CampaignCacheClient) target, (Throwable) o);
				return;
			default:	((TestDeviceHelper) target).processCampaignFetch((FetchEligibleCampaignsResponse) o);
		}
	}

	@Override
	public final Object apply(final Object throwable) {
		switch (type) {
			// Here type 1 selects the cursor branch. Unlike in accept, 0 and every other value
			// take the error branch.
			case 1: return SQLiteEventStore.q((SQLiteEventStore) target, (Cursor) throwable);
			default:	return DisplayCallbacksImpl.c((TaskCompletionSource) target, (Throwable) throwable);
		}
	}

	@Override
	public final Object execute() {
		return WorkInitializer.a((WorkInitializer) target);
	}
}

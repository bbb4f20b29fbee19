/*
 * Reacts to the consent form closing by asking the User Messaging Platform to load a new form for
 * the activity. ConsentLoadCallback in case 0 receives the loaded form, and ConsentFailureListener
 * receives any load failure. The formError argument is ignored, so the reload happens whether the
 * form closed normally or with an error.
 */
package consent;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

import androidx.fragment.app.ConsentFailureListener;

import app.video.tasks.ConsentLoadCallback;
import app.zallavo.ui.activities.MainActivity;

/**
 * After the consent form closes a fresh one is loaded; ConsentLoadCallback shows it again while
 * consent is still required.
 */
public final class ConsentDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final MainActivity activity;

    public ConsentDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        UserMessagingPlatform.loadConsentForm(activity, new ConsentLoadCallback(activity, 0), new ConsentFailureListener());
    }
}

/*
 * Carries an untyped owner so one class can serve two screens, and a wrong owner makes a method's
 * cast throw ClassCastException. onConsentInfoUpdateSuccess runs as the consent information
 * listener. run runs as a TaskRunner task whose emitter gets either the saved path or the error.
 */
package listeners;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import androidx.fragment.app.ConsentFailureListener;

import app.video.tasks.ConsentLoadCallback;
import app.zallavo.ui.activities.MainActivity;

import async.TaskEmitter;
import async.TaskRunner;

import maa.remove_video_background.ui.activities.image.ApplyImageBackgroundActivity;

import sources.ActivityBitmapSource;

/**
 * One listener for two screens; each method casts owner to the screen it serves. On the start
 * screen it answers the consent update, on the apply-image screen it is the save with the
 * background.
 */
public final class ActivityListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener, TaskRunner.Task {
    public final Object owner;

    public ActivityListener(Object owner) {
        this.owner = owner;
    }

    /**
     * When a consent form is available it is loaded; ConsentLoadCallback shows it if consent is
     * required.
     */
    @Override
    public final void onConsentInfoUpdateSuccess() {
        MainActivity activity = (MainActivity) owner;
        // With no form available, nothing is loaded and nothing is shown.
        if (activity.consentInformation.isConsentFormAvailable()) {
            UserMessagingPlatform.loadConsentForm(activity, new ConsentLoadCallback(activity, 0), new ConsentFailureListener());
        }
    }

    /**
     * Saves the background with the cut-out as placed and reports the file's path.
     */
    @Override
    public final void run(TaskEmitter listener) {
        // Any exception from the cast or the save is passed to onError instead of escaping the
        // task.
        try {
            listener.onSuccess(ActivityBitmapSource.save((ApplyImageBackgroundActivity) owner, true));
        } catch (Exception e) {
            listener.onError(e);
        }
    }
}

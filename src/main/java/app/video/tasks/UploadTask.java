/*
 * Adapts one owner and argument pair to two callbacks. As a critical section, execute treats them
 * as an Uploader and an Iterable for Uploader.g. As a map function, apply treats them as an
 * InAppMessageStreamManager and a String, with the transaction passed as campaign content. Only
 * the method matching the owner's type works, since the other cast throws.
 */
package app.video.tasks;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager;
import com.google.internal.firebase.inappmessaging.v1.CampaignProto;

import functions.MapFunction;

public final class UploadTask implements SynchronizationGuard.CriticalSection, MapFunction {

	private final Object owner;

	private final Object argument;

	public UploadTask(final Object owner, final Object argument) {
		this.owner = owner;
		this.argument = argument;
	}

	@Override
	public final Object execute() {
		return Uploader.g((Uploader) owner, (Iterable) argument);
	}

	@Override
	public final Object apply(final Object transaction) {
		return InAppMessageStreamManager.b((InAppMessageStreamManager) owner, (String) argument, (CampaignProto.ThickContent) transaction);
	}
}

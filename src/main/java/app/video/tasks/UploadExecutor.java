/*
 * Holds an Uploader and a map so that their call to Uploader.c can run as a SynchronizationGuard
 * critical section, and execute returns that call's result.
 */
package app.video.tasks;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.HashMap;
import java.util.Map;

public final class UploadExecutor implements SynchronizationGuard.CriticalSection {

	private final Uploader uploader;

	private final Map data;

	public UploadExecutor(final Uploader uploader, final HashMap data) {
		this.uploader = uploader;
		this.data = data;
	}

	@Override
	public final Object execute() {
		return Uploader.c(uploader, data);
	}
}

package app.video.tasks;

import android.app.job.JobParameters;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import maa.remove_video_background.R;

import app.handlers.SaveTransparentImageCallback;

import dialogs.AdLoadingDialog;

import utils.FileUtils;
import utils.ResourceUtils;

import hooks.SaveHooks;

/**
 * The type picks the action: 0 forwards to the job scheduler service, anything else handles a
 * finished save. Target and argument must fit that case, or the casts throw.
 */
public final class DispatchTask implements Runnable {

	private final int type;

	private final Object target;

	private final Object argument;

	public DispatchTask(final int type, final Object target, final Object argument) {
		this.type = type;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final void run() {
		switch (type) {
			case 0: JobInfoSchedulerService.a((JobInfoSchedulerService) target, (JobParameters) argument);
				return;
			default:	final SaveTransparentImageCallback activity = (SaveTransparentImageCallback) target;
				final String path = (String) argument;

				final AdLoadingDialog interstitialAd = activity.activity.interstitialAd;
				// The dialog is dismissed even when the save produced no path.
				if (interstitialAd!=null&&interstitialAd.isShowing()) {
					activity.activity.interstitialAd.dismiss();
				}
				if (!(path==null)&&!path.isEmpty()) {
					FileUtils.scanFile(path);
					ToastUtils.a(ResourceUtils.getString(R.string.image_saved), 0);
					SaveHooks.onImageSaved();
				}
		}
	}
}

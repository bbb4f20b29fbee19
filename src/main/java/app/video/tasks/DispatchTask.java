/*
 * Reacts to a finished image save. Every type value takes the default branch, which closes the
 * activity's loading dialog if it is open. For a non-empty saved path, it then passes the path to
 * FileHelper.scanFile, shows the image-saved toast and calls the save hook.
 */
package app.video.tasks;

import com.blankj.utilcode.util.ToastUtils;

import maa.remove_video_background.R;

import app.handlers.SaveTransparentImageCallback;

import dialogs.AdLoadingDialog;

import helpers.FileHelper;
import resources.ResourceUtils;

import hooks.SaveHooks;

/**
 * Handles a finished save of the apply-image screen. Target and argument must fit that case, or
 * the casts throw.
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
			default:	final SaveTransparentImageCallback saveCallback = (SaveTransparentImageCallback) target;
				final String path = (String) argument;

				final AdLoadingDialog loadingDialog = saveCallback.activity.loadingDialog;
				// The dialog may be null or already hidden; both cases skip dismiss.
				if (loadingDialog!=null&&loadingDialog.isShowing()) {
					saveCallback.activity.loadingDialog.dismiss();
				}
				// A null or empty path skips scanning, the toast and the hook, though the dialog
				// is still dismissed above.
				if (!(path==null)&&!path.isEmpty()) {
					FileHelper.scanFile(path);
					ToastUtils.showShort(ResourceUtils.getString(R.string.image_saved));
					SaveHooks.onImageSaved();
				}
		}
	}
}

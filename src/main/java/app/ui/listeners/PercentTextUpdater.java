/*
 * Runnable that writes into the loading dialog's progress text the string StringFormatter.concat
 * builds from an empty prefix, value and a percent sign.
 */
package app.ui.listeners;

import maa.remove_video_background.ui.activities.video.ApplyVideoBackgroundActivity;

import dialogs.AdLoadingDialog;
import formatting.StringFormatter;

public final class PercentTextUpdater implements Runnable {
    public final ApplyVideoBackgroundActivity activity;
    public final long value;

    public PercentTextUpdater(ApplyVideoBackgroundActivity activity, long value) {
        this.activity = activity;
        this.value = value;
    }

    @Override
    public final void run() {
        // loadingDialog is not null-checked, so the dialog must exist before this runs.
        AdLoadingDialog loadingDialog = activity.loadingDialog;
        String text = StringFormatter.concat("", value, "%");
        loadingDialog.progressText.setText(text);
    }
}

/*
 * Wires the start screen's info button to the activity's shared infoDialog. A click in mode 1
 * shows the app name and info message with OK and Close labels and passes this object as listener,
 * and either button only dismisses the dialog. Other modes do nothing.
 */
package buttons;

import android.view.View;

import app.zallavo.ui.activities.MainActivity;

import dialogs.ConfirmDialog;

import maa.remove_video_background.R;

/**
 * Info button of the start screen; the int picks the case. 1: shows what the app does in the
 * screen's confirm dialog, which either button closes.
 */
public final class InfoClickListener implements View.OnClickListener, ConfirmDialog.Listener {
    public final MainActivity activity;
    public final int mode;

    public InfoClickListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 1) {
            activity.infoDialog.show(R.string.app_name, R.string.info_msg, R.string.ok, R.string.close, this);
        }
    }

    @Override
    public final void onConfirm() {
        activity.infoDialog.dismiss();
    }

    @Override
    public final void onCancel() {
        activity.infoDialog.dismiss();
    }
}

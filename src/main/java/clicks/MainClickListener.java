/*
 * Start screen click handler. In mode 0 it sets pickType to 1 before starting the activity's
 * imagePicker, so the field already holds 1 when the picker's answer comes back to the activity.
 * Other modes do nothing.
 */
package clicks;

import android.view.View;

import app.zallavo.ui.activities.MainActivity;

/**
 * Clicks of the start screen; the int picks the case. 0: import an image (pick type 1) through the
 * picker.
 */
public final class MainClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final int mode;

    public MainClickListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        if (mode == 0) {
            activity.pickType = 1;
            activity.imagePicker.start(activity);
        }
    }
}

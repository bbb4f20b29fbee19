/*
 * A dialog inflated from dialog_loading, with no title bar and not cancelable; its text views are
 * looked up once in the constructor. show sets both texts, empties any progress text left by an
 * earlier run, and shows the dialog only while the owning activity is not finishing. The
 * appContext argument is unused.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import maa.remove_video_background.R;

/**
 * Non-cancelable dialog with a title, a message and a progress text, shown while ads load and
 * while work runs.
 */
public class AdLoadingDialog extends Dialog {
    public final Activity activity;
    public final TextView titleText;
    public final TextView messageText;
    public final TextView progressText;

    public AdLoadingDialog(Context appContext, Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_loading);
        setCancelable(false);
        titleText = findViewById(R.id.loadingTitle);
        messageText = findViewById(R.id.loadingMessage);
        progressText = findViewById(R.id.progressText);
    }

    public void show(String title, String message) {
        titleText.setText(title);
        messageText.setText(message);
        progressText.setText("");
        if (!activity.isFinishing()) {
            show();
        }
    }
}

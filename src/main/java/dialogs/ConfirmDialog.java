/*
 * Reusable question dialog. The constructor inflates dialog_confirm once and makes it
 * non-cancelable, so only the buttons act on it. Each show call resets the texts from string
 * resources and replaces both click listeners, so one instance can serve different questions. The
 * appContext argument is unused.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import maa.remove_video_background.R;

/**
 * Question dialog with a positive and a negative button, each reported to the listener given to
 * show.
 */
public class ConfirmDialog extends Dialog {
    public final Activity activity;
    public final TextView titleText;
    public final TextView messageText;
    public final Button positiveButton;
    public final Button negativeButton;

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    public ConfirmDialog(Context appContext, Activity activity) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_confirm);
        setCancelable(false);
        titleText = findViewById(R.id.confirmTitle);
        messageText = findViewById(R.id.confirmMessage);
        positiveButton = findViewById(R.id.confirmYes);
        negativeButton = findViewById(R.id.confirmNo);
    }

    /**
     * All ints are string resource IDs. The buttons do not dismiss the dialog, so the listener
     * must, as InfoClickListener does. The texts and listeners are replaced even when the activity
     * is finishing and nothing is shown.
     */
    public void show(int title, int message, int positive, int negative, Listener listener) {
        titleText.setText(title);
        messageText.setText(message);
        positiveButton.setText(positive);
        negativeButton.setText(negative);
        positiveButton.setOnClickListener(v -> listener.onConfirm());
        negativeButton.setOnClickListener(v -> listener.onCancel());
        if (!activity.isFinishing()) {
            show();
        }
    }
}

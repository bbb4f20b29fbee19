/*
 * Two static helpers switch a mode button's background between the mode_selected colour and
 * transparent; the mode listeners call both to keep one button highlighted.
 */
package ads;

import android.graphics.Color;
import android.view.View;

import maa.remove_video_background.R;

/**
 * Marks the image editor's active mode button with a lighter background.
 */
public final class ButtonHighlighter {

    public static void highlight(View button) {
        button.setBackgroundColor(button.getResources().getColor(R.color.mode_selected, null));
    }

    public static void clearHighlight(View button) {
        button.setBackgroundColor(Color.TRANSPARENT);
    }
}

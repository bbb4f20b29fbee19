/*
 * Delegates to ButtonHighlighter.clearHighlight, so the idle look is a transparent background.
 */
package ads;

import android.view.View;

/**
 * Gives a mode button of the image editor its idle look.
 */
public final class ButtonUtils {

    public static void decorate(View button) {
        ButtonHighlighter.clearHighlight(button);
    }
}

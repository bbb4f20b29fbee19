/*
 * When run, it enables or disables an image-text button and sets its opacity: 1.0 when enabled,
 * 0.3 when disabled.
 */
package app.handlers;

import android.view.View;

import maa.remove_video_background.ui.views.ImageTextButton;

public final class EnableButtonAltRunnable implements Runnable {
    public final ImageTextButton button;
    public final boolean enabled;

    public EnableButtonAltRunnable(ImageTextButton imageTextButton, boolean enabled) {
        this.button = imageTextButton;
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        button.setEnabled(enabled);
        // For example, enabled=false gives a disabled button at 30% opacity.
        button.setAlpha(enabled ? 1.0f : 0.3f);
    }
}

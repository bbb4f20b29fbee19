/*
 * Switches the image editor into brush-erase mode, the counterpart of the magic-mode listener. The
 * offset row is shown and the threshold row hidden. The radius and offset bars are enabled and the
 * threshold ones dimmed. The mask view is set to editing in mode 1, and the touch button is left
 * as the single activated and highlighted mode button.
 */
package app.handlers;

import android.view.View;

import maa.remove_video_background.ui.activities.image.ImageBackgroundRemoverActivity;

import ads.ButtonHighlighter;

public final class TouchModeClickListener implements View.OnClickListener {
    public final ImageBackgroundRemoverActivity activity;

    public TouchModeClickListener(ImageBackgroundRemoverActivity imageBackgroundRemoverActivity) {
        this.activity = imageBackgroundRemoverActivity;
    }

    @Override
    public final void onClick(View view) {
        // Does nothing when touch mode is already active, so repeated taps keep the current seek
        // values.
        if (!activity.touchButton.isActivated()) {
            // Only the offset controls stay shown in this mode.
            activity.offsetSeekLayout.setVisibility(View.VISIBLE);
            activity.thresholdSeekLayout.setVisibility(View.GONE);
            // The radius is live in this mode because brush strokes use it as the erase circle's
            // radius and as half the line width.
            activity.radiusSeekBar.setEnabled(true);
            activity.radiusSeekBar.setAlpha(1.0f);
            activity.offsetSeekBar.setEnabled(true);
            activity.offsetSeekBar.setAlpha(1.0f);
            activity.thresholdSeekBar.setEnabled(false);
            // Controls for the active mode are enabled at full alpha; the rest are disabled and
            // dimmed to 0.3.
            activity.thresholdSeekBar.setAlpha(0.3f);
            activity.secondOffsetSeekBar.setEnabled(false);
            activity.secondOffsetSeekBar.setAlpha(0.3f);
            // Progress is the offset plus 300; an offset of 0 shows as progress 300, and -300 as
            // 0.
            activity.offsetSeekBar.setProgress(activity.maskView.getOffset() + 300);
            // Editing on ends pan-and-zoom, so drags erase instead of moving the picture.
            activity.maskView.setEditing(true);
            // Mode 1 pairs with the touch button; magic mode uses 2.
            activity.maskView.setMode(1);
            activity.maskView.invalidate();
            activity.touchButton.setActivated(true);
            activity.magicButton.setActivated(false);
            // Zoom is deactivated too, so only one mode button stays on whichever mode was active
            // before.
            activity.zoomButton.setActivated(false);
            ButtonHighlighter.clearHighlight(activity.magicButton);
            ButtonHighlighter.clearHighlight(activity.zoomButton);
            // Highlighted last, after both others are cleared, so only the touch button shows the
            // selected colour.
            ButtonHighlighter.highlight(activity.touchButton);
        }
    }
}

/*
 * Switches the image editor into flood-clear mode. The mask view is set to editing in mode 2, and
 * the threshold row replaces the offset row. The seek bars are enabled or dimmed to match, and the
 * magic button becomes the only activated and highlighted mode button. That activated state is the
 * current-mode flag read by the guard.
 */
package app.handlers;

import android.view.View;

import maa.remove_video_background.ui.activities.image.ImageBackgroundRemoverActivity;

import ads.ButtonHighlighter;

public final class MagicModeClickListener implements View.OnClickListener {
    public final ImageBackgroundRemoverActivity activity;

    public MagicModeClickListener(ImageBackgroundRemoverActivity imageBackgroundRemoverActivity) {
        this.activity = imageBackgroundRemoverActivity;
    }

    @Override
    public final void onClick(View view) {
        // Does nothing when magic mode is already active, so repeated taps keep the current seek
        // values.
        if (!activity.magicButton.isActivated()) {
            // Progress is the offset plus 300; an offset of 0 shows as progress 300, and -300 as
            // 0.
            activity.secondOffsetSeekBar.setProgress(activity.maskView.getOffset() + 300);
            // Editing on takes the mask view out of pan-and-zoom, so taps reach the clear code.
            activity.maskView.setEditing(true);
            // Mode 2 pairs with the magic button; touch mode uses 1.
            activity.maskView.setMode(2);
            activity.maskView.invalidate();
            // Only the threshold controls stay shown in this mode.
            activity.offsetSeekLayout.setVisibility(View.GONE);
            activity.thresholdSeekLayout.setVisibility(View.VISIBLE);
            activity.thresholdSeekBar.setEnabled(true);
            activity.thresholdSeekBar.setAlpha(1.0f);
            activity.secondOffsetSeekBar.setEnabled(true);
            activity.secondOffsetSeekBar.setAlpha(1.0f);
            activity.offsetSeekBar.setEnabled(false);
            // Controls for the active mode are enabled at full alpha; the rest are disabled and
            // dimmed to 0.3.
            activity.offsetSeekBar.setAlpha(0.3f);
            activity.radiusSeekBar.setEnabled(false);
            activity.radiusSeekBar.setAlpha(0.3f);
            activity.magicButton.setActivated(true);
            // Exactly one of the three mode buttons stays activated, matching the mask view's
            // mode.
            activity.touchButton.setActivated(false);
            activity.zoomButton.setActivated(false);
            ButtonHighlighter.clearHighlight(activity.zoomButton);
            ButtonHighlighter.clearHighlight(activity.touchButton);
            // Highlighted after both others are cleared, so only this button shows the selected
            // colour.
            ButtonHighlighter.highlight(activity.magicButton);
        }
    }
}

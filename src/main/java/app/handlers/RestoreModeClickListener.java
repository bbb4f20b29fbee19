package app.handlers;

import android.view.View;

import maa.remove_video_background.ui.activities.image.ImageBackgroundRemoverActivity;

import ads.ButtonHighlighter;

public final class RestoreModeClickListener implements View.OnClickListener {
    public final ImageBackgroundRemoverActivity activity;

    public RestoreModeClickListener(ImageBackgroundRemoverActivity imageBackgroundRemoverActivity) {
        this.activity = imageBackgroundRemoverActivity;
    }

    @Override
    public final void onClick(View view) {
        ImageBackgroundRemoverActivity imageBackgroundRemoverActivity = this.activity;
        // Does nothing when touch mode is already active, so repeated taps keep the current seek
        // values.
        if (!imageBackgroundRemoverActivity.touchButton.isActivated()) {
            // 0 is View.VISIBLE and 8 is View.GONE; only the offset controls stay shown in this
            // mode.
            imageBackgroundRemoverActivity.offsetSeekLayout.setVisibility(0);
            imageBackgroundRemoverActivity.thresholdSeekLayout.setVisibility(8);
            imageBackgroundRemoverActivity.radiusSeekBar.setEnabled(true);
            imageBackgroundRemoverActivity.radiusSeekBar.setAlpha(1.0f);
            imageBackgroundRemoverActivity.offsetSeekBar.setEnabled(true);
            imageBackgroundRemoverActivity.offsetSeekBar.setAlpha(1.0f);
            imageBackgroundRemoverActivity.thresholdSeekBar.setEnabled(false);
            // Controls for the active mode are enabled at full alpha; the rest are disabled and
            // dimmed to 0.3.
            imageBackgroundRemoverActivity.thresholdSeekBar.setAlpha(0.3f);
            imageBackgroundRemoverActivity.secondOffsetSeekBar.setEnabled(false);
            imageBackgroundRemoverActivity.secondOffsetSeekBar.setAlpha(0.3f);
            // Progress is the offset plus 300; an offset of 0 shows as progress 300, and -300 as
            // 0.
            imageBackgroundRemoverActivity.offsetSeekBar.setProgress(imageBackgroundRemoverActivity.maskView.getOffset() + 300);
            imageBackgroundRemoverActivity.maskView.setEditing(true);
            // Mode 1 pairs with the touch button; erase mode uses 2.
            imageBackgroundRemoverActivity.maskView.setMode(1);
            imageBackgroundRemoverActivity.maskView.invalidate();
            imageBackgroundRemoverActivity.touchButton.setActivated(true);
            imageBackgroundRemoverActivity.magicButton.setActivated(false);
            imageBackgroundRemoverActivity.zoomButton.setActivated(false);
            ButtonHighlighter.clearHighlight(imageBackgroundRemoverActivity.magicButton);
            ButtonHighlighter.clearHighlight(imageBackgroundRemoverActivity.zoomButton);
            ButtonHighlighter.highlight(imageBackgroundRemoverActivity.touchButton);
        }
    }
}

package app.handlers;

import android.view.View;

import maa.remove_video_background.ui.activities.image.ImageBackgroundRemoverActivity;

import ads.ButtonHighlighter;

public final class EraseModeClickListener implements View.OnClickListener {
    public final ImageBackgroundRemoverActivity activity;

    public EraseModeClickListener(ImageBackgroundRemoverActivity imageBackgroundRemoverActivity) {
        this.activity = imageBackgroundRemoverActivity;
    }

    @Override
    public final void onClick(View view) {
        ImageBackgroundRemoverActivity imageBackgroundRemoverActivity = this.activity;
        // Does nothing when magic mode is already active, so repeated taps keep the current seek
        // values.
        if (!imageBackgroundRemoverActivity.magicButton.isActivated()) {
            // Progress is the offset plus 300; an offset of 0 shows as progress 300, and -300 as
            // 0.
            imageBackgroundRemoverActivity.secondOffsetSeekBar.setProgress(imageBackgroundRemoverActivity.maskView.getOffset() + 300);
            imageBackgroundRemoverActivity.maskView.setEditing(true);
            // Mode 2 pairs with the magic button; restore mode uses 1.
            imageBackgroundRemoverActivity.maskView.setMode(2);
            imageBackgroundRemoverActivity.maskView.invalidate();
            // 8 is View.GONE and 0 is View.VISIBLE; only the threshold controls stay shown in this
            // mode.
            imageBackgroundRemoverActivity.offsetSeekLayout.setVisibility(8);
            imageBackgroundRemoverActivity.thresholdSeekLayout.setVisibility(0);
            imageBackgroundRemoverActivity.thresholdSeekBar.setEnabled(true);
            imageBackgroundRemoverActivity.thresholdSeekBar.setAlpha(1.0f);
            imageBackgroundRemoverActivity.secondOffsetSeekBar.setEnabled(true);
            imageBackgroundRemoverActivity.secondOffsetSeekBar.setAlpha(1.0f);
            imageBackgroundRemoverActivity.offsetSeekBar.setEnabled(false);
            // Controls for the active mode are enabled at full alpha; the rest are disabled and
            // dimmed to 0.3.
            imageBackgroundRemoverActivity.offsetSeekBar.setAlpha(0.3f);
            imageBackgroundRemoverActivity.radiusSeekBar.setEnabled(false);
            imageBackgroundRemoverActivity.radiusSeekBar.setAlpha(0.3f);
            imageBackgroundRemoverActivity.magicButton.setActivated(true);
            imageBackgroundRemoverActivity.touchButton.setActivated(false);
            imageBackgroundRemoverActivity.zoomButton.setActivated(false);
            ButtonHighlighter.clearHighlight(imageBackgroundRemoverActivity.zoomButton);
            ButtonHighlighter.clearHighlight(imageBackgroundRemoverActivity.touchButton);
            ButtonHighlighter.highlight(imageBackgroundRemoverActivity.magicButton);
        }
    }
}

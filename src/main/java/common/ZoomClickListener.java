/*
 * Puts the image editor in zoom mode. The first click turns off editing in the mask view,
 * activates zoom and deactivates touch and magic, then moves the highlight to the zoom button.
 * While zoom is already activated a click does nothing. The type argument is unused.
 */
package common;

import android.view.View;

import ads.ButtonHighlighter;

import maa.remove_video_background.ui.activities.image.ImageBackgroundRemoverActivity;

/**
 * Zoom mode of the image editor (case 1): touches move and scale the picture, nothing is erased.
 */
public final class ZoomClickListener implements View.OnClickListener {
    public final ImageBackgroundRemoverActivity activity;

    public ZoomClickListener(ImageBackgroundRemoverActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.zoomButton.isActivated()) {
            activity.maskView.setEditing(false);
            activity.zoomButton.setActivated(true);
            activity.touchButton.setActivated(false);
            activity.magicButton.setActivated(false);
            ButtonHighlighter.clearHighlight(activity.touchButton);
            ButtonHighlighter.clearHighlight(activity.magicButton);
            ButtonHighlighter.highlight(activity.zoomButton);
        }
    }
}

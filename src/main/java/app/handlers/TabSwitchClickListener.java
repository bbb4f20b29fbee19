/*
 * Switches the apply screen's panel to the image tab. It hides the gradient panel, moves the
 * underline to the image tab, shows the image panel and fills the background list with image URLs.
 */
package app.handlers;

import android.view.View;

import maa.remove_video_background.R;
import maa.remove_video_background.ui.activities.image.ApplyImageBackgroundActivity;

import adapters.BackgroundAdapter;
import backgrounds.BackgroundTask;

public final class TabSwitchClickListener implements View.OnClickListener {
    public final ApplyImageBackgroundActivity activity;
    public TabSwitchClickListener(ApplyImageBackgroundActivity applyImageBackgroundActivity) {
        this.activity = applyImageBackgroundActivity;
    }

    @Override
    public final void onClick(View view) {
        // This runs only while the image tab is hidden; tapping the tab already shown does
        // nothing.
        if (activity.imageContainer.getVisibility() == View.GONE) {
            activity.gradientContainer.setVisibility(View.GONE);
            // The bottom_line drawable marks the active tab, while the gradient tab's background
            // reverts to plain black.
            activity.imageTab.setBackgroundResource(R.drawable.bottom_line);
            activity.gradientTab.setBackgroundResource(R.color.black);
            activity.imageContainer.setVisibility(View.VISIBLE);
            // A new adapter is built on each switch, using the list from getImageUrls(true) and a
            // BackgroundTask bound to the activity.
            activity.backgroundList.setAdapter(new BackgroundAdapter(activity.getApplicationContext(), app.util.MediaUtilsKt.getImageUrls(true), new BackgroundTask(activity)));
        }
    }
}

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
        ApplyImageBackgroundActivity applyImageBackgroundActivity = this.activity;
        // 8 is View.GONE, so this runs only while the image tab is hidden; tapping the tab already
        // shown does nothing.
        if (applyImageBackgroundActivity.imageContainer.getVisibility() == 8) {
            applyImageBackgroundActivity.gradientContainer.setVisibility(8);
            applyImageBackgroundActivity.imageTab.setBackgroundResource(R.drawable.bottom_line);
            applyImageBackgroundActivity.gradientTab.setBackgroundResource(R.color.black);
            applyImageBackgroundActivity.imageContainer.setVisibility(0);
            // A new adapter is built on every switch, so the list reloads its items each time the
            // image tab opens.
            applyImageBackgroundActivity.backgroundList.setAdapter(new BackgroundAdapter(applyImageBackgroundActivity.getApplicationContext(), app.util.MediaUtilsKt.getImageUrls(true), new BackgroundTask(applyImageBackgroundActivity)));
        }
    }
}

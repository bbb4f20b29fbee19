/*
 * Switches the bottom panel of the video-background screen back to pictures, mirroring the
 * gradient tab: the panels and tab underline swap, and a new adapter is built whose picks go to a
 * BackgroundTask for this activity.
 */
package tabs;

import android.view.View;

import adapters.BackgroundAdapter;
import app.util.MediaUtilsKt;
import backgrounds.BackgroundTask;
import maa.remove_video_background.R;
import maa.remove_video_background.ui.activities.video.ApplyVideoBackgroundActivity;

/**
 * Case 1: the apply-video screen's image tab. A tap while the gradient list shows brings back the
 * picture list, loaded anew.
 */
public final class ImageTabClickListener implements View.OnClickListener {
    public final ApplyVideoBackgroundActivity activity;

    public ImageTabClickListener(ApplyVideoBackgroundActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Acts only when the picture panel is hidden, so a tap on the active tab does nothing.
        if (activity.imageContainer.getVisibility() == View.GONE) {
            activity.gradientContainer.setVisibility(View.GONE);
            activity.imageTab.setBackgroundResource(R.drawable.bottom_line);
            activity.gradientTab.setBackgroundResource(R.color.black);
            activity.imageContainer.setVisibility(View.VISIBLE);
            activity.backgroundRecycler.setAdapter(new BackgroundAdapter(activity.getApplicationContext(), MediaUtilsKt.getImageUrls(false), new BackgroundTask(activity)));
        }
    }
}

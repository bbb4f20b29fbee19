/*
 * Switches the bottom panel of the video-background screen to gradients and turns a picked
 * gradient into an image file. onClick hides the picture panel, moves the underline to the
 * gradient tab and installs an adapter that calls back into this same object; onGradientSelected
 * renders the gradient, writes it and passes the path on.
 */
package selectors;

import android.graphics.Bitmap;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.video.tasks.VideoPlayerCallback;
import drawables.GradientAdapter;
import maa.remove_video_background.R;
import maa.remove_video_background.ui.activities.video.ApplyVideoBackgroundActivity;
import maa.zallavo.utils.pojos.GradientHolder;

/**
 * Case 1: the apply-video screen's gradient tab. A tap shows the gradient list; a chosen gradient
 * is drawn the size of the preview into a cache file, whose path the screen loads as the
 * background.
 */
public final class GradientTabClickListener implements View.OnClickListener, GradientAdapter.Listener {
    public final ApplyVideoBackgroundActivity activity;

    public GradientTabClickListener(ApplyVideoBackgroundActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Acts only when the gradient panel is hidden, so repeat taps keep the current adapter.
        if (activity.gradientContainer.getVisibility() == View.GONE) {
            activity.imageContainer.setVisibility(View.GONE);
            activity.gradientTab.setBackgroundResource(R.drawable.bottom_line);
            activity.imageTab.setBackgroundResource(R.color.black);
            activity.gradientContainer.setVisibility(View.VISIBLE);
            activity.gradientRecycler.setAdapter(new GradientAdapter(GradientAdapter.GRADIENTS, this));
        }
    }

    @Override
    public final void onGradientSelected(GradientHolder gradient) {
        Bitmap bitmap = GradientAdapter.toBitmap(gradient, activity.renderView.getWidth(), activity.renderView.getHeight());
        // The name joins both colors without their first character, e.g. #112233 and #445566 give
        // gradient_112233445566.png; the same pair rewrites one file at the current preview size.
        File file = new File(activity.getCacheDir(), "gradient_" + gradient.getStartColor().substring(1) + gradient.getEndColor().substring(1) + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // If the write fails, the user sees a toast and the background stays as it was.
            ToastUtils.showShort(R.string.something_went_wrong);
            return;
        }
        new VideoPlayerCallback(activity).onResult(file.getAbsolutePath());
    }
}

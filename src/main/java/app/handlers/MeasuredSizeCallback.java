/*
 * Runs after the temporary gallery image view has been measured. It resizes the images container
 * to that view's measured size, fades in the container layout and clears and hides the temporary
 * view. One second later it posts DismissLoadingRunnable with argument 2.
 */
package app.handlers;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import maa.remove_video_background.R;
import maa.remove_video_background.ui.activities.image.ApplyImageBackgroundActivity;

import r6.DismissLoadingRunnable;
import u2.OnViewMeasuredListener;

public final class MeasuredSizeCallback implements OnViewMeasuredListener {
    public final TempImageTarget parent;
    public final ImageView imageView;
    public MeasuredSizeCallback(TempImageTarget tempImageTarget, ImageView imageView, Bitmap bitmap) {
        this.parent = tempImageTarget;
        this.imageView = imageView;
    }

    @Override
    public final void onViewMeasured(View v) {
        ApplyImageBackgroundActivity activity = parent.activity;
        // These are the temporary view's sizes, so the container takes on the displayed size of
        // the chosen gallery image.
        int width = v.getMeasuredWidth();
        int height = v.getMeasuredHeight();
        // The log uses the tag SIZE_WRAPPER, both for this source size and for the container size
        // below.
        Log.d("SIZE_WRAPPER", width + " / " + height);
        activity.extraLayout = activity.findViewById(R.id.imagesContainer);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.END_OF);
        // The resized container stays centred.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        activity.extraLayout.setLayoutParams(params);
        YoYo.with(Techniques.FadeIn).playOn(activity.containerLayout);
        // This logs the container's last measurement; the new params only take effect after the
        // next layout pass.
        Log.d("SIZE_WRAPPER", activity.extraLayout.getMeasuredWidth() + " / " + activity.extraLayout.getMeasuredHeight());
        imageView.setImageBitmap(null);
        // The temporary view is cleared and hidden (INVISIBLE), which keeps its layout space but
        // not its image.
        imageView.setVisibility(View.INVISIBLE);
        // new Handler() binds to the calling thread's looper, here the UI thread, since this runs
        // from a view post.
        new Handler().postDelayed(new DismissLoadingRunnable(activity, 2), 1000);
    }
}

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

/**
 * Takes the measured size of a view and gives the images container exactly that width and height.
 */
public final class MeasuredSizeCallback implements OnViewMeasuredListener {
    public final TempImageTarget parent;
    public final ImageView imageView;
    public MeasuredSizeCallback(TempImageTarget tempImageTarget, ImageView imageView, Bitmap medianBitmap) {
        this.parent = tempImageTarget;
        this.imageView = imageView;
    }

    @Override
    public final void onViewMeasured(View v) {
        ApplyImageBackgroundActivity applyImageBackgroundActivity = parent.activity;
        int width = v.getMeasuredWidth();
        int height = v.getMeasuredHeight();
        Log.d("SIZE_WRAPPER", width + " / " + height);
        applyImageBackgroundActivity.extraLayout = (RelativeLayout) applyImageBackgroundActivity.findViewById(R.id.imagesContainer);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(RelativeLayout.END_OF);
        // 13 is CENTER_IN_PARENT and -1 means true, so the resized container stays centred.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        applyImageBackgroundActivity.extraLayout.setLayoutParams(params);
        YoYo.with(Techniques.FadeIn).playOn(applyImageBackgroundActivity.containerLayout);
        // This logs the container's previous measurements, because new layout params take effect
        // only on the next layout pass.
        Log.d("SIZE_WRAPPER", applyImageBackgroundActivity.extraLayout.getMeasuredWidth() + " / " + applyImageBackgroundActivity.extraLayout.getMeasuredHeight());
        imageView.setImageBitmap(null);
        // The temporary view is cleared and hidden (4 is View.INVISIBLE), which keeps its layout
        // space but not its image.
        imageView.setVisibility(View.INVISIBLE);
        // The follow-up step runs one second later on this thread's looper.
        new Handler().postDelayed(new DismissLoadingRunnable(applyImageBackgroundActivity, 2), 1000);
    }
}

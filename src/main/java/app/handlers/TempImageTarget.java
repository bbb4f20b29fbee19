/*
 * Glide target for a picture picked from the gallery. It marks the background source as
 * USER_GALLERY and shows the bitmap in a temporary image view. After that view is laid out,
 * MeasuredSizeCallback sizes the container.
 */
package app.handlers;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import maa.remove_video_background.R;
import maa.remove_video_background.ui.activities.image.ApplyImageBackgroundActivity;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import u2.MeasuredViewRunnable;

public final class TempImageTarget extends CustomTarget {
    public final ApplyImageBackgroundActivity activity;
    public TempImageTarget(ApplyImageBackgroundActivity applyImageBackgroundActivity) {
        super(1500, 1500);
        this.activity = applyImageBackgroundActivity;
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        // USER_GALLERY differs from the URL that AdCloseCallback checks, so saving with a gallery
        // background produces a composited image.
        this.activity.backgroundSource = "USER_GALLERY";
        ImageView view = this.activity.findViewById(R.id.tempImageView);
        view.setImageBitmap(bitmap);
        MeasuredSizeCallback callback = new MeasuredSizeCallback(this, view, bitmap);
        // Posting to the view's queue lets the pending layout pass run first, so the measured size
        // read later reflects the new bitmap.
        view.post(new MeasuredViewRunnable(view, callback));
    }
}

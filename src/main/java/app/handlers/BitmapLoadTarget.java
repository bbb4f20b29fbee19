/*
 * Glide target that receives a background image, shows it on the apply-image screen and keeps the
 * bitmap. It records the URL the image came from.
 */
package app.handlers;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import maa.remove_video_background.ui.activities.image.ApplyImageBackgroundActivity;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class BitmapLoadTarget extends CustomTarget {
    public final ApplyImageBackgroundActivity activity;
    public final String imageUrl;
    public BitmapLoadTarget(ApplyImageBackgroundActivity applyImageBackgroundActivity, String imageUrl) {
        // The request is sized to 1500 by 1500 pixels.
        super(1500, 1500);
        this.activity = applyImageBackgroundActivity;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        // The source is recorded together with the bitmap, so AdCloseCallback later compares
        // against the URL that produced the current background.
        this.activity.backgroundSource = imageUrl;
        this.activity.backgroundImage.setImageBitmap(bitmap);
        this.activity.backgroundBitmap = bitmap;
    }
}

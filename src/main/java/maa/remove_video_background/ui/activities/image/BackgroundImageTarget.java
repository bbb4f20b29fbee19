/*
 * Glide target that receives a bitmap requested at 1500 by 1500 and hands it to the loader's host,
 * where it is shown in the background image view and also kept in backgroundBitmap.
 */
package maa.remove_video_background.ui.activities.image;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

public final class BackgroundImageTarget extends CustomTarget {
    public final ApplyImageBackgroundActivity.BackgroundLoader owner;


    public BackgroundImageTarget(ApplyImageBackgroundActivity.BackgroundLoader loader) {
        super(1500, 1500);
        this.owner = loader;
    }

    @Override
    public void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        // The source tag is set before the bitmap is shown and stored, so the host sees
        // "USER_GALLERY" together with the new image.
        this.owner.host.backgroundSource = "USER_GALLERY";
        this.owner.host.backgroundImage.setImageBitmap(bitmap);
        this.owner.host.backgroundBitmap = bitmap;
    }

    @Override
    public void onLoadCleared(Drawable drawable) {

    }
}

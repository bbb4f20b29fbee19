/*
 * Glide target that asks for the background image at 1500 by 1500 and shows it in the activity's
 * temporary image view. It then captures that view as the background bitmap, flags the background
 * as ready and prepares the player.
 */
package app.ui.listeners;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import maa.remove_video_background.ui.activities.video.ApplyVideoBackgroundActivity;

import utils.BitmapUtils2;

public final class FirstBitmapTarget extends CustomTarget {
    public final ApplyVideoBackgroundActivity activity;

    public FirstBitmapTarget(ApplyVideoBackgroundActivity activity) {
        super(1500, 1500);
        this.activity = activity;
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        this.activity.tempImageView.setImageBitmap(bitmap);
        // The bitmap is taken from the view rather than from the loaded resource, so it reflects
        // how tempImageView renders the image.
        activity.backgroundBitmap = BitmapUtils2.fromView(activity.tempImageView);
        // backgroundReady is set before preparePlayer runs, so that call already sees it true.
        activity.backgroundReady = true;
        activity.preparePlayer();
    }
}

/*
 * Glide target that shows the loaded background in the activity's temporary image view, stores
 * that view's rendering as the background bitmap, marks it ready and prepares the player.
 */
package maa.remove_video_background.ui.activities.video;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import utils.BitmapUtils2;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

public final class BitmapTarget extends CustomTarget {
    public final ApplyVideoBackgroundActivity.BackgroundPickCallback owner;

    public BitmapTarget(ApplyVideoBackgroundActivity.BackgroundPickCallback owner) {
        // Asks Glide for a 1500 by 1500 pixel load rather than the size of a view.
        super(1500, 1500);
        this.owner = owner;
    }

    @Override
    public final void onResourceReady(Object resource, Transition transition) {
        Bitmap bitmap = (Bitmap) resource;
        owner.activity.tempImageView.setImageBitmap(bitmap);
        // Captured after the bitmap is set, so the stored background is what the view renders.
        owner.activity.backgroundBitmap = BitmapUtils2.fromView(owner.activity.tempImageView);

        owner.activity.backgroundReady = true;
        owner.activity.preparePlayer();
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {

    }
}

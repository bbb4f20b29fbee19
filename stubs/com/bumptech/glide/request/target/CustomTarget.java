// Stands for Glide's custom target (CustomTarget): receives a request's result at a fixed size.
package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

/**
 * Not generic here, so onResourceReady takes Object where Glide's takes the target's resource
 * type.
 */
public abstract class CustomTarget {
    public final int width;
    public final int height;

    public CustomTarget(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract void onResourceReady(Object resource, com.bumptech.glide.request.transition.Transition transition);

    public abstract void onLoadCleared(Drawable placeholder);

    /** Called on the main thread when the source can't be read or decoded; quiet by default. */
    public void onLoadFailed(Drawable errorDrawable) {
    }
}

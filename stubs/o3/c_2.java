// Stands for Glide's custom target (CustomTarget): receives a request's result at a fixed size.
package o3;

import android.graphics.drawable.Drawable;

public abstract class c_2 {
    public final int width;
    public final int height;

    public c_2(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public abstract void onResourceReady(Object resource, p3.f_2 transition);

    public abstract void onLoadCleared(Drawable placeholder);

    /** Called on the main thread when the source can't be read or decoded; quiet by default. */
    public void onLoadFailed(Drawable errorDrawable) {
    }
}

// Stands for Glide's RequestOptions: settings applied to a request with RequestBuilder.apply.
package imageload;

import android.graphics.Bitmap;

public class LoadOptions {
    /** Pixel format the decoder should produce; null leaves the decoder's choice. */
    public Bitmap.Config format;

    /** Asks for full-colour bitmaps with alpha (ARGB_8888), as the screens draw over them. */
    public LoadOptions applyDefaults() {
        format = Bitmap.Config.ARGB_8888;
        return this;
    }
}

/*
 * Holds bitmap helpers on a single Companion instance. mergeBitmaps stacks the second bitmap over
 * the first at the origin, in a new bitmap sized like the first. generateMaskImage turns an ML Kit
 * segmentation mask into a green overlay whose alpha is one minus the foreground confidence, so
 * confidence 0.75 gives alpha 63, and then merges it over the image.
 */
package maa.remove_video_background.utils.bitmaputils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;

import com.google.mlkit.vision.segmentation.SegmentationMask;

public final class BitmapUtilsKtn {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public final Bitmap mergeBitmaps(Bitmap bmp1,  Bitmap bmp2) {
            Bitmap result = Bitmap.createBitmap(bmp1.getWidth(), bmp1.getHeight(), bmp1.getConfig());
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(bmp1, new Matrix(), null);
            canvas.drawBitmap(bmp2, new Matrix(), null);
            return result;
        }

        public final Bitmap generateMaskImage( SegmentationMask segmentationMask,  Bitmap image) {
            Bitmap maskBitmap = Bitmap.createBitmap(image.getWidth(), image.getHeight(), image.getConfig());
            int height = segmentationMask.getHeight();
            // Background confidence becomes the alpha of a green overlay
            for (int y = 0; y < height; y++) {
                int width = segmentationMask.getWidth();
                for (int x = 0; x < width; x++) {
                    maskBitmap.setPixel(x, y, Color.argb((int) ((1.0d - segmentationMask.getBuffer().getFloat()) * 255), 0, 255, 0));
                }
            }
            // Reading the floats advanced the buffer, so rewinding it lets the same mask be read
            // again.
            segmentationMask.getBuffer().rewind();
            return mergeBitmaps(image, maskBitmap);
        }
    }
}

/*
 * Bitmap helpers for vertical flipping, stacking one bitmap on another, matrix resizing, cutting
 * an image out with a mask, turning a float confidence buffer into magenta mask colors, and
 * fitting a bitmap to bounds. makeImageTransparent scales the mask with getResizedBitmap and
 * strengthens it through BitmapUtilsKtn.mergeBitmaps before masking.
 */
package maa.remove_video_background.utils.bitmaputils;

import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;

import java.nio.ByteBuffer;

public class BitmapUtils {
    /**
     * Mirrors the bitmap top to bottom: y is scaled by -1, then shifted down by the height so the
     * result lands back at the origin.
     */
    public static Bitmap flipVertical(Bitmap bSrc) {
        Matrix mtx = new Matrix();
        mtx.setScale(1.0f, -1.0f);
        mtx.postTranslate(0.0f, bSrc.getHeight());
        return Bitmap.createBitmap(bSrc, 0, 0, bSrc.getWidth(), bSrc.getHeight(), mtx, true);
    }

    /**
     * Draws bitmap2 at the top-left corner of a copy of bitmap1, not at its center. Both inputs
     * are recycled.
     */
    public static Bitmap bitmapOverlayToCenter(Bitmap bitmap1, Bitmap bitmap2) {
        Bitmap bmOverlay = Bitmap.createBitmap(bitmap1.getWidth(), bitmap1.getHeight(), bitmap1.getConfig());
        Canvas canvas = new Canvas(bmOverlay);
        canvas.drawBitmap(bitmap1, new Matrix(), null);
        canvas.drawBitmap(bitmap2, 0.0f, 0.0f, null);
        bitmap1.recycle();
        bitmap2.recycle();
        return bmOverlay;
    }

    public static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(((float) newWidth) / ((float) width), ((float) newHeight) / ((float) height));
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
    }

    /**
     * Scales the mask to the image size and strengthens it, then draws it with DST_IN over the
     * image so the image keeps only the mask's alpha.
     */
    public static Bitmap makeImageTransparent(Bitmap image, Bitmap mask) {
        int rounds = 3;
        Bitmap resizedMask = getResizedBitmap(mask, image.getWidth(), image.getHeight());
        // Layer the mask over itself to harden its edges
        for (int i = 0; i < rounds; i++) {
            resizedMask = maa.remove_video_background.utils.bitmaputils.BitmapUtilsKtn.Companion.mergeBitmaps(resizedMask, resizedMask);
        }
        Bitmap result = Bitmap.createBitmap(resizedMask.getWidth(), resizedMask.getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setAlpha(255);
        paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
        canvas.drawBitmap(image, 0.0f, 0.0f, null);
        canvas.drawBitmap(resizedMask, 0.0f, 0.0f, paint);
        paint.setXfermode(null);
        return result;
    }

    /**
     * Reads one float per pixel from the buffer's current position and advances it 4 bytes each
     * time, so callers rewind before reuse. Values of 0.2 or less leave the color 0, fully
     * transparent.
     */
    public static int[] maskColorsFromByteBuffer(ByteBuffer buf, int width, int height) {
        int[] colors = new int[(width * height)];
        for (int i = 0; i < colors.length; i++) {
            double bufferValue = buf.getFloat();
            // Above 0.9 the color is a fixed half-alpha magenta. Between 0.2 and 0.9 the alpha
            // rises from 0 to 128, so 0.5 gives 182.9*0.5-36.6+0.5 = 55.35, truncated to 55.
            if (bufferValue > 0.9d) {
                colors[i] = Color.argb(128, 255, 0, 255);
            } else if (bufferValue > 0.2d) {
                // Ramp the alpha linearly between the two thresholds
                colors[i] = Color.argb((int) ((182.9d * bufferValue) - 36.6d + 0.5d), 255, 0, 255);
            }
        }
        return colors;
    }

    /**
     * Oversized bitmaps are shrunk to fit both bounds. Smaller ones are scaled up: width fills the
     * bound unless the bitmap is tall, in which case height does; 300 x 600 in 1000 x 1000 becomes
     * 500 x 1000. Where that side would take the other past its bound, the other side fills.
     */
    public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        float targetWidth = maxWidth;
        float targetHeight = maxHeight;
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float widthToHeight = width / height;
        float heightToWidth = height / width;
        if (width > targetWidth) {
            float scaledHeight = heightToWidth * targetWidth;
            if (scaledHeight > targetHeight) {
                targetWidth = targetHeight * widthToHeight;
            } else {
                targetHeight = scaledHeight;
            }
        } else if (height > targetHeight) {
            float scaledWidth = widthToHeight * targetHeight;
            if (scaledWidth > targetWidth) {
                targetHeight = targetWidth * heightToWidth;
            } else {
                targetWidth = scaledWidth;
            }
        } else if (targetWidth * heightToWidth > targetHeight
                || !(widthToHeight > 0.75f) && heightToWidth > 1.5f && targetHeight * widthToHeight <= targetWidth) {
            // The tall case applies only when height is more than 1.5 times width and the width
            // filled from the height stays within maxWidth.
            targetWidth = targetHeight * widthToHeight;
        } else {
            targetHeight = targetWidth * heightToWidth;
        }
        return Bitmap.createScaledBitmap(bitmap, (int) targetWidth, (int) targetHeight, false);
    }
}

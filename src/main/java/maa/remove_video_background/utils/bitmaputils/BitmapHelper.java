/*
 * Static bitmap helpers for compositing, masking, tinting, cropping to content, rounding into
 * circles or rounded rectangles, scaling and recycling. Most methods draw into a freshly allocated
 * bitmap and leave the input untouched. replaceTransparentPixels and resize2 recycle their input,
 * and adjustOpacity may change a mutable input in place, so callers must not reuse those inputs
 * afterwards. The spacing helpers map bitmap width to fixed pixel gaps. drawable2Bitmap is the
 * only method that needs an instance.
 */
package maa.remove_video_background.utils.bitmaputils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.util.TypedValue;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;

import java.util.ArrayList;

import utils.BitmapUtils2;

public class BitmapHelper {
    /**
     * Returns a new bitmap with the original's size and config. The overlay is drawn at (left,
     * left), so one offset moves it both right and down, and any part past the edges is clipped.
     */
    public static Bitmap putOverlay(Bitmap original, Bitmap overlay, int left) {
        Bitmap bmap = Bitmap.createBitmap(original.getWidth(), original.getHeight(), original.getConfig());
        Canvas canvas = new Canvas(bmap);
        canvas.drawBitmap(original, new Matrix(), null);
        canvas.drawBitmap(overlay, (float) left, (float) left, null);
        return bmap;
    }

    /**
     * Samples a grid of points spaced a quarter of each side apart, starting half a step in: a 100
     * x 80 bitmap is probed at x 12, 37, 62, 87 and y 10, 30, 50, 70. Returns true if any probe is
     * fully transparent. Sides of at least 4 pixels keep the step above zero.
     */
    public static boolean isBitmapTransparent(Bitmap bitmap) {
        boolean state = false;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int widthQuarter = width / 4;
        int x = widthQuarter / 2;
        while (x < width) {
            int heightQuarter = height / 4;
            int y = heightQuarter / 2;
            while (y < height) {
                if (isPixelTransparent(bitmap, x, y)) {
                    state = true;
                    // This leaves only the column loop. The remaining columns are still scanned,
                    // but the result cannot go back to false.
                    break;
                }
                y += heightQuarter;
            }
            x += widthQuarter;
        }
        return state;
    }

    private static boolean isPixelTransparent(Bitmap bitmap, int x, int y) {
        // Keeps only the alpha byte. The signed shift turns high alphas negative, which does not
        // matter because only zero is tested.
        return (((bitmap.getPixel(x, y) & 0xff000000) >> 24) == 0);
    }

    /**
     * Multiplies every pixel's alpha by opacity/255 by drawing, with DST_IN, a color whose alpha
     * is the opacity: 128 turns alpha 200 into about 100. Only the low 8 bits of opacity count. A
     * mutable input is changed and returned itself; an immutable one is first copied as ARGB_8888.
     */
    public static Bitmap adjustOpacity(Bitmap bitmap, int opacity) {
        Bitmap target = bitmap;
        if (!target.isMutable()) {
            target = target.copy(Config.ARGB_8888, true);
        }
        new Canvas(target).drawColor(((opacity & 255) << 24), Mode.DST_IN);
        return target;
    }

    /**
     * Draws src, then the mask with SRC_ATOP, so the mask's colors appear only where src has
     * coverage and src's alpha is kept. The result takes the mask's size, which crops or pads src.
     */
    public static Bitmap makeTransparent(Bitmap src, Bitmap mask) {
        Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_ATOP));
        canvas.drawBitmap(src, 0.0f, 0.0f, null);
        canvas.drawBitmap(mask, 0.0f, 0.0f, paint);
        paint.setXfermode(null);
        new Canvas().drawBitmap(result, 0.0f, 0.0f, new Paint());
        return result;
    }

    /**
     * SRC_IN with a solid color replaces every pixel's color while keeping its alpha, which gives
     * a single-color silhouette of the source.
     */
    public static Bitmap changeBitmapColor(Bitmap sourceBitmap, int color) {
        Paint p = new Paint();
        p.setColorFilter(new PorterDuffColorFilter(color, Mode.SRC_IN));
        Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Config.ARGB_8888);
        new Canvas(resultBitmap).drawBitmap(sourceBitmap, 0.0f, 0.0f, p);
        return resultBitmap;
    }

    /**
     * Copies into ARGB_4444, cutting each channel to 4 bits. The paint's black color is not
     * applied to the bitmap; only its opaque alpha is used.
     */
    public static Bitmap convert(Bitmap bitmap) {
        Bitmap converted = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_4444);
        Canvas canvas = new Canvas(converted);
        Paint paint = new Paint();
        paint.setColor(Color.BLACK);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint);
        return converted;
    }

    /**
     * Fills a circle of radius half the width at the center, then draws the bitmap with SRC_IN so
     * that only pixels inside the circle survive. On a wide bitmap the circle also loses its top
     * and bottom.
     */
    public static Bitmap getCircledBitmap(Bitmap bitmap) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawCircle(((float) bitmap.getWidth()) / 2.0f,
                ((float) bitmap.getHeight()) / 2.0f,
                ((float) bitmap.getWidth()) / 2.0f,
                paint);

        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }

    /**
     * Converts radius and border width from dp to pixels, masks the source to a white rounded
     * rectangle with SRC_IN, then strokes the border on top.
     */
    public static Bitmap getRoundedCornerImage(Bitmap source, int radius, int borderWidthDp, int borderColor, Context context) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        int borderWidthPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) borderWidthDp,
                context.getResources().getDisplayMetrics());
        radius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) radius,
                context.getResources().getDisplayMetrics());
        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        RectF rectF = new RectF(rect);

        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Style.FILL);
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, (float) radius, (float) radius, paint);

        paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
        canvas.drawBitmap(source, rect, rect, paint);

        // SRC_IN is still set on the paint, so the stroke only colors pixels already inside the
        // rounded rectangle, and its outer half is dropped.
        paint.setColor(borderColor);
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth((float) borderWidthPx);
        canvas.drawRoundRect(rectF, (float) radius, (float) radius, paint);
        return output;
    }

    /**
     * Centers the bitmap on a color-filled square whose side is the shorter side plus twice the
     * border; borderWidthDp is used as pixels here. A 400 x 300 bitmap with border 10 gives a 320
     * square drawn at (-40, 10), so the longer side is cropped. The square is then wrapped in a
     * circular RoundedBitmapDrawable and rendered back to a Bitmap by BitmapUtils2.
     */
    public static Bitmap getCircleImage(Bitmap bitmap, int borderWidthDp, int color, Context context) {
        Paint paint = new Paint();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int shortSide = Math.min(width, height);
        int side = shortSide + (borderWidthDp * 2);
        Bitmap output = Bitmap.createBitmap(side, side, Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        canvas.drawColor(color);
        float left = ((float) (side - width)) / 2.0f;
        float top = ((float) (side - height)) / 2.0f;
        canvas.drawBitmap(bitmap, left, top, null);
        paint.setStyle(Style.STROKE);
        paint.setStrokeWidth((float) borderWidthDp);
        paint.setColor(color);
        canvas.drawCircle(((float) canvas.getWidth()) / 2.0f, ((float) canvas.getHeight()) / 2.0f, ((float) canvas.getWidth()) / 2.0f, paint);
        paint.setColor(Color.TRANSPARENT);
        canvas.drawCircle(((float) canvas.getWidth()) / 2.0f, ((float) canvas.getHeight()) / 2.0f, ((float) canvas.getWidth()) / 2.0f, paint);
        Resources resources = context.getResources();
        RoundedBitmapDrawable circularBitmapDrawable = new RoundedBitmapDrawable(resources, output);
        circularBitmapDrawable.circular = true;
        circularBitmapDrawable.applyGravity = true;
        circularBitmapDrawable.cornerRadius = Math.min(circularBitmapDrawable.bitmapHeight, circularBitmapDrawable.bitmapWidth) / 2;
        circularBitmapDrawable.paint.setShader(circularBitmapDrawable.bitmapShader);
        circularBitmapDrawable.invalidateSelf();
        circularBitmapDrawable.paint.setAntiAlias(true);
        circularBitmapDrawable.invalidateSelf();
        return BitmapUtils2.drawableToBitmap(circularBitmapDrawable);
    }

    public static Bitmap copy(Bitmap source) {
        return source.copy(source.getConfig(), source.isMutable());
    }

    /**
     * Flattens onto solid green, so transparent pixels become green and partly transparent ones
     * blend with it. The input is recycled and must not be used after this call.
     */
    public static Bitmap replaceTransparentPixels(Bitmap bitmap) {
        Bitmap dest = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
        dest.eraseColor(Color.GREEN);
        new Canvas(dest).drawBitmap(bitmap, 0.0f, 0.0f, null);
        bitmap.recycle();
        return dest;
    }

    /**
     * bitmapOrig supplies only the size; the drawable's color fills the whole new ARGB_8888
     * bitmap.
     */
    public Bitmap drawable2Bitmap(ColorDrawable drawable, Bitmap bitmapOrig) {
        Bitmap bitmap = Bitmap.createBitmap(bitmapOrig.getWidth(), bitmapOrig.getHeight(), Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap getGreenFrameBitmap(int width, int height) {
        Bitmap srcBmp = Bitmap.createBitmap(width, height, Config.ARGB_8888);
        new Canvas(srcBmp).drawColor(Color.GREEN);
        return srcBmp;
    }

    /**
     * Caps the longer side at threshold and keeps the aspect ratio, with truncation: 2000 x 1000
     * at 1000 becomes 1000 x 500. A bitmap already within the threshold is returned as the same
     * instance, with no copy.
     */
    public static Bitmap getScaledDownBitmap(Bitmap bitmap, int threshold) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newHeight;
        int newWidth;
        if (width > height && width > threshold) {
            newHeight = (int) (((float) height) * threshold / width);
            newWidth = threshold;
        } else {
            newWidth = width;
            newHeight = height;
        }
        if (width > height && width <= threshold) {
            return bitmap;
        }
        if (width < height && height > threshold) {
            newWidth = (int) (((float) width) * threshold / height);
            newHeight = threshold;
        }
        if (width < height && height <= threshold) {
            return bitmap;
        }
        if (width == height && width > threshold) {
            newHeight = threshold;
            newWidth = newHeight;
        }
        if (width == height && width <= threshold) {
            return bitmap;
        }
        return getResizedBitmap(bitmap, newWidth, newHeight);
    }

    private static Bitmap getResizedBitmap(Bitmap bm, int newWidth, int newHeight) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(((float) newWidth) / ((float) width), ((float) newHeight) / ((float) height));
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, false);
    }

    /**
     * Spacing values are chosen by bitmap width alone, and a width of exactly 500 takes the larger
     * value.
     */
    public static int getVerticalSpacingTwo(Bitmap image) {
        if (image.getWidth() < 500) {
            return 60;
        }
        return 120;
    }

    private static int getVerticalSpacing(Bitmap image) {
        if (image.getWidth() < 500) {
            return 20;
        }
        return 40;
    }

    public static int getHorizontalSpacingTwo(Bitmap image) {
        if (image.getWidth() < 500) {
            return 40;
        }
        return 60;
    }

    private static int getHorizontalSpacing(Bitmap image) {
        if (image.getWidth() < 500) {
            return 20;
        }
        return 30;
    }

    /**
     * This one compares with greater-than 1000, so a width of exactly 1000 gets 15.
     */
    public static int getSpace(Bitmap image) {
        if (image.getWidth() > 1000) {
            return 25;
        }
        return 15;
    }

    private static int getSpaceTwo(Bitmap image) {
        if (image.getWidth() < 600) {
            return 35;
        }
        return 55;
    }

    /**
     * Has the same size and config as source. A newly created bitmap starts fully transparent, and
     * source's pixels are not copied.
     */
    public static Bitmap createTransparentBitmap(Bitmap source) {
        return Bitmap.createBitmap(source.getWidth(), source.getHeight(), source.getConfig());
    }

    /**
     * Reads every pixel with getPixel and shrinks four margins to the nearest pixel whose value is
     * not 0, so a transparent pixel with leftover color bits also counts. With one such pixel at x
     * 3 in a width of 10, left is 3 and right is 6, giving width 1. If no pixel is non-zero, the
     * margins stay at full size, the crop size goes negative and createBitmap throws.
     */
    public static Bitmap createTrimmedBitmap(Bitmap bitmap) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();
        int marginTop = height;
        int marginBottom = marginTop;
        int marginLeft = width;
        int marginRight = marginLeft;
        // Shrink the margins around every non-transparent pixel
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (bitmap.getPixel(x, y) != 0) {
                    int left = x + 0;
                    if (left < marginLeft) {
                        marginLeft = left;
                    }
                    int right = width - x - 1;
                    if (right < marginRight) {
                        marginRight = right;
                    }
                    int top = y + 0;
                    if (top < marginTop) {
                        marginTop = top;
                    }
                    int bottom = height - y - 1;
                    if (bottom < marginBottom) {
                        marginBottom = bottom;
                    }
                }
            }
        }
        return Bitmap.createBitmap(bitmap, marginLeft, marginTop, width - marginLeft - marginRight,
                height - marginTop - marginBottom);
    }

    /**
     * Reads all pixels once, then scans in from the left, top, right and bottom for the first
     * non-zero pixel. The min bounds are inclusive and the max bounds exclusive. If every pixel is
     * zero, the bounds stay at full size and the whole image is returned.
     */
    public static Bitmap trim(Bitmap image) {
        int[] pixels = new int[(image.getWidth() * image.getHeight())];
        int imageWidth = image.getWidth();
        int imageHeight = image.getHeight();
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        int maxX = imageWidth;
        int minX = 0;
        int maxY = imageHeight;
        int minY = 0;
        // Scan inwards from each edge for the first non-transparent pixel
        int x = 0;
        loop0:
        while (x < image.getWidth()) {
            int j = 0;
            while (j < image.getHeight()) {
                if (pixels[(x + (image.getWidth() * j))] == 0) {
                    j++;
                } else {
                    minX = x;
                    break loop0;
                }
            }
            x++;
        }
        int y = 0;
        loop2:
        while (y < image.getHeight()) {
            // Columns left of minX were already found to be all zero, so the row scan can start
            // there. The right and bottom scans likewise stop at minX and minY.
            int j = minX;
            while (j < image.getWidth()) {
                if (pixels[(j + (image.getWidth() * y))] == 0) {
                    j++;
                } else {
                    minY = y;
                    break loop2;
                }
            }
            y++;
        }
        x = image.getWidth() - 1;
        loop4:
        while (x >= minX) {
            int j = image.getHeight() - 1;
            while (j >= minY) {
                if (pixels[(x + (image.getWidth() * j))] == 0) {
                    j--;
                } else {
                    maxX = x + 1;
                    break loop4;
                }
            }
            x--;
        }
        y = image.getHeight() - 1;
        loop6:
        while (y >= minY) {
            int j = image.getWidth() - 1;
            while (j >= minX) {
                if (pixels[(j + (image.getWidth() * y))] == 0) {
                    j--;
                } else {
                    maxY = y + 1;
                    break loop6;
                }
            }
            y--;
        }
        return Bitmap.createBitmap(image, minX, minY, maxX - minX, maxY - minY);
    }

    /**
     * Recycles only a live bitmap; a null or already recycled one is just logged.
     */
    public static void setRecycler(Bitmap collageBitmap) {
        if (collageBitmap != null && !collageBitmap.isRecycled()) {
            collageBitmap.recycle();
        } else {
            Log.d("VAPORGRAM", "BITMAP NOT EXIST");
        }
    }

    /**
     * Null and recycled entries are skipped, and the list still holds the recycled bitmaps
     * afterwards.
     */
    public static void setRecycler(ArrayList<Bitmap> bitmapArrayList) {
        for (Bitmap bitmap : bitmapArrayList) {
            if (!(bitmap == null || bitmap.isRecycled())) {
                bitmap.recycle();
            }
        }
    }

    /**
     * Returns the same instance when it is already ARGB_8888. Otherwise it returns a mutable
     * ARGB_8888 copy and recycles the original.
     */
    public static Bitmap resize2(Bitmap bitmap) {
        if (bitmap.getConfig() != Config.ARGB_8888) {
            return to8888(bitmap);
        }
        return bitmap;
    }

    private static Bitmap to8888(Bitmap bitmap) {
        Bitmap copy = bitmap.copy(Config.ARGB_8888, true);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return copy;
    }

    /**
     * Takes the smaller ratio so the scaled bitmap fits inside both bounds: 200 x 100 into 100 x
     * 100 gives min(0.5, 1.0) = 0.5.
     */
    public static float getScaleFactor(int bitmapWidth, int bitmapHeight, float boundWidth, float boundHeight) {
        float widthRatio = boundWidth / ((float) bitmapWidth);
        float heightRatio = boundHeight / ((float) bitmapHeight);
        return Math.min(widthRatio, heightRatio);
    }

    public static Bitmap resize(Bitmap bitmap) {
        // The bounds equal the bitmap's own size, so the scale is 1 and the only change is
        // rounding odd sides up to even: 301 x 200 becomes 302 x 200.
        float scale = getScaleFactor(bitmap.getWidth(), bitmap.getHeight(), ((float) bitmap.getWidth()) / 1.0f, ((float) bitmap.getHeight()) / 1.0f);
        int scaledWidth = Math.round(((float) bitmap.getWidth()) * scale);
        int scaledHeight = Math.round(((float) bitmap.getHeight()) * scale);
        if (scaledWidth % 2 != 0) {
            scaledWidth++;
        }
        if (scaledHeight % 2 != 0) {
            scaledHeight++;
        }
        if (bitmap.getWidth() == 0 || bitmap.getHeight() == 0) {
            return null;
        }
        return Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
    }
}

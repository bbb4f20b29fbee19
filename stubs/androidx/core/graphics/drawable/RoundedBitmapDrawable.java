// Stands for AndroidX RoundedBitmapDrawable: draws a bitmap with rounded corners, or as a circle
// when circular is set; applyGravity fits the bitmap into the middle of the bounds.
package androidx.core.graphics.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * Concrete here, with a public constructor and public fields set without invalidation. The real
 * class is abstract, comes from RoundedBitmapDrawableFactory, and uses setters like
 * setCornerRadius and setCircular that invalidate.
 */
public class RoundedBitmapDrawable extends Drawable {
    public final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    public final BitmapShader bitmapShader;
    public float cornerRadius;
    public boolean applyGravity;
    public boolean circular;
    public final int bitmapWidth;
    public final int bitmapHeight;

    public RoundedBitmapDrawable(Resources resources, Bitmap bitmap) {
        // The resources argument is ignored and the size is in raw pixels. AndroidX scales the
        // bitmap's size to the target density taken from the resources.
        this.bitmapWidth = bitmap.getWidth();
        this.bitmapHeight = bitmap.getHeight();
        this.bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        RectF destination = new RectF(bounds);
        if (applyGravity) {
            float width = circular ? Math.min(bounds.width(), bounds.height()) : Math.min(bounds.width(), bitmapWidth);
            float height = circular ? width : Math.min(bounds.height(), bitmapHeight);
            destination.set(bounds.exactCenterX() - width / 2, bounds.exactCenterY() - height / 2,
                    bounds.exactCenterX() + width / 2, bounds.exactCenterY() + height / 2);
        }
        Matrix matrix = new Matrix();
        matrix.setScale(destination.width() / bitmapWidth, destination.height() / bitmapHeight);
        matrix.postTranslate(destination.left, destination.top);
        bitmapShader.setLocalMatrix(matrix);
        float radius = circular ? destination.width() / 2 : cornerRadius;
        canvas.drawRoundRect(destination, radius, radius, paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmapWidth;
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmapHeight;
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent here. AndroidX reports opaque for a fill-gravity, non-circular,
        // square-cornered drawable whose bitmap has no alpha and whose paint is fully opaque.
        return PixelFormat.TRANSLUCENT;
    }
}

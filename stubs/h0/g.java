// Stands for AndroidX RoundedBitmapDrawable: draws a bitmap with rounded corners, or as a circle
// when k is set. Fields as callers set them: d paint, e shader, g corner radius, j fit the bitmap
// into the middle of the bounds, k circular, l and m the bitmap's width and height.
package h0;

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

public class g extends Drawable {
    public final Paint d = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    public final BitmapShader e;
    public float g;
    public boolean j;
    public boolean k;
    public final int l;
    public final int m;

    public g(Resources resources, Bitmap bitmap) {
        this.l = bitmap.getWidth();
        this.m = bitmap.getHeight();
        this.e = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        RectF destination = new RectF(bounds);
        if (j) {
            float width = k ? Math.min(bounds.width(), bounds.height()) : Math.min(bounds.width(), l);
            float height = k ? width : Math.min(bounds.height(), m);
            destination.set(bounds.exactCenterX() - width / 2, bounds.exactCenterY() - height / 2,
                    bounds.exactCenterX() + width / 2, bounds.exactCenterY() + height / 2);
        }
        Matrix matrix = new Matrix();
        matrix.setScale(destination.width() / l, destination.height() / m);
        matrix.postTranslate(destination.left, destination.top);
        e.setLocalMatrix(matrix);
        float radius = k ? destination.width() / 2 : g;
        canvas.drawRoundRect(destination, radius, radius, d);
    }

    @Override
    public int getIntrinsicWidth() {
        return l;
    }

    @Override
    public int getIntrinsicHeight() {
        return m;
    }

    @Override
    public void setAlpha(int alpha) {
        d.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        d.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}

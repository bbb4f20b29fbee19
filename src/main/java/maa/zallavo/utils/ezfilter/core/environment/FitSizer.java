/*
 * Computes an output width and height that follow the requested aspect ratio under one of four
 * scale modes. The caller sets the source size, aspectRatio and scaleType in the public fields,
 * then calls updateSize, which reads outputWidth and outputHeight as they were left by the
 * previous call. Each mode works from the source size when both sides are non-zero and from the
 * passed maximum size otherwise. Every computed side is rounded half up.
 */
package maa.zallavo.utils.ezfilter.core.environment;

import android.graphics.Point;

public final class FitSizer {
    public enum ScaleType {
        FIT_CENTER,//计算相对最小边（内存最小）
        FIT_WIDTH,//适合宽度（相对宽度最小）
        FIT_HEIGHT,//适合高度（相对高度最小）
        CENTER_CROP//相对最大边（内存最大）
    }

    // 输入设置：输入尺寸、宽高比
    public int sourceWidth, sourceHeight;
    public float aspectRatio = 1.0f;
    public FitSizer.ScaleType scaleType = ScaleType.FIT_CENTER;//默认为FIT_CENTER
    // 最终输出计算结果：以输入尺寸为基础，按指定宽高比缩放
    public int outputWidth, outputHeight;

    public FitSizer() {
    }

    /**
     * Writes the new size into outputWidth and outputHeight and returns true only when it differs
     * from the size stored by the previous call. Call it again after changing any input field,
     * because nothing is recomputed when a field is set.
     */
    public final boolean updateSize(int maxWidth, int maxHeight) {
        Point newSize;
        // The width and height that match aspectRatio and fit inside the base size, keeping one
        // side and shrinking the other. For example, with no source, a maximum of 800x600 and a
        // ratio of 1.0, 800 > 600, so the width becomes 600 and the result is 600x600.
        if (scaleType == ScaleType.FIT_CENTER) {
            if (sourceWidth == 0 || sourceHeight == 0) {
                if (maxWidth > maxHeight * aspectRatio) {
                    maxWidth = (int) (maxHeight * aspectRatio + 0.5);
                } else {
                    maxHeight = (int) (maxWidth / aspectRatio + 0.5);
                }
            } else {
                if (sourceWidth > sourceHeight * aspectRatio) {
                    maxWidth = (int) (sourceHeight * aspectRatio + 0.5);
                    maxHeight = sourceHeight;
                } else {
                    maxHeight = (int) (sourceWidth / aspectRatio + 0.5);
                    maxWidth = sourceWidth;
                }
            }
            newSize = new Point(maxWidth, maxHeight);
        } else if (scaleType == ScaleType.FIT_WIDTH) {
            // Without a source size, a maximum with a zero side gives 0x0, and otherwise the
            // height is derived from the maximum width.
            if (sourceWidth == 0 || sourceHeight == 0) {
                if (maxWidth == 0 || maxHeight == 0) {
                    maxWidth = 0;
                    maxHeight = 0;
                } else {
                    maxHeight = (int) (maxWidth / aspectRatio + 0.5);
                }
            } else {
                maxHeight = (int) (sourceWidth / aspectRatio + 0.5);
                maxWidth = sourceWidth;
            }
            newSize = new Point(maxWidth, maxHeight);
        } else if (scaleType == ScaleType.FIT_HEIGHT) {
            if (sourceWidth == 0 || sourceHeight == 0) {
                if (maxWidth == 0 || maxHeight == 0) {
                    maxWidth = 0;
                    maxHeight = 0;
                } else {
                    maxWidth = (int) (maxHeight * aspectRatio + 0.5);
                }
            } else {
                maxWidth = (int) (sourceHeight * aspectRatio + 0.5);
                maxHeight = sourceHeight;
            }
            newSize = new Point(maxWidth, maxHeight);
        } else {
            if (sourceWidth == 0 || sourceHeight == 0) {
                if (maxWidth == 0 || maxHeight == 0) {
                    maxWidth = 0;
                    maxHeight = 0;
                } else {
                    if (aspectRatio > 1.0f * maxWidth / maxHeight) {
                        maxWidth = (int) (maxHeight * aspectRatio + 0.5);
                    } else {
                        maxHeight = (int) (maxWidth / aspectRatio + 0.5);
                    }
                }
            } else {
                if (aspectRatio > 1.0f * sourceWidth / sourceHeight) {
                    maxWidth = (int) (sourceHeight * aspectRatio + 0.5);
                    maxHeight = sourceHeight;
                } else {
                    maxHeight = (int) (sourceWidth / aspectRatio + 0.5);
                    maxWidth = sourceWidth;
                }
            }
            newSize = new Point(maxWidth, maxHeight);
        }

        // The comparison is made against the stored values before they are overwritten, so the
        // first call reports a change unless the result is 0x0, the default of the output fields.
        boolean changed = newSize.x != outputWidth || newSize.y != outputHeight;
        outputWidth = newSize.x;
        outputHeight = newSize.y;
        return changed;
    }

}

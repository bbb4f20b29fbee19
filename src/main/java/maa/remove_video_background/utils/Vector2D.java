/*
 * A PointF with one added constant, DEFAULT_VALUE, equal to zero.
 */
package maa.remove_video_background.utils;

import android.graphics.PointF;

public class Vector2D extends PointF {
    public static final int DEFAULT_VALUE = 0;
}

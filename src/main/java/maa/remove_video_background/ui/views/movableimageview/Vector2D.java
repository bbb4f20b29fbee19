/*
 * PointF holding the primary-to-secondary pointer vector used by the touch tracker.
 */
package maa.remove_video_background.ui.views.movableimageview;

import android.graphics.PointF;

public class Vector2D extends PointF {
    public static final int ZERO = 0;
}

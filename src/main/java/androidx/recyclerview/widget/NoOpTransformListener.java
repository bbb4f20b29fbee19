package androidx.recyclerview.widget;

import maa.remove_video_background.ui.views.movableimageview.MovableImageView;

/**
 * The transform listener given to the movable foreground; the view's transforms need no reply.
 */
public final class NoOpTransformListener implements MovableImageView.TransformListener {
}

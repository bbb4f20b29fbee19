package app.ui.listeners;

import android.util.Log;
import android.view.View;

import maa.remove_video_background.ui.activities.video.ApplyVideoBackgroundActivity;

import actions.ResizeDoneAction;
import utils.PostRunnable;

/**
 * Observer for the resize task. An error is only logged, without the stack trace. Success posts a
 * ResizeDoneAction built with this callback onto the render view's queue and marks the activity as
 * playing.
 */
public final class ResizeCallback extends d2.TaskObserver {
    public final ApplyVideoBackgroundActivity activity;

    public ResizeCallback(ApplyVideoBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(Throwable error) {
        Log.e("RVBTAG", "resize throw error : " + error.getMessage());
    }

    @Override
    public final void onSuccess(Object result) {
        View view = this.activity.renderView;
        ResizeDoneAction action = new ResizeDoneAction(this);
        view.post(new PostRunnable(view, action));
        // playing becomes true at once, before the posted action has run.
        this.activity.playing = true;
    }
}

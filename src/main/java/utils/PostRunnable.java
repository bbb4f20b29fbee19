/*
 * Wraps an action so it can be posted, and runs it on whichever thread runs this runnable.
 */
package utils;

import android.view.View;

/**
 * Posted to a view: runs the action from the view's queue.
 */
public final class PostRunnable implements Runnable {
    public final Runnable action;

    public PostRunnable(View view, Runnable action) {
        this.action = action;
    }

    @Override
    public final void run() {
        action.run();
    }
}

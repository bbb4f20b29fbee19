/*
 * Binds a view to an OnViewMeasuredListener, so that posting this runnable later delivers that
 * same view to the listener.
 */
package u2;

import android.view.View;

/**
 * Posted to a view; hands the view, measured by then, to the callback.
 */
public final class MeasuredViewRunnable implements Runnable {
    public final View view;
    public final OnViewMeasuredListener callback;

    public MeasuredViewRunnable(View view, OnViewMeasuredListener callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.onViewMeasured(view);
    }
}

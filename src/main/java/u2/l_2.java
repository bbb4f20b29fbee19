package u2;

import android.view.View;

/**
 * Posted to a view; hands the view, measured by then, to the callback.
 */
public final class l_2 implements Runnable {
    public final View view;
    public final m_2 callback;

    public l_2(View view, m_2 callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.a(view);
    }
}

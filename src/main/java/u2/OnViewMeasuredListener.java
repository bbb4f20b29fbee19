/*
 * The callback type that MeasuredViewRunnable invokes with its view.
 */
package u2;

import android.view.View;

/**
 * Receives a view once it has been laid out and measured.
 */
public interface OnViewMeasuredListener {
    void onViewMeasured(View view);
}

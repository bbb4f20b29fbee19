// Stands for ViewPump's Interceptor: sees (and may replace) each view as it is inflated.
package io.github.inflationx.viewpump;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public interface Interceptor {
    /**
     * ViewPump's own method takes a Chain and returns an InflateResult.
     */
    View intercept(View view, Context context, AttributeSet attrs);
}

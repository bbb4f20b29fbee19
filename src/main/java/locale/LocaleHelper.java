/*
 * Returns a new context that wraps base; the caller uses the result in place of base.
 */
package locale;

import android.content.Context;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Wraps a screen's base context so that the views it inflates pass through the installed
 * interceptors, which give them the app's default font.
 */
public final class LocaleHelper {

    private LocaleHelper() {
    }

    public static Context wrap(Context base) {
        return ViewPumpContextWrapper.wrap(base);
    }
}

/*
 * One shared default: pixels within a chroma distance of 0.2 from green become background, and
 * those beyond 0.3 keep the frame.
 */
package media;

import android.graphics.Color;

import modes.FilterMode;

public final class FilterDefaults {
    /** The pure green the removal paints behind the cut-out. */
    public static final FilterMode defaultMode = new FilterMode(Color.GREEN, 0.2f, 0.1f);

    private FilterDefaults() {
    }
}

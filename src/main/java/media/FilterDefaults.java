package media;

import modes.FilterMode;

public final class FilterDefaults {
    /** The pure green the removal paints behind the cut-out. */
    public static final FilterMode defaultMode = new FilterMode(0xFF00FF00, 0.2f, 0.1f);

    private FilterDefaults() {
    }
}

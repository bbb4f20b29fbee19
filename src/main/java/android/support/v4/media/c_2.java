package android.support.v4.media;

/**
 * Shrinker-made helper: starts a StringBuilder with the given text (used to build log messages).
 */
public final class c_2 {

    public static StringBuilder a(String text) {
        return new StringBuilder(text);
    }
}

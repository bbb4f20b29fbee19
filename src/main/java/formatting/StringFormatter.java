/*
 * Concatenates prefix, the value in decimal and suffix; a null part becomes "null".
 */
package formatting;

/**
 * Joins a prefix, a number and a suffix into one text.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    public static String concat(String prefix, long value, String suffix) {
        return prefix + value + suffix;
    }
}

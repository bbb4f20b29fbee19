/*
 * One-method callback that receives the written file's path as a string.
 */
package output;

/** Hears of a file written for the caller. */
public interface PathCallback {
    void onResult(String path);
}

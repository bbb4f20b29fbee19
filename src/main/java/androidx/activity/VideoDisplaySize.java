/*
 * Process-wide static state read by ResizeDoneAction; both values stay 0 until they are assigned.
 */
package androidx.activity;

/**
 * Display size of the video on the apply-video screen, width and height as the rotation gives them.
 */
public final class VideoDisplaySize {
    public static int height;
    public static int width;

    private VideoDisplaySize() {
    }
}

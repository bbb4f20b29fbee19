package androidx.activity;

/**
 * Display size of the video on the apply-video screen, width and height as the rotation gives them.
 */
public final class z_2 {
    public static int a;
    public static int b;

    private z_2() {
    }
}

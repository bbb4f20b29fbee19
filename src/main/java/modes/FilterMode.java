/*
 * Immutable key settings; threshold and smoothing are distances in chroma space, so with 0.2 and
 * 0.1 the blend runs from 0.2 to 0.3.
 */
package modes;

/**
 * How a key filter tells the key colour: pixels whose chroma lies within threshold of the key's
 * are replaced, and over the next smoothing they blend into the frame.
 */
public final class FilterMode {
    public final int keyColor;
    public final float threshold;
    public final float smoothing;

    public FilterMode(int keyColor, float threshold, float smoothing) {
        this.keyColor = keyColor;
        this.threshold = threshold;
        this.smoothing = smoothing;
    }
}

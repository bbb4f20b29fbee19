/*
 * Immutable holder of the three values read from a video. Width and height are as stored, so a
 * rotation of 90 or 270 swaps them on screen.
 */
package maa.remove_video_background.utils.pojos;

/**
 * A video's stored frame size and the rotation (degrees) it is shown with.
 */
public class VideoSize {
    private final int width;
    private final int height;
    private final int rotation;

    public VideoSize(int width, int height, int rotation) {
        this.width = width;
        this.height = height;
        this.rotation = rotation;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getRotation() {
        return rotation;
    }
}

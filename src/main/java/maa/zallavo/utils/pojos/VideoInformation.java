/*
 * Mutable holder for a video's frame count, duration, frame rate, dimensions and file path. The
 * class neither computes nor checks any of these values.
 */
package maa.zallavo.utils.pojos;

public class VideoInformation {
    private long framesCount;
    private long duration;
    private int width;
    private int height;
    private String videoPath;
    private float fps;

    /**
     * Leaves the numeric fields at zero and the path null until the setters are called.
     */
    public VideoInformation() {
    }

    /**
     * The parameter order differs from the field order, with fps before videoPath and the
     * dimensions last. Swapping the two long arguments or the two int arguments still compiles, so
     * check call sites when editing.
     */
    public VideoInformation(long framesCount, long duration, float fps, String videoPath, int width, int height) {
        this.framesCount = framesCount;
        this.duration = duration;
        this.fps = fps;
        this.videoPath = videoPath;
        this.width = width;
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public float getFps() {
        return fps;
    }

    public long getFramesCount() {
        return framesCount;
    }

    public int getHeight() {
        return height;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public int getWidth() {
        return width;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFps(float fps) {
        this.fps = fps;
    }

    public void setFramesCount(long framesCount) {
        this.framesCount = framesCount;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}

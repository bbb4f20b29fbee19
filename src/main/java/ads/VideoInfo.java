/*
 * A plain mutable holder filled field by field in VideoProcessor.toVideoInfo.
 */
package ads;

/**
 * A video's facts as read by VideoProcessor: duration in milliseconds, frames per second, frame
 * count and size in pixels.
 */
public final class VideoInfo {
    public String path;
    public long duration;
    public float fps;
    public long framesCount;
    public int width;
    public int height;
}

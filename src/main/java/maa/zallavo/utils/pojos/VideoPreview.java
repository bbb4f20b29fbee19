/*
 * Holds a video's path, thumbnail path and name.
 */
package maa.zallavo.utils.pojos;

public class VideoPreview {
    private String videoPath;
    private String videoName;
    private String videoThumbnailPath;

    /**
     * The constructor takes the thumbnail path second and the name third. Because all three
     * parameters are Strings, passing them in the wrong order still compiles.
     */
    public VideoPreview(String videoPath, String videoThumbnailPath, String videoName) {
        this.videoPath = videoPath;
        this.videoThumbnailPath = videoThumbnailPath;
        this.videoName = videoName;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getVideoThumbnailPath() {
        return videoThumbnailPath;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoThumbnailPath(String videoThumbnailPath) {
        this.videoThumbnailPath = videoThumbnailPath;
    }
}

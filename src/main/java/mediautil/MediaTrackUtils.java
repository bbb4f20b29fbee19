/*
 * Two static steps for re-encoding. findTracks scans an extractor once and keeps the first video
 * format and the first audio format. createVideoFormat describes the AVC encoder output, whose
 * input comes from a surface rather than from byte buffers.
 */
package mediautil;

import android.media.MediaCodecInfo;
import android.media.MediaExtractor;
import android.media.MediaFormat;

/** Finds a file's tracks and makes the format of the re-encoded video. */
public final class MediaTrackUtils {

    /** The first video and the first audio track; index -1 and format null when there is none. */
    public static final class TrackInfo {
        public int videoTrackIndex = -1;
        public MediaFormat videoFormat;
        public int audioTrackIndex = -1;
        public MediaFormat audioFormat;
    }

    private MediaTrackUtils() {
    }

    public static TrackInfo findTracks(MediaExtractor extractor) {
        TrackInfo info = new TrackInfo();
        for (int i = 0; i < extractor.getTrackCount(); i++) {
            MediaFormat format = extractor.getTrackFormat(i);
            String mime = format.getString(MediaFormat.KEY_MIME);
            // A track with no mime type is skipped rather than failing.
            if (mime == null) {
                continue;
            }
            // Once a video track is found, later video tracks fall to the audio test and fail its
            // prefix, so they are ignored.
            if (info.videoFormat == null && mime.startsWith("video/")) {
                info.videoTrackIndex = i;
                info.videoFormat = format;
            } else if (info.audioFormat == null && mime.startsWith("audio/")) {
                info.audioTrackIndex = i;
                info.audioFormat = format;
            }
        }
        return info;
    }

    /** H.264 fed from a surface: about 6 bits per pixel per second at 30 fps, a key frame each second. */
    public static MediaFormat createVideoFormat(int width, int height) {
        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // The bit rate grows with the frame area: 1280x720 gives 5,529,600 bits per second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 6);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        return format;
    }
}

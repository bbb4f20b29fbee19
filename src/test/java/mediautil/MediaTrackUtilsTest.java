/*
 * Checks that MediaTrackUtils.findTracks picks the first video track and the first audio track by
 * index, and reports -1 for a missing audio track. Tracks are registered per path in Robolectric's
 * ShadowMediaExtractor, and a real MediaExtractor then opens that path.
 */
package mediautil;

import static org.junit.Assert.assertEquals;

import android.media.MediaExtractor;
import android.media.MediaFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaTrackUtilsTest {

    private static MediaTrackUtils.TrackInfo tracks(String path, MediaFormat... formats) throws Exception {
        for (MediaFormat format : formats) {
            // Tracks get indices in the order they are added, each with 16 placeholder sample
            // bytes. Paths must differ between calls, since the tracks accumulate per path.
            ShadowMediaExtractor.addTrack(DataSource.toDataSource(path), format, new byte[16]);
        }
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(path);
        return MediaTrackUtils.findTracks(extractor);
    }

    @Test
    public void firstVideoAndFirstAudioTrackAreChosen() throws Exception {
        MediaFormat subtitles = new MediaFormat();
        subtitles.setString(MediaFormat.KEY_MIME, "text/vtt");
        // Indices: 0 subtitles, 1 AAC, 2 AVC 320x240, 3 HEVC 640x480, 4 Opus.
        MediaTrackUtils.TrackInfo info = tracks("/movie.mp4", subtitles,
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2),
                MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240),
                MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_HEVC, 640, 480),
                MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_OPUS, 48000, 1));
        // Index 2 wins over the later HEVC track, and its width confirms its format was returned
        // with it.
        assertEquals(2, info.videoTrackIndex);
        assertEquals(320, info.videoFormat.getInteger(MediaFormat.KEY_WIDTH));
        // The AAC track at index 1 wins over Opus at 4, and the subtitle track is skipped.
        assertEquals(1, info.audioTrackIndex);
        assertEquals(44100, info.audioFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE));
        // a file without sound: no audio track, the exporters then leave audio out
        assertEquals(-1, tracks("/silent.mp4", MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240)).audioTrackIndex);
    }
}

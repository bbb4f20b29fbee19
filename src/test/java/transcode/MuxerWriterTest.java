/*
 * Checks that MuxerWriter holds samples until the output formats it needs are set, then writes
 * everything in arrival order. The Robolectric MediaMuxer shown here writes raw sample bytes to
 * the file, so the file's text shows what arrived and in what order.
 */
package transcode;

import static org.junit.Assert.assertEquals;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The host's muxer writes each sample's bytes in order, which shows what reached it and when. */
@RunWith(RobolectricTestRunner.class)
public class MuxerWriterTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * The sample text sits between "xx" and "yy", and BufferInfo marks offset 2 and its length, so
     * only the sample's bytes should reach the muxer. Time and flags are 0.
     */
    private static void write(MuxerWriter writer, int type, String bytes) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        // a codec buffer: the sample sits behind a 2-byte offset
        ByteBuffer buffer = ByteBuffer.wrap(("xx" + bytes + "yy").getBytes(StandardCharsets.US_ASCII));
        info.set(2, bytes.length(), 0, 0);
        writer.writeSampleData(type, buffer, info);
    }

    private static String written(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.US_ASCII);
    }

    @Test
    public void holdsSamplesUntilBothFormatsAreKnown() throws Exception {
        File file = dir.newFile("out.mp4");
        MuxerWriter writer = new MuxerWriter(new MediaMuxer(file.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4));
        // Type 1 gets the video format and type 2 the audio format below.
        write(writer, 1, "V1");
        write(writer, 2, "A1");
        writer.setOutputFormat(1, MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 16, 16));
        write(writer, 1, "V2");
        // With the video format known but the audio format not, nothing is written yet, not even
        // V2.
        assertEquals("", written(file));
        writer.setOutputFormat(2, MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 2));
        write(writer, 2, "A2");
        writer.muxer.stop();
        // The held samples come out in the order they arrived, ahead of A2.
        assertEquals("V1A1V2A2", written(file));
    }

    @Test
    public void withoutAudioTheVideoFormatAloneStartsTheMuxer() throws Exception {
        File file = dir.newFile("silent.mp4");
        MuxerWriter writer = new MuxerWriter(new MediaMuxer(file.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4));
        // With skipAudio set to 1, the video format alone is enough for writing to begin.
        writer.skipAudio = 1;
        write(writer, 1, "V1");
        writer.setOutputFormat(1, MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 16, 16));
        write(writer, 1, "V2");
        writer.muxer.stop();
        assertEquals("V1V2", written(file));
    }
}

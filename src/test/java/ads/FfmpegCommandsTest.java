/*
 * Runs the FfmpegCommands builders through real ffmpeg and ffprobe on tiny synthetic clips made
 * with the lavfi test sources. It checks frame numbering, extracting audio and muxing it back, the
 * scale command's text, and reading duration in seconds.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFprobeKit;
import com.arthenica.ffmpegkit.ReturnCode;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The commands the video removal runs, run through ffmpeg on small videos made here, in folders
 * whose names hold a space.
 */
@RunWith(RobolectricTestRunner.class)
public class FfmpegCommandsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * True only when ffmpeg returns a success code; a failed command makes it false instead of
     * throwing.
     */
    private static boolean ok(String command) {
        return ReturnCode.isSuccess(FFmpegKit.execute(command).getReturnCode());
    }

    private String video(File dir, String name, boolean withAudio) {
        String path = new File(dir, name).getPath();
        String audio = withAudio ? "-f lavfi -i sine=frequency=440:duration=1 -c:a aac " : "";
        // Produces a 64x48 clip of one second at 10 fps, with an optional one-second sine track in
        // AAC; the path is quoted because it contains spaces.
        assertTrue(ok("-y -f lavfi -i testsrc=size=64x48:rate=10:duration=1 " + audio
                + "-c:v libx264 -pix_fmt yuv420p \"" + path + "\""));
        return path;
    }

    @Test
    public void framesComeOutNumberedFromOne() throws Exception {
        File dir = tmp.newFolder("in put");
        String source = video(dir, "clip one.mp4", false);
        File frames = tmp.newFolder("frames dir");

        // A one-second clip at 10 fps gives 10 frames, and numbering starts at 1, so the names run
        // from 1 to 10.
        assertTrue(ok(FfmpegCommands.buildFrameExtractCommand(source, frames.getPath(), 10f)));

        assertEquals(10, frames.list().length);
        assertTrue(new File(frames, "vbr_frame_1_c.jpg").exists());
        assertTrue(new File(frames, "vbr_frame_10_c.jpg").exists());
    }

    @Test
    public void audioIsExtractedOnlyFromAVideoWithAudioAndMuxedBack() throws Exception {
        File dir = tmp.newFolder("in put");
        String silent = video(dir, "silent.mp4", false);
        String withAudio = video(dir, "with audio.mp4", true);
        String audio = new File(dir, "track.m4a").getPath();

        // The silent clip has no audio stream, so extracting audio from it must fail.
        assertFalse(ok(FfmpegCommands.buildAudioExtractCommand(silent, audio)));
        assertTrue(ok(FfmpegCommands.buildAudioExtractCommand(withAudio, audio)));

        File out = new File(dir, "out put.mp4");
        assertTrue(ok(FfmpegCommands.buildAudioOffsetCommand(silent, audio, 0f, out)));
        String streams = FFprobeKit.execute("-v quiet -show_entries stream=codec_type -of csv=\"p=0\" \""
                + out.getPath() + "\"").getOutput();
        // The csv output lists one codec type per line, so the muxed file must hold exactly one
        // video stream and then one audio stream.
        assertEquals("video\naudio", streams.trim());
    }

    @Test
    public void scaleKeepsTheStoredSizeAndDurationIsReadInSeconds() throws Exception {
        String command = FfmpegCommands.buildVideoScaleCommand(1080, 1920, "/a/in.mp4", "/a/out.mp4");
        // -noautorotate comes before the input, so scale applies to the stored frame size and not
        // the rotated one.
        assertTrue(command.contains("-noautorotate -i \"/a/in.mp4\" -vf scale=1080:1920 "));

        String source = video(tmp.newFolder("in put"), "clip.mp4", false);
        String seconds = FFprobeKit.execute(FfmpegCommands.buildDurationCommand(source)).getOutput();
        // The one-second clip must report 1.0 seconds, within 0.05.
        assertEquals(1.0, Double.parseDouble(seconds.trim()), 0.05);
    }
}

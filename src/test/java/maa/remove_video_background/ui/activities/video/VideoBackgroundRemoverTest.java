/*
 * Drives VideoBackgroundRemoverActivity under Robolectric while real ffmpeg and ffprobe run on the
 * host. remove() builds the same intent the import sends, fakes the retriever's has-audio answer,
 * and steps the looper through TestVideos.nextStarted while it samples the percentage label. The
 * tests then examine the output file named in the apply screen's intent. Other tests cover the
 * toast and finish for an unreadable file, the progress label during encoding, and the exit dialog
 * on back.
 */
package maa.remove_video_background.ui.activities.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaMetadataRetriever;

import app.ui.listeners.ProgressUiUpdater;
import app.zallavo.ui.activities.MainActivity;

import com.arthenica.ffmpegkit.Statistics;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** Frames out, background to green, frames and audio back in, then the apply screen. */
@RunWith(RobolectricTestRunner.class)
public class VideoBackgroundRemoverTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /** Opens the remover as the import does and returns the apply screen's intent. */
    private Intent remove(File video, boolean audio, List<String> percents) throws Exception {
        // what a device's retriever reports for this file
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, audio ? "yes" : null);
        // The extras describe exactly what make(…, 2, 10, …) produces: 2000 ms at 10 fps is 20
        // frames, at 160x120.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoBackgroundRemoverActivity.class)
                .putExtra("isVideoTrimmed", false).putExtra("videoPath", video.getPath())
                .putExtra("videoDuration", 2000L).putExtra("videoFps", 10f).putExtra("videoFramesCount", 20L)
                .putExtra("videoWidth", 160).putExtra("videoHeight", 120);
        VideoBackgroundRemoverActivity remover = Robolectric.buildActivity(VideoBackgroundRemoverActivity.class, intent).setup().get();
        // Records the label after every 100 ms step, for at most 60 s.
        Intent next = TestVideos.nextStarted(remover, 60000, () -> percents.add(remover.percentageText.getText().toString()));
        // One more sample after the loop, so the list always ends with the label shown once the
        // next screen was started.
        percents.add(remover.percentageText.getText().toString());
        return next;
    }

    private static boolean hasAudio(String path) throws Exception {
        // With csv=p=0, ffprobe prints one index line for each audio stream, so empty output means
        // the file has no audio.
        return TestVideos.run("ffprobe", "-v", "error", "-select_streams", "a", "-show_entries", "stream=index", "-of", "csv=p=0", path).length > 0;
    }

    @Test
    public void greenFieldRedDiscAudioKept() throws Exception {
        List<String> percents = new ArrayList<>();
        Intent next = remove(TestVideos.make(dir.getRoot(), "disc.mp4", 2, 10, true), true, percents);
        assertEquals(ApplyVideoBackgroundActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2000, next.getLongExtra("videoDuration", 0));
        assertEquals(160, next.getIntExtra("videoWidth", 0));
        assertEquals(120, next.getIntExtra("videoHeight", 0));
        String out = next.getStringExtra("videoPath");
        assertTrue(hasAudio(out));
        String facts = new String(TestVideos.run("ffprobe", "-v", "error", "-select_streams", "v:0", "-count_packets",
                "-show_entries", "stream=nb_read_packets,width,height", "-of", "csv=p=0", out)).trim();
        // Width, height, and the number of video packets counted: 2 s × 10 fps = 20 frames, all
        // kept.
        assertEquals("160,120,20", facts);
        // first frame: the disc is centred at (30, 60)
        byte[] rgb = TestVideos.run("ffmpeg", "-v", "error", "-i", out, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-");
        // (150, 10) lies outside the disc's path, so it must have become green. A tolerance of 60
        // per channel absorbs yuv420p and x264 loss.
        assertColour(rgb, 150, 10, 0, 255, 0);
        // The disc's centre in the first frame must stay red, which shows only the background was
        // replaced.
        assertColour(rgb, 30, 60, 255, 0, 0);
        for (String percent : percents) {
            // Only labels ending in % are parsed; any other status text is skipped.
            if (percent.endsWith("%")) {
                assertTrue(percent, Integer.parseInt(percent.replace("%", "")) <= 100);
            }
        }
        assertEquals("Done", percents.get(percents.size() - 1));
    }

    private static void assertColour(byte[] rgb, int x, int y, int r, int g, int b) {
        // rgb24 frames are row-major with 3 bytes per pixel and 160 pixels per row, e.g. (30, 60)
        // starts at 3 × (60 × 160 + 30) = 28890.
        int i = 3 * (y * 160 + x);
        String at = x + "," + y;
        // & 0xFF turns Java's signed byte into 0..255 before it is compared.
        assertEquals(at, r, rgb[i] & 0xFF, 60);
        assertEquals(at, g, rgb[i + 1] & 0xFF, 60);
        assertEquals(at, b, rgb[i + 2] & 0xFF, 60);
    }

    @Test
    public void silentSourceGivesSilentOutput() throws Exception {
        // audio=false registers null for METADATA_KEY_HAS_AUDIO, like a retriever reading a silent
        // file.
        Intent next = remove(TestVideos.make(dir.getRoot(), "silent.mp4", 1, 10, false), false, new ArrayList<>());
        assertFalse(hasAudio(next.getStringExtra("videoPath")));
    }

    @Test
    public void unreadableVideoToastsAndCloses() throws Exception {
        File text = dir.newFile("broken.mp4");
        // The file exists but holds text, so probing it has to fail.
        Files.writeString(text.toPath(), "not a video");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoBackgroundRemoverActivity.class)
                .putExtra("videoPath", text.getPath()).putExtra("videoFramesCount", 20L).putExtra("videoFps", 10f);
        VideoBackgroundRemoverActivity remover = Robolectric.buildActivity(VideoBackgroundRemoverActivity.class, intent).setup().get();
        // Polls for at most 20 s until the failure path has finished the activity.
        long end = System.currentTimeMillis() + 20000;
        while (!remover.isFinishing() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(remover.isFinishing());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    /** A remover waiting to probe a trimmed file (the clock is not moved, so nothing runs). */
    private static VideoBackgroundRemoverActivity waitingRemover() {
        // No duration, fps or size extras are passed here.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoBackgroundRemoverActivity.class)
                .putExtra("isVideoTrimmed", true).putExtra("videoPath", "/none.mp4");
        return Robolectric.buildActivity(VideoBackgroundRemoverActivity.class, intent).setup().get();
    }

    @Test
    public void encodingProgressStaysBelowHundred() {
        VideoBackgroundRemoverActivity remover = waitingRemover();
        // The assertions expect 4999 of 10000 to show 50%, and 9999 of 10000 to still show 50%.
        new ProgressUiUpdater(10000, new Statistics(4999), "Saving…", remover).run();
        assertEquals("50%", remover.percentageText.getText().toString());
        new ProgressUiUpdater(10000, new Statistics(9999), "Saving…", remover).run();
        assertEquals("50%", remover.percentageText.getText().toString());
    }

    @Test
    public void backAsksBeforeGoingHome() {
        VideoBackgroundRemoverActivity remover = waitingRemover();
        // The first back press shows exitDialog, and its negative button must dismiss it without
        // leaving.
        remover.onBackPressed();
        remover.exitDialog.negativeButton.performClick();
        assertFalse(remover.exitDialog.isShowing());
        remover.onBackPressed();
        // The positive button must open MainActivity, set navigatedToApply and finish the remover.
        remover.exitDialog.positiveButton.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(remover).getNextStartedActivity().getComponent().getClassName());
        assertTrue(remover.navigatedToApply);
        assertTrue(remover.isFinishing());
    }
}

/*
 * Robolectric tests of the import-video flow. A picked file is probed on a background task while a
 * progress dialog shows, and then MainActivity opens either the remover or, for clips longer than
 * two minutes, the trimmer, with the video facts as intent extras. The last test maps ffprobe JSON
 * to a VideoInfo directly.
 */
package app.zallavo.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.VideoInfo;
import ads.VideoProcessor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.google.gson.Gson;

import java.io.File;
import java.nio.file.Files;

import maa.remove_video_background.R;
import maa.remove_video_background.ui.activities.video.TestVideos;
import maa.remove_video_background.ui.activities.video.VideoBackgroundRemoverActivity;
import maa.remove_video_background.ui.activities.video.VideoTrimmerActivity;
import maa.zallavo.utils.pojos.Data;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Import a video -> its facts -> the trimmer or the remover. */
@RunWith(RobolectricTestRunner.class)
public class VideoImportTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    private Intent pick(File file) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.importVideo).performClick();
        // Import video sets pickType 2.
        assertEquals(2, main.pickType);
        Intent picker = shadowOf(main).getNextStartedActivity();
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The progress dialog is visible while the picked file is being probed.
        assertTrue(main.progressDialog.isShowing());
        // Waits, with a limit of 3000, for the activity that the probe result starts, and gets
        // null when none starts.
        Intent next = TestVideos.nextStarted(main, 3000, () -> { });
        // The dialog must be dismissed whatever the outcome.
        assertFalse(main.progressDialog.isShowing());
        return next;
    }

    @Test
    public void shortVideoOpensTheRemoverWithItsFacts() throws Exception {
        Intent next = pick(TestVideos.make(dir.getRoot(), "five.mp4", 5, 10, false));
        assertEquals(VideoBackgroundRemoverActivity.class.getName(), next.getComponent().getClassName());
        // The flag's default is true, so reading false proves the extra was set.
        assertFalse(next.getBooleanExtra("isVideoTrimmed", true));
        // The five-second clip must report about 5000 ms, within 150.
        assertEquals(5000, next.getLongExtra("videoDuration", 0), 150);
        assertEquals(10f, next.getFloatExtra("videoFps", 0), 0.01);
        // 5 seconds at 10 fps gives 50 frames.
        assertEquals(50, next.getLongExtra("videoFramesCount", 0));
        assertEquals(160, next.getIntExtra("videoWidth", 0));
        assertEquals(120, next.getIntExtra("videoHeight", 0));
        assertTrue(new File(next.getStringExtra("videoPath")).isFile());
    }

    @Test
    public void unreadableFileToastsAndOpensNothing() throws Exception {
        File text = dir.newFile("notes.mp4");
        Files.writeString(text.toPath(), "not a video");
        // A text file under a video name fails the probe, so nothing opens and the failure toast
        // is shown.
        assertNull(pick(text));
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void onlyMoreThanTwoMinutesGoesToTheTrimmer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        VideoInfo info = new VideoInfo();
        // Exactly 120000 ms still opens the remover, and only 1 ms more, at 120001, sends the clip
        // to the trimmer.
        info.duration = 120000L;
        MainActivity.launchEditor(main, info);
        assertEquals(VideoBackgroundRemoverActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        info.duration = 120001L;
        MainActivity.launchEditor(main, info);
        assertEquals(VideoTrimmerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ffprobeJsonMapsToVideoInfo() {
        Data data = new Gson().fromJson("{\"programs\":[],\"streams\":[{\"width\":1920,\"height\":1080,"
                + "\"r_frame_rate\":\"30000/1001\",\"duration\":\"5.005000\",\"nb_read_packets\":\"150\"}],"
                + "\"format\":{\"duration\":\"5.020000\"}}", Data.class);
        VideoInfo info = VideoProcessor.toVideoInfo("/v.mp4", data);
        // The stream's own 5.005 s gives 5005 ms and wins over the container's 5.02 s.
        assertEquals(5005, info.duration);
        // The frame rate is the fraction 30000/1001, which is about 29.97.
        assertEquals(29.97f, info.fps, 0.001);
        // framesCount comes from nb_read_packets.
        assertEquals(150, info.framesCount);
        assertEquals(1920, info.width);
        assertEquals(1080, info.height);
        // a stream without its own duration takes the container's
        data.getStreams().get(0).setDuration(null);
        assertEquals(5020, VideoProcessor.toVideoInfo("/v.mp4", data).duration);
        // A file with no streams gives no VideoInfo at all, even though the container has a
        // duration.
        assertNull(VideoProcessor.toVideoInfo("/a.m4a", new Gson().fromJson("{\"streams\":[],\"format\":{\"duration\":\"1.0\"}}", Data.class)));
    }
}

/*
 * Tests VideoTrimmerActivity under Robolectric by dispatching touch drags to its trimmer view and
 * reading the duration label and the trimStartMs/trimEndMs fields. After done,
 * TestVideos.nextStarted waits for the remover's intent, and VideoProcessor reads the trimmed
 * file's real duration. A second test starts from a long, empty file and checks the initial
 * two-minute selection and the failure toast.
 */
package maa.remove_video_background.ui.activities.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ads.VideoInfo;
import ads.VideoProcessor;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;

import maa.remove_video_background.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Pick a range on the bar, see its length, done -> the trimmed copy opens in the remover. */
@RunWith(RobolectricTestRunner.class)
public class VideoTrimmerTest {
    @Rule
    public TemporaryFolder dir = new TemporaryFolder();

    /**
     * A down, one move to the midpoint and an up, 10 ms apart, all along the view's vertical
     * centre, so that a handle follows the whole gesture.
     */
    private static void drag(View view, float fromX, float toX) {
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void trimsTheChosenRangeAndOpensTheRemover() throws Exception {
        File video = TestVideos.make(dir.getRoot(), "thirty.mp4", 30, 10, false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoTrimmerActivity.class)
                .putExtra("videoPath", video.getPath()).putExtra("videoDuration", 30000L)
                .putExtra("videoFps", 10f).putExtra("videoFramesCount", 300L);
        VideoTrimmerActivity trimmer = Robolectric.buildActivity(VideoTrimmerActivity.class, intent).setup().get();
        // Runs the posted work, including layout, so the view has a width and the label is filled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:30", trimmer.durationView.getText().toString());

        int width = trimmer.trimmerView.getWidth();
        assertTrue(width > 0);
        // Moving the left handle from 0 to a third of the width: 30000 ms / 3 = 10000 ms start.
        drag(trimmer.trimmerView, 0, width / 3f);
        // Moving the right handle from the far edge to two-thirds gives a 20000 ms end, so the
        // label reads 00:10. A 100 ms tolerance allows for pixel rounding.
        drag(trimmer.trimmerView, width, width * 2 / 3f);
        assertEquals("00:10", trimmer.durationView.getText().toString());
        assertEquals(10000, trimmer.trimStartMs, 100);
        assertEquals(20000, trimmer.trimEndMs, 100);

        trimmer.findViewById(R.id.done).performClick();
        Intent next = TestVideos.nextStarted(trimmer, 30000, () -> { });
        assertEquals(VideoBackgroundRemoverActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("isVideoTrimmed", false));
        VideoInfo[] read = new VideoInfo[1];
        // The assertion below relies on onSuccess having run before process returns; otherwise
        // read[0] is still null.
        new VideoProcessor(next.getStringExtra("videoPath")).process(new VideoProcessor.ResultListener() {
            @Override
            public void onSuccess(VideoInfo videoInfo) {
                read[0] = videoInfo;
            }

            @Override
            public void onFailure() {
            }
        });
        // A 600 ms tolerance on the trimmed copy's measured length.
        assertEquals(10000, read[0].duration, 600);
    }

    @Test
    public void longVideoStartsWithTwoMinutesAndAFailedTrimToasts() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoTrimmerActivity.class)
                .putExtra("videoPath", dir.newFile("broken.mp4").getPath()).putExtra("videoDuration", 130000L);
        VideoTrimmerActivity trimmer = Robolectric.buildActivity(VideoTrimmerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("02:00", trimmer.durationView.getText().toString());
        trimmer.findViewById(R.id.done).performClick();
        // No screen may be started within 5 s, the loading dialog must be gone, and the failure is
        // reported by toast.
        assertNull(TestVideos.nextStarted(trimmer, 5000, () -> { }));
        assertFalse(trimmer.loadingDialog.isShowing());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }
}

/*
 * Exercises ApplyVideoBackgroundActivity under Robolectric: the preview built over a small
 * generated video, background choice from a picked picture or a gradient, and export with or
 * without a background and sound. The exporter shadows leave only a destination path in static
 * fields, so a test tells which exporter ran, and where it wrote, by which field is set. forget()
 * clears those fields and places the public folders under external storage before each test.
 * open() makes the video, registers the metadata a device would report for it and returns once the
 * loading dialog has closed.
 */
package maa.remove_video_background.ui.activities.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;

import app.video.export.SilentVideoExporter;
import app.video.export.VideoExporter;
import app.zallavo.ui.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import maa.remove_video_background.R;
import media.BackgroundFilter;
import media.FilterDefaults;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import transcode.VideoRenderer;

/** The preview over the remover's green video, a picked background, and the export with or without sound. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ApplyVideoBackgroundTest.Exports.class, ApplyVideoBackgroundTest.SilentExports.class},
        instrumentedPackages = "app.video.export")
public class ApplyVideoBackgroundTest {

    /** Records which exporter wrote where; the codecs and GL don't run on the JVM. */
    @Implements(VideoExporter.class)
    public static class Exports {
        /**
         * Static, so it keeps its value across activities until forget() clears it; null means
         * this exporter was never called.
         */
        static String saved;

        /**
         * Runs instead of VideoExporter.export, so nothing is encoded; only the destination is
         * kept.
         */
        @Implementation
        protected void export(String destPath) {
            saved = destPath;
        }
    }

    @Implements(SilentVideoExporter.class)
    public static class SilentExports {
        /**
         * Same for SilentVideoExporter: a non-null value means the export without sound ran.
         */
        static String saved;

        @Implementation
        protected void export(String destPath) {
            saved = destPath;
        }
    }

    @Before
    public void forget() {
        Exports.saved = null;
        SilentExports.saved = null;
        // as on a device, the public folders lie in the external storage
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
    }

    // Each round advances virtual time by 100 ms and sleeps 20 ms of real time, for at most 10 s;
    // the final assertion turns a timeout into a failure.
    private static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the screen as the background remover does, for a video in the public Movies folder. */
    private ApplyVideoBackgroundActivity open(boolean audio) throws Exception {
        File movies = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES);
        // The video lives in the public Movies folder, which forget() placed under external
        // storage.
        File video = TestVideos.make(movies, "removed.mp4", 1, 10, audio);
        // what a device's retriever reports for this file
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "160");
        // The shadow retriever answers only with what is registered for that exact path.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "120");
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        // When audio is false the value is null, so the HAS_AUDIO query yields null, as for a
        // video without sound.
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, audio ? "yes" : null);
        // The extras repeat the registered size, 160x120, and give a duration of 1000 ms.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyVideoBackgroundActivity.class)
                .putExtra("videoPath", video.getPath()).putExtra("videoDuration", 1000L)
                .putExtra("videoWidth", 160).putExtra("videoHeight", 120);
        ApplyVideoBackgroundActivity activity = Robolectric.buildActivity(ApplyVideoBackgroundActivity.class, intent).setup().get();
        idleUntil(() -> !activity.loadingDialog.isShowing());
        return activity;
    }

    @Test
    public void opensWithGreenKeyPreviewAndPickedPictureBecomesBackground() throws Exception {
        ApplyVideoBackgroundActivity activity = open(false);
        // The activity addresses the video through a content URI, not through the raw file path.
        assertEquals("content", activity.videoUri.getScheme());
        assertTrue(activity.playing);
        // The renderer's first filter is the BackgroundFilter, built with the default mode.
        BackgroundFilter filter = (BackgroundFilter) activity.renderer.filters.get(0);
        assertSame(FilterDefaults.defaultMode, filter.mode);
        // The renderer's input is a VideoRenderer.
        assertTrue(activity.renderer.input instanceof VideoRenderer);
        assertTrue(activity.savedPath.contains("Movies/RemoveVideoBackground/"));
        // the view takes the video's 4:3 shape
        activity.renderView.measure(exactly(800), exactly(800));
        // At an exact 800 px width the 4:3 video gives 800 * 120 / 160 = 600 px of height.
        assertEquals(600, activity.renderView.getMeasuredHeight());

        // an upright picture, magenta over cyan
        File picture = new File(activity.getCacheDir(), "upright.png");
        // createBitmap reads the array row by row, so the first 24 * 24 entries fill rows 0 to 23
        // (magenta) and the rest fill rows 24 to 47 (cyan).
        int[] pixels = new int[24 * 48];
        Arrays.fill(pixels, 0, 24 * 24, Color.MAGENTA);
        Arrays.fill(pixels, 24 * 24, 24 * 48, Color.CYAN);
        Bitmap upright = Bitmap.createBitmap(pixels, 24, 48, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            upright.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(R.id.addBg).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The picked picture is decoded asynchronously; backgroundReady marks it done.
        idleUntil(() -> activity.backgroundReady);
        Bitmap background = activity.backgroundBitmap;
        // The picked picture keeps its own 24x48 size and orientation.
        assertEquals(24, background.getWidth());
        assertEquals(48, background.getHeight());
        assertEquals(Color.MAGENTA, background.getPixel(0, 0));
        assertEquals(Color.CYAN, background.getPixel(23, 47));
        // the preview was built again over the picture, turned upside down for GL
        Bitmap keyed = ((BackgroundFilter) activity.renderer.filters.get(0)).background;
        // The filter's copy is flipped vertically: its top-left pixel comes from the cyan bottom
        // row.
        assertEquals(Color.CYAN, keyed.getPixel(0, 0));

        // the gradient tab's first gradient (#FF5F6D to #FFC371, orange-pink at its centre) replaces
        // it, whole and in its own shape, not in the picture's
        activity.gradientTab.performClick();
        // The gradient tab hides the picture container.
        assertEquals(android.view.View.GONE, activity.imageContainer.getVisibility());
        ((ViewGroup) ((ViewGroup) activity.gradientRecycler.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        // A new backgroundBitmap object signals that the gradient was built.
        idleUntil(() -> activity.backgroundBitmap != background);
        // The gradient is sized to the render view, not to the picked picture.
        assertEquals(activity.renderView.getWidth(), activity.backgroundBitmap.getWidth());
        assertEquals(activity.renderView.getHeight(), activity.backgroundBitmap.getHeight());
        assertEquals(0xFF, Color.alpha(activity.backgroundBitmap.getPixel(0, 0)));
        assertEquals(0xFF, Color.red(centre(activity.backgroundBitmap)));
        // Red is 0xFF at both ends of the gradient; green at the centre is the midpoint (0x5F +
        // 0xC3) / 2 = 0x91, with 12 of tolerance.
        assertEquals(0x91, Color.green(centre(activity.backgroundBitmap)), 12);
    }

    @Test
    public void exportWithoutBackgroundSavesTheInputThenBackGoesHome() throws Exception {
        // MainActivity is started first, so the test can check that going back finishes it as
        // well.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ApplyVideoBackgroundActivity activity = open(true);
        // With no background chosen, the input is saved as it is and neither exporter is called.
        activity.findViewById(R.id.export).performClick();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(activity.getString(R.string.video_saved), ShadowToast.getTextOfLatestToast());
        assertNull(Exports.saved);
        assertNull(SilentExports.saved);
        // Back starts MainActivity and finishes both this screen and the earlier MainActivity.
        activity.findViewById(R.id.back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing() && main.isFinishing());
    }

    @Test
    public void exportWithBackgroundTakesTheExporterForTheSound() throws Exception {
        for (boolean audio : new boolean[]{true, false}) {
            // Both rounds run in one test, so the shadows' fields and the toasts are reset by hand
            // before each open().
            forget();
            ShadowToast.reset();
            ApplyVideoBackgroundActivity activity = open(audio);
            // Sets the background fields directly, without going through the picker.
            activity.backgroundBitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            activity.backgroundReady = true;
            activity.findViewById(R.id.export).performClick();
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(activity.getString(R.string.video_saved), ShadowToast.getTextOfLatestToast());
            // A video with sound goes through VideoExporter and a silent one through
            // SilentVideoExporter; the other field stays null.
            assertEquals(audio ? activity.savedPath : null, Exports.saved);
            assertEquals(audio ? null : activity.savedPath, SilentExports.saved);
            assertFalse(activity.loadingDialog.isShowing());
            // a second export from the same screen goes to a file of its own
            String first = activity.savedPath;
            // Cleared so that the wait sees only the second export's toast.
            ShadowToast.reset();
            activity.findViewById(R.id.export).performClick();
            idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            // The second export writes to a different path from the first.
            assertNotEquals(first, audio ? Exports.saved : SilentExports.saved);
        }
    }

    // Reads the pixel at half the width and half the height, rounded down.
    private static int centre(Bitmap bitmap) {
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    // Builds an EXACTLY measure spec, so measure() gets a fixed size.
    private static int exactly(int size) {
        return android.view.View.MeasureSpec.makeMeasureSpec(size, android.view.View.MeasureSpec.EXACTLY);
    }
}

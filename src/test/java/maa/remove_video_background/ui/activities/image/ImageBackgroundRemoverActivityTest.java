/*
 * Opens ImageBackgroundRemoverActivity under Robolectric on a generated square PNG, then checks
 * automatic cut-out, saving and the hand-off to the apply screen, failure toasts, the mode
 * buttons, brush erasing with an offset, and undo, redo and reset. Every test goes through open(),
 * which waits until the mask view shows a bitmap, because loading is asynchronous. Results are
 * read back through shown(), and positions are given as fractions of that bitmap, so they hold
 * whatever size the editor scaled it to. waitFor fails through an assertion after its rounds run
 * out instead of looping forever.
 */
package maa.remove_video_background.ui.activities.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.SegmentationMask;
import com.google.mlkit.vision.segmentation.Segmenter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.media.MediaFileUtils;
import maa.remove_video_background.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** The image editor opened with a picture, as MainActivity's pick callback opens it. */
@RunWith(RobolectricTestRunner.class)
public class ImageBackgroundRemoverActivityTest {

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked once before any idling, so a condition that already holds costs
        // no sleep.
        boolean met = condition.getAsBoolean();
        // At most 500 rounds of idling plus a 10 ms sleep, about five seconds of real time.
        for (int i = 0; i < 500 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    private static ImageBackgroundRemoverActivity open(boolean disc) throws Exception {
        // At the default side of 200 the disc spans 40 to 160 on both axes, wholly inside the
        // picture.
        return open(disc, 200);
    }

    /** Opens the editor on a white square picture, with a red disc of radius 60 at 100, 100 when disc. */
    private static ImageBackgroundRemoverActivity open(boolean disc, int size) throws Exception {
        Bitmap picture = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        Paint red = new Paint(Paint.ANTI_ALIAS_FLAG);
        red.setColor(Color.RED);
        if (disc) {
            // The disc is always centred at 100, 100, so only pictures of side 160 or more hold it
            // whole; the small-picture test passes disc false.
            new Canvas(picture).drawCircle(100, 100, 60, red);
        }
        // The name is fixed, so each open() overwrites the previous test's picture.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageBackgroundRemoverActivity.class)
                .putExtra("imagePath", file.getPath());
        ImageBackgroundRemoverActivity activity = Robolectric.buildActivity(ImageBackgroundRemoverActivity.class, intent).setup().get();
        // The bitmap shows up in the mask view only after the asynchronous load, so tests must not
        // touch the editor before this.
        waitFor(() -> activity.maskView.getImageBitmap() != null);
        return activity;
    }

    /**
     * The tests compare this reference with ==, so an edit is detected by the mask view holding a
     * different bitmap object.
     */
    private static Bitmap shown(ImageBackgroundRemoverActivity activity) {
        return activity.maskView.getImageBitmap();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Recycled after dispatch, since obtain() takes the event from a shared pool.
        event.recycle();
    }

    /**
     * y comes first here, before fromX and toX.
     */
    private static void drag(View view, float y, float fromX, float toX) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, y);
        // Two moves, the first at the midpoint, so the gesture passes an intermediate point before
        // it reaches toX.
        touch(view, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y);
        touch(view, MotionEvent.ACTION_MOVE, toX, y);
        touch(view, MotionEvent.ACTION_UP, toX, y);
    }

    private static int alphaAt(Bitmap bitmap, float fx, float fy) {
        // Fractions are truncated to pixels: on a 200 px bitmap, 0.02 reads pixel 4 and 0.98 reads
        // pixel 196.
        return Color.alpha(bitmap.getPixel((int) (bitmap.getWidth() * fx), (int) (bitmap.getHeight() * fy)));
    }

    @Test
    public void autoThenDoneSavesTheCutOutAndOpensTheApplyScreen() throws Exception {
        ImageBackgroundRemoverActivity activity = open(true);
        // Once loading is done the loading indicator is gone and transparentBackground is visible.
        assertEquals(View.GONE, activity.loadingIndicator.getVisibility());
        assertEquals(View.VISIBLE, activity.transparentBackground.getVisibility());

        activity.autoButton.performClick();
        // The top-left corner turning transparent is taken as the sign that the segmentation
        // result was applied.
        waitFor(() -> alphaAt(shown(activity), 0.02f, 0.02f) == 0);
        Bitmap cut = shown(activity);
        assertEquals(0, alphaAt(cut, 0.98f, 0.98f));
        // The centre lies inside the red disc, so it must stay close to opaque red; the thresholds
        // allow for softened values.
        int centre = cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2);
        assertTrue(Color.alpha(centre) > 200 && Color.red(centre) > 200 && Color.green(centre) < 50);
        // After a successful auto run the button hides and the reset row appears.
        assertEquals(View.GONE, activity.autoButton.getVisibility());
        assertEquals(View.VISIBLE, activity.resetLayout.getVisibility());

        activity.findViewById(R.id.done).performClick();
        // A one-element array lets the lambda store the intent, because a lambda can only capture
        // effectively final locals.
        Intent[] started = new Intent[1];
        waitFor(() -> {
            // Each poll also advances virtual time by 100 ms, so delayed main-thread posts can
            // fall due between checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            started[0] = shadowOf(activity).getNextStartedActivity();
            return started[0] != null;
        });
        assertEquals(ApplyImageBackgroundActivity.class.getName(), started[0].getComponent().getClassName());
        // The untouched input goes on as imageWithBackground; the saved cut-out goes on as
        // imageNoBackground.
        assertEquals(activity.imagePath, started[0].getStringExtra("imageWithBackground"));
        String saved = started[0].getStringExtra("imageNoBackground");
        // The cut-out is written as a PNG under a no_bg_pictures folder, and PNG keeps the alpha
        // that the checks below read.
        assertTrue(saved.endsWith(".png") && saved.contains("no_bg_pictures"));
        Bitmap png;
        try (FileInputStream in = new FileInputStream(saved)) {
            png = BitmapFactory.decodeStream(in);
        }
        assertEquals(0, alphaAt(png, 0.02f, 0.02f));
        assertTrue(Color.red(png.getPixel(png.getWidth() / 2, png.getHeight() / 2)) > 200);
    }

    @Test
    public void autoOnAPictureWithoutSubjectSaysSoAndKeepsThePicture() throws Exception {
        // Without the disc the picture is plain white.
        ImageBackgroundRemoverActivity activity = open(false);
        activity.autoButton.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.auto_not_working), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.autoButton.getVisibility());
        assertEquals(View.GONE, activity.resetLayout.getVisibility());
        // The picture is kept: its corner still has full alpha.
        assertEquals(255, alphaAt(shown(activity), 0.02f, 0.02f));
    }

    /** A segmentation that fails, as when the model can't be had on a device. */
    @Implements(Segmenter.class)
    public static class FailingSegmenter {
        /**
         * Robolectric runs this in place of Segmenter.process; the task it returns has already
         * failed, so the activity takes its failure path.
         */
        @Implementation
        protected Task<SegmentationMask> process(InputImage image) {
            TaskCompletionSource<SegmentationMask> source = new TaskCompletionSource<>();
            source.setException(new IllegalStateException("no model"));
            return source.getTask();
        }
    }

    /**
     * instrumentedPackages is needed so that Robolectric can apply the shadow to a class in that
     * library package.
     */
    @Test
    @Config(shadows = FailingSegmenter.class, instrumentedPackages = "com.google.mlkit.vision.segmentation")
    public void autoWhoseSegmentationFailsSaysSoAndClosesTheDialog() throws Exception {
        ImageBackgroundRemoverActivity activity = open(true);
        activity.autoButton.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.loadingDialog.isShowing());
    }

    /** On a screen wider than tall, a small square picture grows to the editor's height, not its width. */
    @Test
    @Config(qualifiers = "land")
    public void aSmallPictureGrowsToFitTheEditorBothWays() throws Exception {
        ImageBackgroundRemoverActivity activity = open(false, 100);
        // Both sides must fit: on a wide editor, scaling a square by width would make it taller
        // than the editor.
        assertTrue(shown(activity).getHeight() <= activity.mainRelativeLayout.getHeight());
        assertTrue(shown(activity).getWidth() <= activity.mainRelativeLayout.getWidth());
    }

    @Test
    public void doneWhoseSaveFailsSaysSoAndClosesTheDialog() throws Exception {
        ImageBackgroundRemoverActivity activity = open(true);
        // a file where the cut-out's folder goes: the PNG can't be written
        File folder = MediaFileUtils.getNoBgPicturesDir();
        // Removes whatever stands at the folder's path, so a plain file can take its place.
        folder.delete();
        // FileOutputStream needs the parent folder to exist.
        folder.getParentFile().mkdirs();
        // Creates an empty file under the folder's name, so creating the folder or writing into it
        // fails.
        new FileOutputStream(folder).close();
        activity.findViewById(R.id.done).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.something_went_wrong), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.loadingDialog.isShowing());
        // When the save fails, no next screen is started.
        assertTrue(shadowOf(activity).getNextStartedActivity() == null);
    }

    @Test
    public void modeButtonsSwitchSeekBarsAndWhatATouchDoes() throws Exception {
        ImageBackgroundRemoverActivity activity = open(true);
        // The editor opens in touch mode.
        assertTrue(activity.touchButton.isActivated());
        Bitmap before = shown(activity);
        int w = before.getWidth();

        activity.zoomButton.performClick();
        assertTrue(activity.zoomButton.isActivated() && !activity.touchButton.isActivated());
        // In zoom mode a drag moves the layout instead of editing: the bitmap stays the same
        // object and translationX grows.
        drag(activity.maskView, w * 0.1f, w * 0.1f, w * 0.5f);
        assertTrue(shown(activity) == before);
        assertTrue(activity.mainRelativeLayout.getTranslationX() > 0);

        // Magic mode swaps the offset bar for the threshold bar and disables the radius bar.
        activity.magicButton.performClick();
        assertEquals(View.GONE, activity.offsetSeekLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.thresholdSeekLayout.getVisibility());
        assertFalse(activity.radiusSeekBar.isEnabled());
        // A tap on white at (2, 2) makes the bottom-left corner transparent too, while the red
        // centre keeps full alpha.
        touch(activity.maskView, MotionEvent.ACTION_DOWN, 2, 2);
        touch(activity.maskView, MotionEvent.ACTION_UP, 2, 2);
        assertEquals(0, alphaAt(shown(activity), 0.02f, 0.98f));
        assertEquals(255, alphaAt(shown(activity), 0.5f, 0.5f));

        activity.touchButton.performClick();
        assertEquals(View.VISIBLE, activity.offsetSeekLayout.getVisibility());
        assertEquals(View.GONE, activity.thresholdSeekLayout.getVisibility());
        assertTrue(activity.radiusSeekBar.isEnabled());
    }

    @Test
    public void touchDragErasesAlongItsPathMovedByTheOffset() throws Exception {
        ImageBackgroundRemoverActivity activity = open(true);
        int w = shown(activity).getWidth();
        activity.offsetSeekBar.setProgress(340);
        drag(activity.maskView, w * 0.3f, w * 0.2f, w * 0.8f);
        Bitmap erased = shown(activity);
        assertEquals(0, alphaAt(erased, 0.3f, 0.3f + 40f / w));
        assertEquals(0, alphaAt(erased, 0.7f, 0.3f + 40f / w));
        // 40 px above the drag the picture stays opaque, so the erase shifted rather than widened.
        assertEquals(255, alphaAt(erased, 0.5f, 0.3f - 40f / w));
        // Far below the path, at 90% of the height, nothing is erased.
        assertEquals(255, alphaAt(erased, 0.5f, 0.9f));
    }

    @Test
    public void undoAndRedoStepThroughTheEditsAndStopAtTheEnds() throws Exception {
        ImageBackgroundRemoverActivity activity = open(true);
        View undo = activity.findViewById(R.id.undo);
        View redo = activity.findViewById(R.id.redo);
        Bitmap original = shown(activity);
        int w = original.getWidth();
        // On open there is nothing to undo or redo, so both are disabled.
        assertFalse(undo.isEnabled() || redo.isEnabled());

        drag(activity.maskView, w * 0.5f, w * 0.3f, w * 0.7f);
        Bitmap edited = shown(activity);
        // One edit enables undo; redo stays disabled until something is undone.
        waitFor(() -> undo.isEnabled() && !redo.isEnabled());

        undo.performClick();
        // Undo brings back the very same original bitmap object and enables redo; with nothing
        // left to undo, undo turns off.
        waitFor(() -> shown(activity) == original && redo.isEnabled() && !undo.isEnabled());
        assertEquals(255, alphaAt(shown(activity), 0.5f, 0.5f));
        // A disabled undo button is drawn at alpha 0.3.
        assertEquals(0.3f, undo.getAlpha(), 0.001f);

        redo.performClick();
        waitFor(() -> shown(activity) == edited && undo.isEnabled() && !redo.isEnabled());
        assertEquals(0, alphaAt(shown(activity), 0.5f, 0.5f));
        // Redo leaves the loading indicator hidden.
        assertEquals(View.GONE, activity.loadingIndicator.getVisibility());

        // reset brings back the untouched picture, as a step that undo can take back
        activity.resetLayout.performClick();
        // Reset gives a bitmap equal in pixels to the original, though not necessarily the same
        // object.
        assertTrue(shown(activity).sameAs(original));
        waitFor(() -> undo.isEnabled());
    }
}

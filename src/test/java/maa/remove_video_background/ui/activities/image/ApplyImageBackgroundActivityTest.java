/*
 * Drives ApplyImageBackgroundActivity under Robolectric. Each test starts from a generated cut-out
 * and photo written as PNGs to the cache directory, chooses a gradient, a list entry, a picked
 * picture or the default background, exports, and decodes the PNG that lands in the public
 * Pictures/RemoveVideoBackground folder. The savedDir field is shared: clean() empties it before
 * each test, so export() can wait for exactly one file. Saving finishes off the main thread, so
 * waitUntil alternates main-looper idling with real sleeps; after that, virtual time is advanced
 * so that delayed follow-ups such as the toast and the rate dialog have run.
 */
package maa.remove_video_background.ui.activities.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import app.handlers.BitmapLoadTarget;
import app.zallavo.ui.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import maa.remove_video_background.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import utils.PrefsHolder;

/** The cut-out over a new background, exported to the gallery. */
@RunWith(RobolectricTestRunner.class)
public class ApplyImageBackgroundActivityTest {
    static final String DEFAULT_URL = "https://live.staticflickr.com/65535/51668646802_44dd21ab53_o.png";

    /**
     * Set by clean() and read by export(): the folder whose single file is the exported image.
     */
    File savedDir;

    @Before
    public void clean() {
        savedDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/RemoveVideoBackground");
        File[] old = savedDir.listFiles();
        // listFiles() returns null while the folder does not exist, and the null check then turns
        // the loop into no iterations.
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        // the preferences object outlives a test
        PrefsHolder.getInstance("").prefs.edit().clear().commit();
    }

    /** Opens the screen on a 100x100 cut-out (red square, 25 px transparent border) and a blue photo. */
    ApplyImageBackgroundActivity open() throws Exception {
        // Transparent except for a red square, so any saved pixel shows whether it came from the
        // cut-out or from the background under it.
        Bitmap cutOut = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        cutOut.eraseColor(Color.TRANSPARENT);
        // The bounds are half-open, so the red square covers pixels 25 to 74 on each axis, 50 px
        // in all.
        for (int x = 25; x < 75; x++) {
            for (int y = 25; y < 75; y++) {
                cutOut.setPixel(x, y, Color.RED);
            }
        }
        Bitmap photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        // Both extras are absolute file paths as returned by png().
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyImageBackgroundActivity.class)
                .putExtra("imageNoBackground", png(cutOut, "cutout.png"))
                .putExtra("imageWithBackground", png(photo, "photo.png"));
        ApplyImageBackgroundActivity activity = Robolectric.buildActivity(ApplyImageBackgroundActivity.class, intent).setup().get();
        // Loading is asynchronous; backgroundSource becoming USER_GALLERY is taken as the sign
        // that setup has finished.
        waitUntil(() -> "USER_GALLERY".equals(activity.backgroundSource));
        // Two more seconds of virtual time let delayed main-thread posts run before the loading
        // dialog is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(activity.loadingDialog.isShowing());
        return activity;
    }

    /**
     * Writes the bitmap losslessly to the cache directory, replacing any earlier file of that
     * name, and returns the absolute path.
     */
    static String png(Bitmap bitmap, String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Polls with a 20 s wall-clock limit; idle() runs the main-thread tasks that are due, and the
     * sleep gives background threads real time to post theirs.
     */
    static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            // fail() throws, so the loop ends here with a test failure.
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Export, then the save's answer and its 2 s follow-up; returns the saved PNG. */
    Bitmap export(ApplyImageBackgroundActivity activity) throws Exception {
        activity.findViewById(R.id.export).performClick();
        // Finished means one file in the folder and each save task either never created or done,
        // so no write is still in progress when the file is read.
        waitUntil(() -> savedDir.listFiles() != null && savedDir.listFiles().length == 1
                && (activity.imageSaveTask == null || activity.imageSaveTask.future.isDone())
                && (activity.transparentSaveTask == null || activity.transparentSaveTask.future.isDone()));
        // Three virtual seconds run past the delayed follow-up, so the dialog and toast checks see
        // its settled state.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(activity.loadingDialog.isShowing());
        assertEquals("Image saved to the gallery", ShadowToast.getTextOfLatestToast());
        // Index 0 is the only file, because clean() emptied the folder and the wait required
        // exactly one.
        byte[] png = java.nio.file.Files.readAllBytes(savedDir.listFiles()[0].toPath());
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    /**
     * A down, one move and an up at the same y, 50 and 60 ms after the down, make one horizontal
     * drag from fromX to toX.
     */
    static void drag(View view, float fromX, float toX, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, toX, y, 0));
    }

    @Test
    public void gradientBackgroundIsExportedUnderTheMovedCutOut() throws Exception {
        ApplyImageBackgroundActivity activity = open();
        activity.gradientTab.performClick();
        assertEquals(View.VISIBLE, activity.gradientContainer.getVisibility());
        // The gradient items sit two levels into the list's view tree; clicking the first one
        // selects the first gradient.
        ViewGroup items = (ViewGroup) ((ViewGroup) activity.gradientList.getChildAt(0)).getChildAt(0);
        items.getChildAt(0).performClick();
        View container = activity.findViewById(R.id.imagesContainer);
        int w = container.getWidth();
        int h = container.getHeight();
        // Drags from the centre to the right by w/5: the red square, 25% to 75% of the width,
        // moves to 45% to 95%, so the pixel at 90% is red and the one at 30% is not.
        drag(activity.foregroundView, w / 2f, w / 2f + w / 5f, h / 2f);

        Bitmap saved = export(activity);

        // The export takes the container's size, not the 100x100 cut-out's.
        assertEquals(w, saved.getWidth());
        assertEquals(h, saved.getHeight());
        // the cut-out (red from 25% to 75%) moved right by a fifth
        assertEquals(Color.RED, saved.getPixel(w * 9 / 10, h / 2));
        assertNotEquals(Color.RED, saved.getPixel(w * 3 / 10, h / 2));
        // where the cut-out is transparent, the first gradient (#FF5F6D to #FFC371) shows
        int corner = saved.getPixel(2, 2);
        assertEquals(255, Color.alpha(corner));
        assertEquals(0xFF, Color.red(corner));
        assertTrue(Color.green(corner) > 0x50 && Color.blue(corner) > 0x50);
        // the rate prompt follows; "rate it" opens the store page and remembers it
        assertTrue(activity.rateDialog.isShowing());
        activity.rateDialog.positiveButton.performClick();
        // getNextStartedActivity() returns the oldest started intent and removes it from the
        // queue.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("market://details?id=maa.remove_video_background", store.getDataString());
        assertTrue(PrefsHolder.getInstance("").prefs.getBoolean("isRated", false));
    }

    @Test
    public void defaultUrlBackgroundSavesTheCutOutTransparentWithoutRatePrompt() throws Exception {
        ApplyImageBackgroundActivity activity = open();
        // the list's first entry, as its load delivers it
        Bitmap chosen = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // With this source the export keeps the cut-out's own transparency: alpha 0 in the border
        // and red in the middle, and no rate prompt.
        new BitmapLoadTarget(activity, DEFAULT_URL).onResourceReady(chosen, null);

        Bitmap saved = export(activity);

        assertEquals(0, Color.alpha(saved.getPixel(2, 2)));
        assertEquals(Color.RED, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        assertFalse(activity.rateDialog.isShowing());
    }

    @Test
    public void pickedPictureBecomesTheExportedBackground() throws Exception {
        ApplyImageBackgroundActivity activity = open();
        // after the list's transparent entry, the user adds a picture of their own
        new BitmapLoadTarget(activity, DEFAULT_URL).onResourceReady(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888), null);
        Bitmap green = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        // The button starts a picker for a result; the result is then fed back for that same
        // intent with a file URI.
        activity.addBackgroundButton.performClick();
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File(png(green, "green.png")))));
        // The picked picture is decoded asynchronously, so the wait polls backgroundBitmap until
        // it reads green.
        waitUntil(() -> activity.backgroundBitmap.getPixel(1, 1) == Color.GREEN);

        // The corner is transparent in the cut-out, so the export shows the picked green there.
        assertEquals(Color.GREEN, export(activity).getPixel(2, 2));
    }

    @Test
    public void photoBackgroundSaveSkipsRatePromptOnceRated() throws Exception {
        // Stored before the activity exists, so the export must not bring up the rate prompt.
        PrefsHolder.getInstance("").prefs.edit().putBoolean("isRated", true).commit();
        ApplyImageBackgroundActivity activity = open();

        Bitmap saved = export(activity);

        // the default background (bg_test) with the cut-out: opaque everywhere
        assertEquals(255, Color.alpha(saved.getPixel(2, 2)));
        assertFalse(activity.rateDialog.isShowing());
    }

    @Test
    public void exitPromptNoStaysAndYesCancelsTheRunningSave() throws Exception {
        ApplyImageBackgroundActivity activity = open();
        // Back shows the exit dialog instead of finishing.
        activity.onBackPressed();
        assertTrue(activity.exitDialog.isShowing());
        activity.exitDialog.negativeButton.performClick();
        assertFalse(activity.exitDialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.export).performClick();
        // runOneTask() steps the looper one task at a time, so the save is caught just after it
        // starts and before it can finish.
        while (activity.imageSaveTask == null) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        activity.onBackPressed();
        activity.exitDialog.positiveButton.performClick();

        // Confirming the exit cancels the running save, starts MainActivity and finishes this
        // screen.
        assertTrue(activity.imageSaveTask.cancelled);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // Lets the cancelled future settle and runs out delayed work, then checks that no success
        // toast came.
        waitUntil(() -> activity.imageSaveTask.future.isDone());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNotEquals("Image saved to the gallery", ShadowToast.getTextOfLatestToast());
    }
}

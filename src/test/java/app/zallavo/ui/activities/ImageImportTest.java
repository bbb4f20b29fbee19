/*
 * Robolectric tests of the import-image flow in MainActivity. A button click starts the picker,
 * the shadow activity feeds back a result, and the test checks either the editor intent and its
 * copied file or the toast shown when nothing opens.
 */
package app.zallavo.ui.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.nio.file.Files;

import maa.remove_video_background.R;
import maa.remove_video_background.ui.activities.image.ImageBackgroundRemoverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The import-image button, the picker's answer, the image editor. */
@RunWith(RobolectricTestRunner.class)
public class ImageImportTest {

    /** Clicks import-image and answers the picker with resultCode and data. */
    private static MainActivity pick(int resultCode, Intent data) {
        // Each call builds a new activity, so no started intents or toasts carry over between
        // cases.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.importImage).performClick();
        ShadowActivity shadow = shadowOf(main);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        // Clears the picker intent so the next started activity the tests read can only be the
        // editor.
        shadow.clearNextStartedActivities();
        // Delivers the result as the picker's reply, which reaches the activity's result handling.
        shadow.receiveResult(picker, resultCode, data);
        return main;
    }

    @Test
    public void pickedPictureIsCopiedIntoTheAppAndOpensTheEditor() throws Exception {
        File picked = File.createTempFile("picked", ".png");
        // The content does not matter; the copy is compared with it byte for byte.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(picked.toPath(), bytes);
        MainActivity main = pick(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent editor = shadowOf(main).getNextStartedActivity();
        assertEquals(ImageBackgroundRemoverActivity.class.getName(), editor.getComponent().getClassName());
        // The editor receives its image as a file path in the "imagePath" extra.
        File copy = new File(editor.getStringExtra("imagePath"));
        assertNotEquals(picked, copy);
        // The picked file is copied into the app's cache folder and is not used in place.
        assertTrue(copy.getPath().startsWith(main.getCacheDir().getPath()));
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void cancelledPickSaysNoImageAndOpensNothing() {
        MainActivity main = pick(Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("No image selected", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreadablePickSaysSomethingWentWrong() {
        // A path that does not exist makes the copy fail, so no editor opens and the failure toast
        // appears.
        MainActivity main = pick(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File("/no/such/picture.jpg"))));
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
    }
}

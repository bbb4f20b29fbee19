/*
 * Robolectric tests of MainActivity's start screen: the title typeface, the licence text and its
 * links, the info dialog, and how the two import buttons set pickType and start a chooser.
 */
package app.zallavo.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import maa.remove_video_background.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The start screen as the launcher opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startScreen() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertNotNull(activity.titleView.getTypeface());
        // The title must use a loaded font and not the default typeface.
        assertNotSame(Typeface.DEFAULT, activity.titleView.getTypeface());
        TextView license = activity.findViewById(R.id.license);
        // LinkMovementMethod is what makes the URLSpans in the licence text respond to taps.
        assertTrue(license.getMovementMethod() instanceof LinkMovementMethod);
        URLSpan[] links = ((Spanned) license.getText()).getSpans(0, license.length(), URLSpan.class);
        // Only the first link's target is checked.
        assertEquals("https://www.flickr.com", links[0].getURL());

        // Info: the screen's own dialog, no new screen; either button closes it.
        ShadowActivity shadow = shadowOf(activity);
        activity.infoButton.performClick();
        assertTrue(activity.infoDialog.isShowing());
        // Opening the info dialog must not start another activity.
        assertNull(shadow.getNextStartedActivity());
        activity.infoDialog.negativeButton.performClick();
        assertFalse(activity.infoDialog.isShowing());
    }

    @Test
    public void importButtonsSetPickTypeAndStartThePicker() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.importImageButton.performClick();
        // Import image sets pickType 1 and import video sets pickType 2.
        assertEquals(1, activity.pickType);
        assertEquals("image/*", pick(shadow.getNextStartedActivityForResult().intent).getType());

        activity.importVideoButton.performClick();
        assertEquals(2, activity.pickType);
        assertEquals("video/*", pick(shadow.getNextStartedActivityForResult().intent).getType());
    }

    /** The document pick inside the camera chooser. */
    private static Intent pick(Intent started) {
        // The button starts a chooser whose EXTRA_INTENT holds the GET_CONTENT pick, and the MIME
        // type is read from that inner intent.
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent pick = started.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        return pick;
    }
}

/*
 * Checks that the app's BaseApplication, once its onCreate runs again, deletes a file planted in
 * the videos cache directory. It also checks that inflating through LocaleHelper.wrap gives a
 * TextView a typeface different from a plain inflation.
 */
package maa.remove_video_background.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.media.MediaFileUtils;

import java.io.File;

import locale.LocaleHelper;

import maa.remove_video_background.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The manifest's Application starts the app: default font installed, media caches cleared. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    @Test
    public void onCreateInstallsDefaultFontAndClearsCaches() throws Exception {
        // Robolectric has already created the application from the manifest, so the test plants
        // the cache file first and then calls onCreate a second time.
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof BaseApplication);
        File cached = new File(MediaFileUtils.getVideosCacheDir(), "input1.mp4");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());

        app.onCreate();

        assertFalse(cached.exists());
        // A screen's wrapped context gives inflated TextViews the default font from assets.
        TextView plain = (TextView) LayoutInflater.from(app).inflate(R.layout.dialog_loading, new LinearLayout(app), false)
                .findViewById(R.id.loadingTitle);
        TextView wrapped = (TextView) LayoutInflater.from(LocaleHelper.wrap(app)).inflate(R.layout.dialog_loading, new LinearLayout(app), false)
                .findViewById(R.id.loadingTitle);
        // assertNotSame compares typeface identity, so any different instance counts as the font
        // having been applied.
        assertNotSame(plain.getTypeface(), wrapped.getTypeface());
    }
}

/*
 * Launches MainActivity under Robolectric with a launcher-style intent, lays its window out at a
 * fixed 1080x1920, prints the visible view tree to standard output and draws the same window into
 * a PNG. The steps run in a fixed order: setup, then measure and layout, then the print and the
 * draw, because the draw and the printed tree both rely on the sizes that layout has just set.
 */
package maa.remove_video_background;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zallavo.ui.activities.MainActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command (see README): boots the app as the launcher intent would (the manifest's
 * Application, then MainActivity), prints each visible view and writes target/start-screen.png.
 * Left out of the default test run; `mvn test -Dtest=StartApp` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("maa.remove_video_background", MainActivity.class.getName());
        // setup() takes the activity through create, start and resume, so its content view exists
        // before the decor view is measured.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launcher).setup();
        View root = controller.get().getWindow().getDecorView();
        // Exact specs force a portrait 1080x1920 size whatever the emulated display is, so the PNG
        // always has the same geometry.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        // Printing starts at the content frame, so the decor's own wrapper views are left out.
        print(controller.get().findViewById(android.R.id.content), "");
        Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory, which under Maven is the module root.
        File out = new File(System.getProperty("user.dir"), "target/start-screen.png");
        // mkdirs() creates target when a clean checkout has no such folder yet.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("screenshot: " + out);
    }

    /**
     * Depth-first print that adds two spaces of indent per level.
     */
    private static void print(View view, String indent) {
        // A hidden or gone view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // getResourceEntryName is called only for views that have an id; views without one print
        // as "-".
        String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
        // Only TextView and its subclasses get their text appended in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + id + " " + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}

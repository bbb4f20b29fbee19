/*
 * Renders the apply-image composition into an off-screen bitmap, stores it as a PNG and reports
 * the path through the task emitter. run calls save without the background; save takes a flag so a
 * caller can include it, and drawPlaced repeats each view's on-screen transform on the bitmap
 * canvas.
 */
package sources;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import async.TaskEmitter;
import async.TaskRunner;

import maa.remove_video_background.R;
import maa.remove_video_background.ui.activities.image.ApplyImageBackgroundActivity;

/**
 * The transparent save of the apply-image screen: the cut-out as placed, with no background,
 * written as a PNG to the gallery folder.
 */
public final class ActivityBitmapSource implements TaskRunner.Task {
    public final ApplyImageBackgroundActivity activity;

    public ActivityBitmapSource(ApplyImageBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run(TaskEmitter listener) {
        try {
            listener.onSuccess(save(activity, false));
        } catch (Exception e) {
            // Any failure, such as a write error, reaches onError instead of onSuccess.
            listener.onError(e);
        }
    }

    /**
     * Draws the images container as shown (the background only when asked, then the cut-out with
     * its move, scale and rotation) and saves it as a PNG. Returns the file's path.
     */
    public static String save(ApplyImageBackgroundActivity activity, boolean withBackground) throws IOException {
        View container = activity.findViewById(R.id.imagesContainer);
        // ARGB_8888 keeps alpha, so areas no view paints stay transparent; a container that is not
        // laid out yet has size 0, and createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        if (withBackground) {
            // The background is drawn first so the cut-out lands on top.
            drawPlaced(canvas, activity.backgroundImage);
        }
        drawPlaced(canvas, activity.foregroundView);
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/RemoveVideoBackground");
        // The result of mkdirs is ignored; a folder that cannot be used shows up as the stream's
        // exception.
        dir.mkdirs();
        File file = new File(dir, "RemoveVideoBackground_image_" + System.currentTimeMillis() + "_.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Draws a child of the container at its place, with its translation, scale and rotation. */
    public static void drawPlaced(Canvas canvas, View view) {
        // Saving and restoring keeps one view's translate and matrix off the next view drawn.
        int saved = canvas.save();
        canvas.translate(view.getLeft(), view.getTop());
        // getMatrix holds the view's translation, scale and rotation about its pivot but not
        // left/top, hence the translate before it.
        canvas.concat(view.getMatrix());
        view.draw(canvas);
        canvas.restoreToCount(saved);
    }
}

/*
 * Runs as a TaskRunner task for the image editor: it compresses the mask view's current bitmap
 * straight into a new file and reports either the path or the error to the emitter.
 */
package processing;

import android.graphics.Bitmap;

import app.media.MediaFileUtils;

import async.TaskEmitter;
import async.TaskRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import maa.remove_video_background.ui.activities.image.ImageBackgroundRemoverActivity;

/**
 * Work of the image editor (case 1): writes the edited picture as a PNG, transparency kept, into
 * the no-background pictures folder and answers its path.
 */
public final class ProcessTask implements TaskRunner.Task {
    public final ImageBackgroundRemoverActivity activity;

    public ProcessTask(ImageBackgroundRemoverActivity activity, int type) {
        this.activity = activity;
    }

    @Override
    public final void run(TaskEmitter listener) {
        File dir = MediaFileUtils.getNoBgPicturesDir();
        dir.mkdirs();
        // The millisecond timestamp gives each save its own name.
        File file = new File(dir, "no_bg_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            activity.maskView.getImageBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            listener.onError(e);
            // Returning here keeps onSuccess from following onError.
            return;
        }
        listener.onSuccess(file.getPath());
    }
}

/*
 * Starts ML Kit selfie segmentation on one bitmap and leaves the rest to listeners. The
 * constructor creates a blank ARGB_8888 result bitmap the size of the source and shows the
 * presenter's loading dialog. It then hands the task to SegmentationCompleteListener, which draws
 * the mask into resultBitmap and reads the segmenter field back to close it, and to
 * SegmentationFailureListener.
 */
package ads;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.Segmentation;
import com.google.mlkit.vision.segmentation.Segmenter;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

import listeners.SegmentationFailureListener;
import maa.remove_video_background.R;
import app.handlers.ActivityHolderCallback;
import resources.ResourceUtils;

public final class BackgroundRemover {

    public @Nullable Bitmap sourceBitmap;
    /**
     * Starts fully transparent; the completion listener draws the mask into it before making the
     * source transparent through it.
     */
    public @NonNull Bitmap resultBitmap;
    public @Nullable Segmenter segmenter;
    public @NonNull RemovalListener presenter;

    /**
     * The presenter must be an ActivityHolderCallback, because the completion listener casts it to
     * that type.
     */
    public interface RemovalListener {

    }

    public BackgroundRemover(@NonNull Bitmap sourceBitmap, @NonNull ActivityHolderCallback presenter) {

        this.sourceBitmap = sourceBitmap;
        this.presenter = presenter;

        // Rotation 0 passes the bitmap to the segmenter as it is, with no orientation correction.
        InputImage image = InputImage.fromBitmap(sourceBitmap, 0);

        resultBitmap = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);

        /*
         * Uses segmentation processor
         */
        segmenter = Segmentation.getClient(new SelfieSegmenterOptions.Builder()
                .setDetectorMode(SelfieSegmenterOptions.SINGLE_IMAGE_MODE)
                .build());
        // Shown before the asynchronous processing starts; the completion listener dismisses it on
        // success.
        presenter.activity.loadingDialog.show(ResourceUtils.getString(R.string.removing_background), ResourceUtils.getString(R.string.loading));

        /*
         * Segments the input image
         */
        TaskCompletionSource taskSource = new TaskCompletionSource<>();

        // taskSource only reaches the completion listener, which stores the finished task in it
        // and reads the mask back from there.
        if (segmenter != null)
            segmenter.process(image)
                    .addOnCompleteListener(new SegmentationCompleteListener(this, taskSource))
                    .addOnFailureListener(new SegmentationFailureListener(presenter));
    }

}

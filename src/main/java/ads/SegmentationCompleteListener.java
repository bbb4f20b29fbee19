package ads;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;
import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.segmentation.SegmentationMask;
import com.google.mlkit.vision.segmentation.Segmenter;

import java.nio.ByteBuffer;

import dialogs.AdLoadingDialog;
import maa.remove_video_background.R;
import maa.remove_video_background.utils.bitmaputils.BitmapUtils;
import app.handlers.ActivityHolderCallback;
import resources.ResourceUtils;
import tasks.ResultRunnable;

/**
 * Applies the segmentation mask to the image and updates the activity with either the result or a
 * fallback.
 */
public final class SegmentationCompleteListener implements OnCompleteListener {

    public final BackgroundRemover remover;
    public final TaskCompletionSource taskSource;

    public SegmentationCompleteListener(BackgroundRemover backgroundRemover, TaskCompletionSource taskSource) {
        this.remover = backgroundRemover;
        this.taskSource = taskSource;
    }

    @Override
    public void onComplete(@NonNull Task task) {
        // OnCompleteListener also runs for failed tasks, whose getResult() throws: those only close
        // the segmenter here, and SegmentationFailureListener closes the dialog and tells the user.
        if (!task.isSuccessful()) {
            if (remover.segmenter != null)
                remover.segmenter.close();
            return;
        }
        taskSource.setResult(task);

        // Reads the segmentation mask from the completed task.
        SegmentationMask mask = (SegmentationMask) ((Task<?>)taskSource.getTask().getResult()).getResult();
        ByteBuffer maskBuffer = mask.getBuffer();
        @IntRange(from = 0L) int width = mask.getWidth();
        @IntRange(from = 0L) int height = mask.getHeight();
        @ColorInt int[] maskColors = BitmapUtils.maskColorsFromByteBuffer(maskBuffer, width, height);

        // Converts int[] to bitmap object
        Bitmap maskBitmap = Bitmap.createBitmap(maskColors, width, height, Bitmap.Config.ARGB_8888);
        Bitmap mutableMask = maskBitmap.copy(Bitmap.Config.ARGB_8888, true);

        /*
         * Merges final results
         */

        Canvas resultCanvas = new Canvas(remover.resultBitmap);
        resultCanvas.drawBitmap(remover.resultBitmap, new Matrix(), null);
        // The mask is drawn at the origin, so it is aligned only when it has the size of
        // resultBitmap.
        resultCanvas.drawBitmap(mutableMask, new Matrix(), null);

        // Both mask bitmaps can be recycled once the canvas has drawn them onto resultBitmap.
        if (mutableMask != null && !mutableMask.isRecycled()) {
            mutableMask.recycle();
        }

        if (!maskBitmap.isRecycled()) {
            maskBitmap.recycle();
        }


        Bitmap result = BitmapUtils.makeImageTransparent(remover.sourceBitmap, remover.resultBitmap);

        /*
        Dismisses the loading dialog
         */
        ActivityHolderCallback presenter = (ActivityHolderCallback) remover.presenter;
        AdLoadingDialog activeDialog = presenter.activity.loadingDialog;

        if (activeDialog != null && activeDialog.isShowing())
            presenter.activity.loadingDialog.dismiss();

        /*
         * Empty bitmap of the same size and config as the result
         */
        Bitmap emptyBitmap = Bitmap.createBitmap(result.getWidth(), result.getHeight(), result.getConfig());

        /*
         * Compares result bitmap to empty bitmap.
         */
        if(result.sameAs(emptyBitmap)) {
            emptyBitmap.recycle();

            /*
             * Background removal produced an empty result
             */
            presenter.activity.pendingAutoRemove = false;
            presenter.activity.resetLayout.setVisibility(View.GONE);

            /*
             * Shows toast msg
             */
            ToastUtils.showLong(ResourceUtils.getString(R.string.auto_not_working));

            /*
             * Hides auto buttons
             */
            presenter.activity.autoButton.setVisibility(View.GONE);

            /*
             * Shows the original image again
             */
            presenter.activity.showResizedBitmap(presenter.activity.sourceBitmap);
        } else {
            /*
             * Marks the automatic removal as successful
             */
            presenter.activity.pendingAutoRemove = true;

            /*
             * Posts the result to the layout
             */
            presenter.activity.mainRelativeLayout.post(
                    new ResultRunnable(1, presenter, result));

            // Hides auto button
            presenter.activity.autoButton.setVisibility(View.GONE);
        }

        /*
         * Closes the segmenter
         */
        Segmenter segmenter = presenter.activity.backgroundRemover.segmenter;
        // The segmenter is closed on both branches, so a new BackgroundRemover is needed for every
        // image.
        if (segmenter != null)
            segmenter.close();
    }
}

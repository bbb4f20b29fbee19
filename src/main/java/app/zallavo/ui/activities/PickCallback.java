/*
 * Picker result handler for the start screen: cancel and error only show a toast, while a pick
 * branches on the activity's pickType. An image goes straight to the image editor, its absolute
 * path in the imagePath extra. A video is probed first: a processing dialog shows at once, and the
 * probe with its ProcessCallback starts two seconds later through DelayedTask case 5.
 */
package app.zallavo.ui.activities;

import ads.VideoProcessor;

import android.content.Intent;
import android.os.Handler;

import com.blankj.utilcode.util.ToastUtils;

import maa.remove_video_background.R;
import maa.remove_video_background.ui.activities.image.ImageBackgroundRemoverActivity;

import picker.ImagePicker;

import pl.aprilapps.easyphotopicker.MediaFile;

import runnables.DelayedTask;

/**
 * Handles results from the picker. pickType 1 opens the image editor, and any other value is
 * treated as a video.
 */
public final class PickCallback implements ImagePicker.PickerCallback {
   public final MainActivity activity;

   public PickCallback(MainActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onCanceled() {
      ToastUtils.showShort(R.string.no_img_selected);
   }

   @Override
   public final void onError() {
      ToastUtils.showShort(R.string.something_went_wrong);
   }

   @Override
   public final void onImagesPicked(MediaFile[] images) {
      if (this.activity.pickType == 1) {
         // Opens the picked image in the image background remover
         String imagePath = images[0].file.getAbsolutePath();
         Intent intent = new Intent(this.activity, ImageBackgroundRemoverActivity.class);
         intent.putExtra("imagePath", imagePath);
         this.activity.startActivity(intent);
      } else {
         // Reads the picked video's information before an editor is opened
         String videoPath = images[0].file.getAbsolutePath();
         VideoProcessor processor = new VideoProcessor(videoPath);
         ProcessCallback callback = new ProcessCallback(this);
         // The processing dialog appears at once and covers the wait before the video is read.
         callback.showProcessing();

         // The no-argument Handler posts to this thread's Looper, so the delayed task runs on the
         // same thread as this callback.
         Handler handler = new Handler();
         DelayedTask task = new DelayedTask(5, processor, callback);
         // The processor and the result callback run 2000 ms later, through the DelayedTask.
         handler.postDelayed(task, 2000L);
      }
   }

}

/*
 * Reacts to the outcome of video processing started from the start screen, reaching MainActivity's
 * progressDialog and adManager through the PickCallback it holds. A failure shows a long toast and
 * dismisses the dialog if it is showing. A success shows an interstitial, and both the closed and
 * the failed ad callbacks call MainActivity.launchEditor with the same VideoInfo. showProcessing
 * puts up the dialog that these paths later dismiss.
 */
package app.zallavo.ui.activities;

import ads.AdManager;
import ads.VideoInfo;
import ads.VideoProcessor;

import com.blankj.utilcode.util.ToastUtils;

import maa.remove_video_background.R;

import resources.ResourceUtils;

public final class ProcessCallback implements VideoProcessor.ResultListener {
   /**
    * Its activity field is the MainActivity whose dialog and ad manager every method here uses.
    */
   public final PickCallback pickCallback;

   public ProcessCallback(PickCallback pickCallback) {
      this.pickCallback = pickCallback;
   }

   @Override
   public final void onFailure() {
      ToastUtils.showLong(R.string.something_went_wrong);
      // The dialog may be null or already hidden, so it is dismissed only when both checks pass.
      if (this.pickCallback.activity.progressDialog != null) {
         if (this.pickCallback.activity.progressDialog.isShowing()) {
            this.pickCallback.activity.progressDialog.dismiss();
         }
      }
   }

   @Override
   public final void onSuccess(VideoInfo videoInfo) {
      // The processing dialog stays up until launchEditor dismisses it, after the ad is closed or
      // skipped.
      // The editor opens whether or not the interstitial was shown
      this.pickCallback.activity.adManager.showInterstitial(new AdManager.AdCallback() {
         @Override
         public final void onAdFailed() {
            MainActivity.launchEditor(ProcessCallback.this.pickCallback.activity, videoInfo);
         }

         @Override
         public final void onAdClosed() {
            MainActivity.launchEditor(ProcessCallback.this.pickCallback.activity, videoInfo);
         }
      });
   }

   public final void showProcessing() {
      // Expects progressDialog to have been created in onCreate; the title and message come from
      // the processing and video_information strings.
      this.pickCallback.activity.progressDialog.show(ResourceUtils.getString(R.string.processing), ResourceUtils.getString(R.string.video_information));
   }
}

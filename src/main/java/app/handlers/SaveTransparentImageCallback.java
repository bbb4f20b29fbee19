/*
 * Observer for saving the transparent image to the gallery. An error is only logged; on success,
 * DispatchTask with argument 1, this callback and the path runs after 2000 ms.
 */
package app.handlers;

import android.os.Handler;
import android.util.Log;

import maa.remove_video_background.ui.activities.image.ApplyImageBackgroundActivity;

import d2.TaskObserver;

public final class SaveTransparentImageCallback extends TaskObserver {
    public final ApplyImageBackgroundActivity activity;

    public SaveTransparentImageCallback(ApplyImageBackgroundActivity applyImageBackgroundActivity) {
        this.activity = applyImageBackgroundActivity;
    }

    @Override
    public final void onError(Throwable e) {
        Log.e("RVBTAG", new StringBuilder("saveAsTransparentImageToGallery throw error : ").append(e.getMessage()).toString());
    }

    @Override
    public final void onSuccess(Object result) {
        // The cast requires the save task to emit the path as a String.
        String path = (String) result;
        new Handler().postDelayed(new app.video.tasks.DispatchTask(1, this, path), 2000L);
    }
}

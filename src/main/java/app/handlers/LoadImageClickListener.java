package app.handlers;

import android.view.View;

import maa.remove_video_background.ui.activities.image.ImageBackgroundRemoverActivity;

import app.editor.MaskEditorView;
import app.editor.MaskLoadObserver;

public final class LoadImageClickListener implements View.OnClickListener {
    public final ImageBackgroundRemoverActivity activity;
    public LoadImageClickListener(ImageBackgroundRemoverActivity imageBackgroundRemoverActivity) {
        this.activity = imageBackgroundRemoverActivity;
    }

    @Override
    public final void onClick(View v) {
        MaskEditorView maskView = activity.maskView;
        // 0 is View.VISIBLE; the loading view is shown before the work is started.
        maskView.loadingView.setVisibility(0);
        a4.l_2 callback = new a4.l_2(maskView);
        m8.c_2 trimmer = new m8.c_2<>(callback);
        trimmer.d = c0.d_2.a();
        trimmer.c = c0.d_2.b();
        // Both fields are assigned before a() is called with the observer.
        trimmer.a(new MaskLoadObserver(maskView));
    }
}

/*
 * TaskObserver for the mask undo and redo work: whichever way the task ends, the loading view is
 * hidden, and errors are also logged under RVBTAG.
 */
package app.editor;

import android.util.Log;
import android.view.View;

import d2.TaskObserver;

/**
 * Ends an undo or redo step of the mask view: its loading view goes once the step has run.
 */
public final class MaskLoadObserver extends TaskObserver {
    public final MaskEditorView maskView;

    public MaskLoadObserver(MaskEditorView maskView) {
        this.maskView = maskView;
    }

    @Override
    public final void onError(Throwable error) {
        // Hidden on failure too, so the editor is not left covered.
        maskView.loadingView.setVisibility(View.GONE);
        Log.e("RVBTAG", "mask step error : " + error.getMessage());
    }

    @Override
    public final void onSuccess(Object result) {
        maskView.loadingView.setVisibility(View.GONE);
    }
}

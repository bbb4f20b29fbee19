/*
 * Editing screen that loads one image into a MaskEditorView and drives the editor from tool
 * buttons and sliders. onCreate reads the image path and a transparent flag from the intent, finds
 * the views, wires undo, redo, done, back, reset and the mode buttons, and then starts a Glide
 * load. When the bitmap arrives it is kept in sourceBitmap, one of two runnables is posted to put
 * it on screen, and the starting slider values are pushed into the editor. saveCutout runs a
 * ProcessTask off the main thread and hands its result to SaveAndGoCallback on the main thread.
 * onDestroy closes the dialog and ad resources.
 */
package maa.remove_video_background.ui.activities.image;

import ads.AdManager;
import ads.BackgroundRemover;
import ads.ButtonUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import actions.DoneClickListener;

import common.ThreadProvider;

import base.BaseActivity;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import common.BackClickListener;
import common.ResetClickListener;
import common.ZoomClickListener;

import locale.LocaleHelper;

import dialogs.AdLoadingDialog;

import app.editor.MaskEditorView;

import history.UndoClickListener;

import maa.remove_video_background.R;
import maa.remove_video_background.ui.views.ImageTextButton;
import maa.remove_video_background.utils.bitmaputils.BitmapUtils;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import processing.ProcessTask;

import app.handlers.MagicModeClickListener;
import app.handlers.ImageRemoverClickListener;
import app.handlers.RedoClickListener;
import app.handlers.UndoRedoButtonsCallback;
import app.handlers.TouchModeClickListener;
import app.handlers.SaveAndGoCallback;

import resources.ResourceUtils;

import runnables.BitmapPostRunnable;

import async.TaskRunner;

public class ImageBackgroundRemoverActivity extends BaseActivity {
    public static final int DEFAULT_MODE;

    public ImageTextButton autoButton;

    public ImageTextButton magicButton;

    public LinearLayout offsetSeekLayout;

    public SeekBar radiusSeekBar;

    public SeekBar offsetSeekBar;

    public LinearLayout thresholdSeekLayout;

    public SeekBar thresholdSeekBar;

    public SeekBar secondOffsetSeekBar;

    public ImageTextButton touchButton;

    public ImageTextButton zoomButton;

    public String imagePath;

    /**
     * Built in onCreate from both the application context and this activity; saveCutout shows it,
     * and onDestroy dismisses it if it is still showing.
     */
    public AdLoadingDialog loadingDialog;

    public AdManager adManager;

    public BackgroundRemover backgroundRemover;

    public ImageView transparentBackground;

    public MaskEditorView maskView;

    /**
     * Null until the Glide load started in onCreate delivers its bitmap, so code that reads it
     * earlier sees null.
     */
    public Bitmap sourceBitmap;

    public LinearLayout resetLayout;

    public RelativeLayout mainRelativeLayout;

    public LinearProgressIndicator loadingIndicator;

    public boolean pendingAutoRemove;

    public ImageBackgroundRemoverActivity() {
        pendingAutoRemove = false;
    }

    static {
        DEFAULT_MODE = 0;
    }

    /**
     * Static, so it takes the activity explicitly; loadingDialog must already exist, which holds
     * once onCreate has run. The dialog text comes from string resources, and the task is built
     * with the argument 1. Its work runs on ThreadProvider.io(), and SaveAndGoCallback is
     * delivered through ThreadProvider.mainThread(), so the callback can touch views.
     */
    public static void saveCutout(ImageBackgroundRemoverActivity activity) {
        String title = ResourceUtils.getString(R.string.loading);
        String message = ResourceUtils.getString(R.string.processing);
        activity.loadingDialog.show(title, message);

        TaskRunner runner = new TaskRunner<>(new ProcessTask(activity, 1));
        runner.workExecutor = ThreadProvider.io();
        runner.callbackExecutor = ThreadProvider.mainThread();
        runner.execute(new SaveAndGoCallback(activity));
    }

    /**
     * Reads the width and height of mainRelativeLayout, which are 0 until layout has run, so this
     * should be called after the layout pass. The bitmap is scaled to those bounds before it is
     * given to the mask view.
     */
    public final void showResizedBitmap(Bitmap bitmap) {
        Bitmap resizedBitmap = BitmapUtils.resizeBitmap(bitmap, this.mainRelativeLayout.getWidth(), this.mainRelativeLayout.getHeight());
        this.maskView.setImageBitmap(resizedBitmap);
        this.maskView.invalidate();
        RelativeLayout relativeLayout = findViewById(R.id.main_rel_parent);
        // Sizes main_rel_parent to its current pixel width and height as FrameLayout params, which
        // pins it at that size from now on.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(relativeLayout.getWidth(), relativeLayout.getHeight());
        // Clearing the children first means maskView can be added again even if it is already a
        // child here; addView throws IllegalStateException for a view that still has a parent.
        this.mainRelativeLayout.removeAllViews();
        // Any scale left on the layout is reset to 1, so the new image starts unscaled.
        this.mainRelativeLayout.setScaleX(1.0f);
        this.mainRelativeLayout.setScaleY(1.0f);
        this.mainRelativeLayout.addView(this.maskView);
        relativeLayout.setLayoutParams(layoutParams);
        this.maskView.invalidate();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_background_remover);
        this.imagePath = getIntent().getStringExtra("imagePath");


        // A missing extra counts as false, which takes the branch that shows the source bitmap and
        // keeps the auto and reset controls visible.
        boolean transparent = getIntent().getBooleanExtra("isTransparent",false);
        adManager = new AdManager(this);
        this.autoButton = findViewById(R.id.auto);
        this.resetLayout = findViewById(R.id.reset);
        this.mainRelativeLayout = findViewById(R.id.main_rel);
        // The editor view is created in code, not taken from the layout, so it is only on screen
        // once showResizedBitmap adds it to mainRelativeLayout.
        this.maskView = new MaskEditorView(this);
        this.loadingIndicator = findViewById(R.id.waveAnimation);
        this.loadingDialog = new AdLoadingDialog(getApplicationContext(), this);
        this.transparentBackground = findViewById(R.id.bg_transparent);
        this.magicButton = findViewById(R.id.magic);
        this.touchButton = findViewById(R.id.touch);
        this.zoomButton = findViewById(R.id.zoom);
        ButtonUtils.decorate(this.magicButton);
        ButtonUtils.decorate(this.zoomButton);
        this.offsetSeekLayout = findViewById(R.id.lay_offset_seek);
        this.radiusSeekBar = findViewById(R.id.radius_seekbar);
        this.offsetSeekBar = findViewById(R.id.offset_seekbar);
        this.thresholdSeekLayout = findViewById(R.id.lay_threshold_seek);
        this.thresholdSeekBar = findViewById(R.id.threshold_seekbar);
        this.secondOffsetSeekBar = findViewById(R.id.offset_seekbar1);
        this.maskView.setLoadingView(this.loadingIndicator);
        ImageTextButton undo = findViewById(R.id.undo);
        // Undo and redo start disabled and dimmed, since there is no history yet.
        // UndoRedoButtonsCallback is given both buttons.
        undo.setEnabled(false);
        undo.setAlpha(0.3f);
        undo.setOnClickListener(new UndoClickListener(this,2));
        ImageTextButton redo = findViewById(R.id.redo);
        redo.setEnabled(false);
        redo.setAlpha(0.3f);
        redo.setOnClickListener(new RedoClickListener(this));
        this.maskView.setUndoRedoListener(new UndoRedoButtonsCallback(this, redo, undo));

        findViewById(R.id.done).setOnClickListener(new DoneClickListener(this,1));
        findViewById(R.id.back).setOnClickListener(new BackClickListener(this,2));
        // centerInside with the 1280 by 1280 target keeps the aspect ratio and fits the image
        // inside those bounds. For example, a 4000 by 3000 photo is scaled by 0.32 to 1280 by 960.
        com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = com.bumptech.glide.Glide.with(getApplicationContext()).asBitmap().load(this.imagePath).centerInside();
        requestBuilder.into(new CustomTarget(1280, 1280) {
            @Override
            public void onResourceReady(Object resource, Transition transition) {
                Bitmap bitmap = (Bitmap) resource;
                ImageBackgroundRemoverActivity.this.sourceBitmap = bitmap;
                ImageBackgroundRemoverActivity.this.transparentBackground.setVisibility(View.VISIBLE);
                ImageBackgroundRemoverActivity.this.loadingIndicator.setVisibility(View.GONE);
                // Either way the runnable is posted to mainRelativeLayout, not run inline, so it
                // runs later from the main thread's queue. The transparent case also hides the
                // auto button and the reset control.
                if(!transparent) {
                    ImageBackgroundRemoverActivity.this.mainRelativeLayout.post(new androidx.activity.ShowSourceBitmapRunnable(ImageBackgroundRemoverActivity.this, 8));
                }else {
                    ImageBackgroundRemoverActivity.this.mainRelativeLayout.post(new BitmapPostRunnable(4,ImageBackgroundRemoverActivity.this,bitmap));
                    ImageBackgroundRemoverActivity.this.autoButton.setVisibility(View.GONE);
                    ImageBackgroundRemoverActivity.this.resetLayout.setVisibility(View.GONE);
                }
                // The slider values are pushed into the editor by explicit calls, not left to the
                // listeners, because the threshold listener only acts when a drag stops. With
                // these values the offset is 300 - 300 = 0, the radius is 20 + 10 = 30 and the
                // threshold is 20 + 10 = 30.
                ImageBackgroundRemoverActivity.this.offsetSeekBar.setProgress(300);
                ImageBackgroundRemoverActivity.this.radiusSeekBar.setProgress(20);
                ImageBackgroundRemoverActivity.this.thresholdSeekBar.setProgress(20);
                ImageBackgroundRemoverActivity.this.maskView.setOffset(ImageBackgroundRemoverActivity.this.offsetSeekBar.getProgress() - 300);
                ImageBackgroundRemoverActivity.this.maskView.invalidate();
                ImageBackgroundRemoverActivity.this.maskView.setRadius(ImageBackgroundRemoverActivity.this.radiusSeekBar.getProgress() + 10);
                ImageBackgroundRemoverActivity.this.maskView.invalidate();
                ImageBackgroundRemoverActivity.this.maskView.setThreshold(ImageBackgroundRemoverActivity.this.thresholdSeekBar.getProgress() + 10);
                ImageBackgroundRemoverActivity.this.maskView.invalidate();
            }

            @Override
            public void onLoadCleared(Drawable drawable) {
            }
        });
        this.resetLayout.setOnClickListener(new ResetClickListener(this,1));


        this.autoButton.setOnClickListener(new ImageRemoverClickListener(this));

        this.magicButton.setActivated(false);
        this.magicButton.setOnClickListener(new MagicModeClickListener(this));

        // The listener is attached before performClick, so the click runs TouchModeClickListener
        // and the screen starts in that mode.
        this.touchButton.setActivated(false);
        this.touchButton.setOnClickListener(new TouchModeClickListener(this));

        this.touchButton.performClick();
        this.zoomButton.setActivated(false);
        this.zoomButton.setOnClickListener(new ZoomClickListener(this,1));

        // Shared by both offset sliders, so either one moves the same editor offset, which is
        // applied live while dragging. The stop callback only logs the value.
        SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                com.blankj.utilcode.util.LogUtils.dTag("SEEKB", "setOffset : " + seekBar.getProgress());
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 300 maps to offset 0; for example, 0 gives -300 and 450 gives 150.
                ImageBackgroundRemoverActivity.this.maskView.setOffset(progress - 300);
                ImageBackgroundRemoverActivity.this.maskView.invalidate();
            }
        };
        this.secondOffsetSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        this.offsetSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);
        this.radiusSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                com.blankj.utilcode.util.LogUtils.dTag("SEEKB", "setRadius : " + seekBar.getProgress());
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Radius is progress plus 10, so the smallest radius is 10; progress 20 gives 30.
                ImageBackgroundRemoverActivity.this.maskView.setRadius(progress + 10);
                ImageBackgroundRemoverActivity.this.maskView.invalidate();
            }
        });
        this.thresholdSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Left empty on purpose: the threshold does not change while the thumb moves.
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Applied only when the user lets go; a drag ending at progress 40 sets the
                // threshold to 50.
                ImageBackgroundRemoverActivity.this.maskView.setThreshold(seekBar.getProgress() + 10);
                ImageBackgroundRemoverActivity.this.maskView.invalidate();
            }
        });
    }

    @Override
    public final void onDestroy() {
        // Checked first so that a dialog still open from saveCutout is closed before the activity
        // is torn down.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
        // The null check covers a destroy that happens before onCreate assigned adManager.
        if (adManager != null) {
            // Both the interstitial and the banners created through this manager are released
            // before the superclass finishes destroying the activity.
            adManager.destroyInterstitial();
            adManager.destroyBanners();
        }
        super.onDestroy();
    }

    @Override
    public final void attachBaseContext(Context context) {
        // The context is passed through LocaleHelper.wrap before the activity attaches it, so
        // later resource lookups, such as the strings in saveCutout, go through the wrapped
        // context.
        super.attachBaseContext(LocaleHelper.wrap(context));
    }
}

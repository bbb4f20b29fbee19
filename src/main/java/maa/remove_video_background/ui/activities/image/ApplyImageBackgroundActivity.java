/*
 * Editor screen that places a cut-out foreground over a chosen background and exports the result.
 * onCreate reads two image paths from the intent, loads the one without background into a movable,
 * rotatable view, draws a bundled drawable as the first background, and then hands the image with
 * background to TempImageTarget. New backgrounds arrive from the horizontal lists or from the
 * picker through onActivityResult and BackgroundImageTarget. The two save methods run their work
 * on an io executor with callbacks on the main thread and keep the returned task handles in
 * fields. A banner is loaded through AdManager, and pause and resume are forwarded to IronSource.
 */
package maa.remove_video_background.ui.activities.image;

import adapters.BackgroundAdapter;

import ads.AdManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.ironsource.mediationsdk.IronSource;

import locale.LocaleHelper;

import dialogs.AdLoadingDialog;
import dialogs.ConfirmDialog;

import drawables.ContextDrawables;

import app.handlers.ActionDispatchClickListener;
import app.handlers.AddBackgroundClickListener;
import app.handlers.ExitDialogListener;
import app.handlers.FinishOnClickListener;
import app.handlers.SaveImageCallback;
import app.handlers.SaveTransparentImageCallback;
import app.handlers.TabSwitchClickListener;
import app.handlers.TempImageTarget;

import listeners.ActivityListener;

import maa.remove_video_background.R;
import maa.remove_video_background.ui.views.movableimageview.MovableImageView;
import maa.remove_video_background.ui.views.movableimageview.TouchListener;

import imageload.LoadOptions;

import picker.ImagePicker;

import pl.aprilapps.easyphotopicker.MediaFile;

import resources.ResourceUtils;

import sources.ActivityBitmapSource;
import backgrounds.BackgroundTask;

import com.bumptech.glide.request.target.CustomTarget;

import async.TaskEmitter;
import async.TaskRunner;

import com.bumptech.glide.request.transition.Transition;

import common.ThreadProvider;
import app.util.MediaUtilsKt;

public class ApplyImageBackgroundActivity extends BaseActivity {

    public static final int NONE = 0;

    public ImageView backgroundImage;
    public RecyclerView backgroundList, gradientList;
    public RelativeLayout containerLayout, extraLayout;
    public MovableImageView foregroundView;
    public ImagePicker imagePicker;
    public LinearProgressIndicator loadingIndicator;
    public AdManager adManager;
    /**
     * Handles returned by TaskRunner.execute: saveWithImage stores into imageSaveTask,
     * saveTransparent into transparentSaveTask.
     */
    public TaskEmitter imageSaveTask, transparentSaveTask;
    public AdLoadingDialog loadingDialog;
    public TextView imageTab, gradientTab;
    public RelativeLayout imageContainer, gradientContainer;
    /**
     * Both are set inside the foreground load callback: foregroundBitmap to the decoded cut-out,
     * backgroundBitmap to the rendered default drawable, or null if the drawable could not be
     * found.
     */
    public Bitmap backgroundBitmap, foregroundBitmap;
    public ConfirmDialog exitDialog, rateDialog;
    public ImageView addBackgroundButton;
    public LinearLayout exportButton;
    public ImageView backButton;
    public String backgroundSource = "https://live.staticflickr.com/65535/51668646802_44dd21ab53_o.png";
    /**
     * Kept in a field because the foreground load callback reads it after onCreate has returned,
     * to start loading the image with background.
     */
    public String imageWithBackgroundPath;

    /**
     * onPause and onResume act on the banner only while bannerWasRequested is true and bannerReady
     * is false.
     */
    public boolean bannerWasRequested = false, bannerReady = false;


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results reach the picker; a cancel shows a short toast, and any other
        // result code is ignored.
        if (resultCode == RESULT_OK) {
            ImagePicker.PickerCallback callback = new BackgroundLoader() {
                @Override
                public final void onImagesPicked(MediaFile[] images) {

                    // Only the first picked file is used, so the picker must return at least one.
                    String imagePath = images[0].file.getAbsolutePath();
                    if (imagePath.isEmpty()) {
                        imagePath = images[0].file.getAbsolutePath();
                    }

                    // Glide is bound to the application context, so the request follows the
                    // application lifecycle rather than this activity's.
                    com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(ApplyImageBackgroundActivity.this.getApplicationContext()).asBitmap().load(imagePath);
                    LoadOptions options = new LoadOptions();
                    options.applyDefaults();
                    // The default load options are applied first, then centerInside scales the
                    // image to fit its target without cropping.
                    com.bumptech.glide.RequestBuilder<Bitmap> optionsRequest = request.apply(options).centerInside();
                    // The loader itself is passed so the target can reach this screen through
                    // host.
                    optionsRequest.into(new BackgroundImageTarget(this));

                }

                @Override
                public final void onError() {
                    ToastUtils.showShort(R.string.something_went_wrong);
                }

                @Override
                public final void onCanceled() {
                    ToastUtils.showShort(R.string.no_img_selected);
                }
            };
            imagePicker.handleResult(requestCode, resultCode, data, this, callback);
        } else if (resultCode == RESULT_CANCELED) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.no_img_selected));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_image_background);

        // create ads manager
        adManager = new AdManager(this);
        // Two separate dialogs are kept so the exit and rate prompts can be shown and dismissed
        // independently in onDestroy.
        exitDialog = new ConfirmDialog(getApplicationContext(), this);
        rateDialog = new ConfirmDialog(getApplicationContext(), this);

        containerLayout = findViewById(R.id.mContainer);
        loadingDialog = new AdLoadingDialog(getApplicationContext(), this);

        backgroundList = findViewById(R.id.bgRecyclerView);
        backgroundImage = findViewById(R.id.background);
        loadingIndicator = findViewById(R.id.waveAnimation);
        foregroundView = findViewById(R.id.foreground);

        // Both lists scroll horizontally and are not reversed.
        backgroundList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));

        gradientList = findViewById(R.id.gradientRecyclerView);
        gradientList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));

        exportButton = findViewById(R.id.export);
        backButton = findViewById(R.id.back);
        addBackgroundButton = findViewById(R.id.addBg);

        imageTab = findViewById(R.id.imageTab);
        gradientTab = findViewById(R.id.gradientTab);
        imageContainer = findViewById(R.id.imageContainer);
        gradientContainer = findViewById(R.id.gradientContainer);

        // create a image picker for background removal
        ImagePicker.Builder builder = new ImagePicker.Builder(this);
        builder.showCamera = true;
        builder.folderName = ResourceUtils.getString(R.string.app_name);
        builder.showGallery = false;
        imagePicker = builder.build();

        // This runs after adManager is constructed, because loadBanner dereferences it.
        loadBanner();
        backButton.setOnClickListener(new FinishOnClickListener(this));

        // The preparing dialog is raised before the asynchronous loads below start.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show(ResourceUtils.getString(R.string.loading), ResourceUtils.getString(R.string.preparing));
        }

        imageWithBackgroundPath = getIntent().getStringExtra("imageWithBackground");
        String imageWithoutBackgroundPath = getIntent().getStringExtra("imageNoBackground");

        com.bumptech.glide.RequestBuilder<Bitmap> foregroundRequest = com.bumptech.glide.Glide.with(getApplicationContext()).asBitmap().load(imageWithoutBackgroundPath).centerInside();
        // The raw CustomTarget bounds decoding to a 1500 by 1500 box, and centerInside keeps the
        // aspect ratio, so a 3000 by 2000 image arrives as 1500 by 1000. Because the target is
        // untyped, the resource arrives as Object and is cast.
        foregroundRequest.into(new CustomTarget(1500, 1500) {
            @Override
            public final void onLoadCleared(Drawable placeholder) {
                // The indicator is hidden even when the load is cleared without a result.
                loadingIndicator.setVisibility(android.view.View.GONE);
            }

            @Override
            public final void onResourceReady(Object resource, Transition transition) {
                Bitmap bitmap = (Bitmap) resource;
                foregroundBitmap = bitmap;
                foregroundView.setImage(bitmap);
                Context applicationContext = getApplicationContext();
                MovableImageView view = foregroundView;
                view.setImageBitmap(bitmap);
                // The transform listener and the touch listener are installed before rotation is
                // enabled; the touch listener is also kept in the view's touchListener field, and
                // its gesture listener is an inner instance bound to this view.
                view.transformListener = new androidx.recyclerview.widget.NoOpTransformListener();
                view.setOnTouchListener(view.touchListener = new TouchListener(applicationContext, view.new GestureListener()));
                foregroundView.setRotateEnabled(true);
                loadingIndicator.setVisibility(android.view.View.GONE);
                // get and set fitting default background
                Drawable drawable = ContextDrawables.getDrawable(com.blankj.utilcode.util.Utils.getApp(), R.drawable.bg_test);
                Bitmap defaultBackground;
                if (drawable == null) {
                    defaultBackground = null;
                } else {
                    // draw the drawable into a bitmap of its intrinsic size
                    Canvas canvas = new Canvas();
                    // The bitmap matches the drawable's intrinsic size; for example 1080 by 1920
                    // at ARGB_8888, which uses 4 bytes per pixel, takes 8294400 bytes.
                    defaultBackground = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    canvas.setBitmap(defaultBackground);
                    // A drawable paints only inside its bounds, so they are set to the full bitmap
                    // before drawing.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                    drawable.draw(canvas);
                }
                backgroundBitmap = defaultBackground;
                // Setting a null bitmap clears the background view.
                backgroundImage.setImageBitmap(backgroundBitmap);
                // load temp background and done

                com.bumptech.glide.RequestBuilder<Bitmap> backgroundRequest = com.bumptech.glide.Glide.with(getApplicationContext()).asBitmap().load(imageWithBackgroundPath).centerInside();
                // The image with background starts loading only after the foreground is in place,
                // and TempImageTarget receives it with this screen.
                backgroundRequest.into(new TempImageTarget(ApplyImageBackgroundActivity.this));
            }
        });

        addBackgroundButton.setOnClickListener(new AddBackgroundClickListener(this));

        // The list is filled from MediaUtilsKt.getImageUrls(true), and a BackgroundTask bound to
        // this screen receives each selection.
        backgroundList.setAdapter(new BackgroundAdapter(getApplicationContext(), MediaUtilsKt.getImageUrls(true), new BackgroundTask(this)));

        imageTab.setOnClickListener(new TabSwitchClickListener(this));

        // The image tab and the gradient tab use different listener classes; the integer argument
        // is passed through unchanged, as is the 0 given to the export listener below.
        gradientTab.setOnClickListener(new com.google.android.material.datepicker.ImageGradientTabClickListener(this, 1));

        exportButton.setOnClickListener(new ActionDispatchClickListener(this, 0));
    }

    /**
     * The views are looked up on every call, so onResume can call this again to reload the banner
     * into the same container.
     */
    public final void loadBanner() {
        TextView bannerPlaceHolder = findViewById(R.id.bannerPlaceHolder);
        FrameLayout bannerAdContainer = findViewById(R.id.bannerContainer);
        adManager.loadBanner(bannerAdContainer, bannerPlaceHolder);
        // remember the banner state for onPause and onResume
        bannerReady = adManager.facebookBannerFailed;
    }

    @Override
    public final void onDestroy() {

        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        if (rateDialog != null && rateDialog.isShowing()) {
            rateDialog.dismiss();
        }
        // The interstitial and both banners are destroyed before super.onDestroy.
        if (adManager != null) {
            adManager.destroyInterstitial();
            adManager.destroyBanners();
        }

        super.onDestroy();
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    @Override
    public final void onBackPressed() {
        // Back does not finish directly; it opens the exit dialog, and ExitDialogListener handles
        // the answer.
        exitDialog.show(R.string.exit, R.string.exit_msg, R.string.yes, R.string.no, new ExitDialogListener(ApplyImageBackgroundActivity.this));
    }

    @Override
    public final void onPause() {
        // Banners are destroyed before super.onPause runs, and onResume reloads them under the
        // same condition.
        if (bannerWasRequested && !bannerReady) {
            adManager.destroyBanners();
        }
        super.onPause();
        // Let IronSource know the activity is paused
        if (adManager != null) {
            // IronSource is given the activity held by AdManager, and only when the manager
            // exists.
            IronSource.onPause(adManager.activity);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (bannerWasRequested && !bannerReady) {
            // The banner is reloaded after super.onResume, mirroring the destroy step in onPause.
            loadBanner();
        }
        // Let IronSource know the activity is resumed
        if (adManager != null) {
            IronSource.onResume(adManager.activity);
        }
    }

    /**
     * Shows the saving dialog and starts saving the edited image.
     *
     * @param activity the ApplyImageBackgroundActivity.
     */
    public static void saveTransparent(ApplyImageBackgroundActivity activity) {
        // ActivityBitmapSource supplies the work, and SaveTransparentImageCallback receives its
        // result on the main thread.
        activity.loadingDialog.show(ResourceUtils.getString(R.string.loading), ResourceUtils.getString(R.string.saving));

        TaskRunner runner = new TaskRunner<>(new ActivityBitmapSource(activity));
        // Both executors are assigned before execute() starts the work.
        runner.callbackExecutor = ThreadProvider.mainThread();
        runner.workExecutor = ThreadProvider.io();

        // The handle goes to transparentSaveTask, while saveWithImage uses imageSaveTask.
        activity.transparentSaveTask = runner.execute(new SaveTransparentImageCallback(activity));
    }

    /**
     * Shows the saving dialog and starts saving the edited image.
     *
     * @param activity the ApplyImageBackgroundActivity.
     */
    public static void saveWithImage(ApplyImageBackgroundActivity activity) {
        activity.loadingDialog.show(ResourceUtils.getString(R.string.loading), ResourceUtils.getString(R.string.saving));

        // Unlike saveTransparent, the work source here is an ActivityListener built on this
        // screen, and SaveImageCallback receives the result.
        TaskRunner runner = new TaskRunner<>(new ActivityListener(activity));
        runner.callbackExecutor = ThreadProvider.mainThread();
        runner.workExecutor = ThreadProvider.io();

        activity.imageSaveTask = runner.execute(new SaveImageCallback(activity));
    }

    /**
     * The picker's answer on this screen; BackgroundImageTarget reaches the screen through host.
     */
    public abstract class BackgroundLoader implements ImagePicker.PickerCallback {
        /**
         * Holds the enclosing screen so that code given only the loader can still reach its
         * fields.
         */
        public final ApplyImageBackgroundActivity host = ApplyImageBackgroundActivity.this;
    }

}

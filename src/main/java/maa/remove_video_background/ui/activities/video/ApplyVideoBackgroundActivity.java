/*
 * Shows a preview of a video through a GlFilterPipeline that carries a BackgroundFilter built from
 * a chosen bitmap, and exports the result as a timestamped MP4 in the public Movies folder.
 * onCreate reads the video's path, URI and display size, then starts a load task whose work runs
 * on the IO executor and whose callback runs on the main thread. It also wires the background
 * list, the picker, the tabs and the export button. preparePlayer rebuilds the pipeline from
 * videoUri and backgroundBitmap; a picked image comes back through onActivityResult and is decoded
 * by Glide into a BitmapTarget. exportVideo rebuilds the pipeline, pauses playback, sets exporting
 * and runs one of two tasks depending on whether the input has audio, and onVideoSaved then
 * rebuilds the preview. The lifecycle methods pause, resume and release the VideoRenderer held as
 * the pipeline's input.
 */
package maa.remove_video_background.ui.activities.video;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.VideoDisplaySize;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.BackgroundAdapter;

import ads.AdManager;
import ads.MediaHelper;

import async.TaskRunner;

import backgrounds.BackgroundTask;

import base.BaseActivity;

import com.blankj.utilcode.util.ToastUtils;
import com.ironsource.mediationsdk.IronSource;

import app.util.MediaUtilsKt;
import common.ThreadProvider;

import dialogs.AdLoadingDialog;
import dialogs.ConfirmDialog;

import media.BackgroundFilter;
import media.FilterDefaults;

import app.handlers.ActionDispatchClickListener;

import helpers.FileHelper;
import utils.PrefsHolder;
import resources.ResourceUtils;

import imageload.LoadOptions;

import java.io.File;
import java.io.IOException;

import app.ui.listeners.ActivityClickListener;
import app.ui.listeners.BackPressListener;
import app.ui.listeners.CloseClickListener;
import app.ui.listeners.DurationListener;
import app.ui.listeners.ExportVideoCallback;
import app.ui.listeners.RateDialogListener;
import app.ui.listeners.ResizeCallback;
import app.ui.listeners.SaveVideoCallback;

import app.video.tasks.ApplyVideoCallback;

import locale.LocaleHelper;

import maa.remove_video_background.R;
import app.zallavo.ui.activities.MainActivity;
import maa.remove_video_background.utils.bitmaputils.BitmapUtils;
import maa.zallavo.utils.ezfilter.core.environment.FitSizer;
import maa.zallavo.utils.ezfilter.core.environment.SurfaceFitView;
import maa.remove_video_background.utils.pojos.VideoSize;

import picker.ImagePicker;

import pipeline.PipelineBuilder;
import transcode.VideoRenderer;

import pl.aprilapps.easyphotopicker.MediaFile;

import player.VideoPlayer;

import provider.SharedFileProvider;

import filters.BaseFilter;
import glfilter.GlFilterPipeline;
import render.Renderer;

import selectors.GradientTabClickListener;

import tabs.ImageTabClickListener;

import tasks.RemoveBackgroundTask;

/*
 * Classe responsável por exibir a prévia do vídeo com fundo aplicado.
 * A classe é responsável por:
 * 1. Exibir a prévia do vídeo com fundo aplicado
 * 2. Permitir salvar o vídeo com o fundo aplicado
 * 3. Permitir alterar o fundo do vídeo:
 *      a. Com imagem
 *      b. Com gradiente
 */
public class ApplyVideoBackgroundActivity extends BaseActivity {
    public static final int NONE = 0;

    public RecyclerView backgroundRecycler, gradientRecycler;
    public ImageView addBg;
    public ImageView tempImageView;
    public AdManager adManager;
    public SurfaceFitView renderView;
    /**
     * Replaced by a newly built pipeline on each preparePlayer call, so any reference to it or its
     * input taken earlier can point to a pipeline that has been reset.
     */
    public GlFilterPipeline renderer;
    /**
     * Source for the BackgroundFilter; preparePlayer flips it vertically each time it builds a
     * pipeline, so the field itself keeps its original orientation.
     */
    public Bitmap backgroundBitmap;
    /**
     * Read only by onResume, which restarts playback only when this is true.
     */
    public boolean playing = false;
    /**
     * Zero until set elsewhere; exportVideo then falls back to the intent's "videoDuration" extra.
     */
    public long videoDurationMs;
    public Uri videoUri;

    /**
     * Set by exportVideo before the export task starts; onResume will not restart playback while
     * it is true.
     */
    public boolean exporting = false;
    public String savedPath;
    public ConfirmDialog interstitialAd, rateDialog;
    public AdLoadingDialog loadingDialog;
    /**
     * Gates exportVideo: while false, export skips rendering and goes straight to onVideoSaved
     * with the input path.
     */
    public boolean backgroundReady = false;
    /**
     * Filled from the "videoPath" extra, which VideoBackgroundRemoverActivity.openApplyScreen sets
     * to the file it produced.
     */
    public String videoPath;
    public RelativeLayout container;
    public TextView imageTab, gradientTab;
    public RelativeLayout imageContainer, gradientContainer;
    public ImagePicker imagePicker;

    public LinearLayout exportButton;

    /**
     * Método chamado quando a activity é criada.
     * Inicializa as variáveis e os listeners.
     * Além disso, inicializa o player e o renderizador.
     * Também inicializa o botao de exportar e as opções de fundo.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_video_background);
        adManager = new AdManager(this);

        ImageView btnBack = findViewById(R.id.back);
        btnBack.setOnClickListener(new BackPressListener(this));


        interstitialAd = new ConfirmDialog(getApplicationContext(), this);
        rateDialog = new ConfirmDialog(getApplicationContext(),this);
        renderView = findViewById(R.id.render_view);
        loadingDialog = new AdLoadingDialog(getApplicationContext(),this);
        renderView.setScaleType(FitSizer.ScaleType.FIT_CENTER);
        // With RENDERMODE_WHEN_DIRTY, GLSurfaceView draws a frame only when a render is requested,
        // not in a continuous loop.
        renderView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        // A pipeline exists from the start, so the first preparePlayer call has an object to reset
        // before any build has happened.
        renderer = new GlFilterPipeline();

        container = findViewById(R.id.container);
        backgroundRecycler = findViewById(R.id.bgRecyclerView);
        gradientRecycler = findViewById(R.id.gradientRecyclerView);

        // Both lists scroll horizontally, and each list has its own layout manager, because a
        // RecyclerView needs one of its own.
        backgroundRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        gradientRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        addBg = findViewById(R.id.addBg);
        tempImageView = findViewById(R.id.tempImageView);
        exportButton = findViewById(R.id.export);

        // The picker shows the camera but not the gallery, and uses the app name as its folder
        // name.
        ImagePicker.Builder builder = new ImagePicker.Builder(this);
        builder.showCamera = true;
        builder.folderName = ResourceUtils.getString(R.string.app_name);
        builder.showGallery = false;
        imagePicker = builder.build();


        imageTab = findViewById(R.id.imageTab);
        gradientTab = findViewById(R.id.gradientTab);
        imageContainer = findViewById(R.id.imageContainer);
        gradientContainer = findViewById(R.id.gradientContainer);

        // A View keeps only one click listener, so this CloseClickListener replaces the
        // BackPressListener set on the same back view above.
        findViewById(R.id.back).setOnClickListener(new CloseClickListener(this));

        TextView txtBanner = findViewById(R.id.bannerPlaceHolder);
        FrameLayout bannerContainer = findViewById(R.id.bannerContainer);
        adManager.loadBanner(bannerContainer, txtBanner);

        // The dialog is shown before the load task starts, so it covers the time the task runs on
        // the IO executor.
        loadingDialog.show(ResourceUtils.getString(R.string.loading), ResourceUtils.getString(R.string.preparing));

        videoPath = getIntent().getStringExtra("videoPath");

        File videoFile = FileHelper.getFileByPath(videoPath);
        // This local shadows the field until it is copied at the assignment below. It stays null
        // when the file does not exist.
        Uri videoUri = null;
        if (FileHelper.exists(videoFile)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String authority = com.blankj.utilcode.util.Utils.getApp().getPackageName() + ".utilcode.fileprovider";
                videoUri = SharedFileProvider.getUriResolver(com.blankj.utilcode.util.Utils.getApp(), authority, 0).toUri(videoFile);
            } else {
                videoUri = Uri.fromFile(videoFile);
            }
        }
        this.videoUri = videoUri;

        // Lê largura, altura e rotação do vídeo
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        int width = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
        int height = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
        VideoSize size;
        try {
            // Only the rotation parse is guarded. Any exception here, such as missing rotation
            // metadata, falls back to rotation 0 with the width and height already read.
            int rotation = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            retriever.release();
            size = new VideoSize(width, height, rotation);
        } catch (Exception e) {
            try {
                // The release call here can throw IOException; catching it means the fallback size
                // is still assigned.
                retriever.release();
            } catch (IOException ignored) {}
            size = new VideoSize(width, height, 0);
        }

        // Quarter-turn videos store width and height in the opposite order from 0 or 180 degrees.
        // Example: 1920x1080 at rotation 90 gives height=1920, width=1080, while the same size at
        // rotation 0 gives height=1080, width=1920.
        if (size.getRotation() == 270 || size.getRotation() == 90) {
            VideoDisplaySize.height = size.getWidth();
            VideoDisplaySize.width = size.getHeight();
        } else {
            VideoDisplaySize.height = size.getHeight();
            VideoDisplaySize.width = size.getWidth();
        }

        // The load runs on the IO executor and its result is delivered on the main thread, so the
        // callback can touch views.
        TaskRunner loadTask = new TaskRunner<>(new ApplyVideoCallback(this));
        loadTask.workExecutor = ThreadProvider.io();
        loadTask.callbackExecutor = ThreadProvider.mainThread();
        loadTask.execute(new ResizeCallback(this));

        // The background list gets the image URLs from getImageUrls(false), along with a
        // BackgroundTask bound to this activity.
        backgroundRecycler.setAdapter(new BackgroundAdapter(getApplicationContext(), MediaUtilsKt.getImageUrls(false), new BackgroundTask(this)));

        File mediaDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES + "/RemoveVideoBackground");

        // The Movies/RemoveVideoBackground folder is created if missing, before any output path
        // inside it is used.
        FileHelper.createOrExistsDir(mediaDir);
        String finalFileName = "RemoveVideoBackground_video_" + System.currentTimeMillis() + "_.mp4";
        File finalFile = new File(mediaDir, finalFileName);
        // savedPath is named from the millisecond timestamp; each export names a new one beside it,
        // so no export overwrites an earlier one.
        savedPath = finalFile.getAbsolutePath();

        addBg.setOnClickListener(new ActionDispatchClickListener(this, 1));
        exportButton.setOnClickListener(new ActivityClickListener(this, 0));
        imageTab.setOnClickListener(new ImageTabClickListener(this, 1));
        gradientTab.setOnClickListener(new GradientTabClickListener(this, 1));
    }

    /**
     * Also reached from exportVideo when no background is ready; in that case filePath is the
     * input video path, not a new export.
     */
    public final void onVideoSaved(String filePath) {
        // Rebuilds the preview pipeline after an export, so the screen has a fresh player again.
        preparePlayer();
        ToastUtils.showShort(ResourceUtils.getString(R.string.video_saved));
        FileHelper.scanFile(filePath);
        // The rate dialog appears after every save until the "isRated" preference is true; a
        // missing key counts as false.
        if (!PrefsHolder.getInstance("").prefs.getBoolean("isRated", false)) {
            rateDialog.show(R.string.rate, R.string.rate_msg, R.string.rate_it, R.string.later, new RateDialogListener(this));
        }
    }

    public final void preparePlayer() {
        // The old pipeline is reset first. If the build below fails, renderer is left pointing at
        // that reset pipeline.
        renderer.reset();
        try {
            PipelineBuilder builder = new PipelineBuilder(videoUri);
            // A new builder is made on each call, so the contains check depends only on what the
            // builder holds right after construction.
            BaseFilter filter = new BackgroundFilter(getApplicationContext(), BitmapUtils.flipVertical(backgroundBitmap));
            if (!builder.filters.contains(filter)) {
                filter.mode = FilterDefaults.defaultMode;
                builder.filters.add(filter);
            }
            builder.durationListener = new DurationListener(this);
            renderer = builder.build(renderView);
        } catch (Exception e) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.something_went_wrong));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK is handed to the picker and only RESULT_CANCELED shows a toast; any other
        // result code is ignored.
        if (resultCode == RESULT_OK) imagePicker.handleResult(
                requestCode,
                resultCode,
                data,
                this,
                new BackgroundPickCallback() {
                    @Override
                    public void onImagesPicked(MediaFile[] items) {
                        // Only the first picked file is used, even when several are returned.
                        File imageFile = items[0].file;
                        String imagePath = imageFile.getAbsolutePath();
                        com.bumptech.glide.RequestBuilder<Bitmap> request = com.bumptech.glide.Glide.with(getApplicationContext())
                                .asBitmap()
                                .load(imagePath.isEmpty() ? imageFile.getAbsolutePath() : imagePath);
                        LoadOptions options = new LoadOptions();
                        options.applyDefaults();
                        // centerInside scales the image down to fit within the target without
                        // cropping and does not enlarge smaller images.
                        com.bumptech.glide.RequestBuilder<Bitmap> requestBuilder = request.apply(options).centerInside();
                        // The target gets the anonymous callback, not the activity; it reaches the
                        // screen through the callback's activity field.
                        requestBuilder.into(new BitmapTarget(this));
                    }

                    @Override
                    public void onError() {
                        ToastUtils.showShort(R.string.something_went_wrong);
                    }

                    @Override
                    public void onCanceled() {
                        ToastUtils.showShort(R.string.no_img_selected);
                    }
                }
        );

    else if (resultCode == RESULT_CANCELED) {
            ToastUtils.showShort(ResourceUtils.getString(R.string.no_img_selected));
        }
    }

    /**
     * Static, and it takes the screen as an argument, so listeners holding only the activity can
     * start an export.
     */
    public static void exportVideo(ApplyVideoBackgroundActivity activity) {
        if (activity.backgroundReady) {
            // Each export gets a new millisecond-stamped name in the same folder as the previous
            // savedPath. For example, two exports a second apart produce two separate files.
            activity.savedPath = new File(new File(activity.savedPath).getParentFile(), "RemoveVideoBackground_video_" + System.currentTimeMillis() + "_.mp4").getAbsolutePath();
            // Rebuilds the pipeline from the current backgroundBitmap before exporting, so the
            // export uses the latest background choice.
            activity.preparePlayer();

            // The duration stays 0 only when both the field and the "videoDuration" extra are 0 or
            // absent.
            if (activity.videoDurationMs == 0) activity.videoDurationMs = activity.getIntent().getLongExtra("videoDuration", 0);

            // With audio the export uses RemoveBackgroundTask and ExportVideoCallback; without
            // audio it uses BackgroundTask and SaveVideoCallback. Apart from that, the two
            // branches run the same steps.
            if (MediaHelper.hasAudio(activity.videoPath)) {

                if (activity.renderer != null) {
                    VideoPlayer player = ((VideoRenderer) activity.renderer.input).player;

                    if (player != null) {
                        try {
                            // An IllegalStateException from pause is printed and ignored, so the
                            // export still starts.
                            player.pause();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Set before the task starts, so an onResume during the export does not restart
                // the preview.
                activity.exporting = true;

                // With an empty videoPath, no dialog is shown and no task starts, yet exporting is
                // still set.
                if (!activity.videoPath.isEmpty()) {
                    activity.loadingDialog.show(ResourceUtils.getString(R.string.loading), ResourceUtils.getString(R.string.saving));

                    TaskRunner runner = new TaskRunner<>(new RemoveBackgroundTask(activity));
                    runner.workExecutor = ThreadProvider.io();
                    runner.callbackExecutor = ThreadProvider.mainThread();
                    runner.execute(new ExportVideoCallback(activity));
                }

            } else {

                if (activity.renderer != null) {
                    VideoPlayer player = ((VideoRenderer) activity.renderer.input).player;

                    if (player != null) {
                        try {
                            player.pause();
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                        }
                    }
                }

                activity.exporting = true;

                if (!activity.videoPath.isEmpty()) {
                    activity.loadingDialog.show(ResourceUtils.getString(R.string.loading), ResourceUtils.getString(R.string.saving));

                    // Same steps as the branch above, but with BackgroundTask and
                    // SaveVideoCallback when MediaHelper.hasAudio is false.
                    TaskRunner runner = new TaskRunner<>(new BackgroundTask(activity));
                    runner.workExecutor = ThreadProvider.io();
                    runner.callbackExecutor = ThreadProvider.mainThread();
                    runner.execute(new SaveVideoCallback(activity));
                }
            }

        } else {
            activity.onVideoSaved(activity.videoPath);
        }
    }

    /**
     * Método chamado quando o usuário pressiona o botão de voltar.
     * Redireciona para a tela principal.
     */
    @Override
    public final void onBackPressed() {
        // MainActivity is started first; it is created later, after finishAllActivities has closed
        // the screens already open, including this one.
        startActivity(new Intent(ApplyVideoBackgroundActivity.this, MainActivity.class));
        com.blankj.utilcode.util.ActivityUtils.finishAllActivities();
    }

    /**
     * Método chamado quando a activity é destruída.
     * Releases the renderer used by the player.
     * Also dismisses any dialogs that may be showing.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (renderer != null) {
            Renderer input = renderer.input;
            // Only the pipeline's VideoRenderer input is released here; the pipeline object itself
            // is left as it is.
            if (input != null) ((VideoRenderer) input).release();
        }
        // Each dialog still showing is dismissed, so its window does not outlive the destroyed
        // activity.
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        if (rateDialog != null && rateDialog.isShowing()) rateDialog.dismiss();
        if (interstitialAd != null && interstitialAd.isShowing()) interstitialAd.dismiss();
        if (adManager != null) {
            // Both the interstitial and the banners are destroyed together with the screen that
            // loaded them.
            adManager.destroyInterstitial();
            adManager.destroyBanners();
        }
    }

    /**
     * Método chamado quando a activity é pausada.
     * Pauses the player.
     */
    @Override
    public final void onPause() {
        if (renderer != null) {
            VideoRenderer input = (VideoRenderer) renderer.input;
            if (input != null) {
                VideoPlayer player = input.player;
                if (player != null) {
                    try {
                        // Pausing in the wrong player state throws IllegalStateException; it is
                        // printed, and the pause continues on to IronSource and super.
                        player.pause();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (adManager != null) {
            // IronSource gets the lifecycle call with the activity the AdManager was built with.
            IronSource.onPause(adManager.activity);
        }
        super.onPause();
    }

    /**
     * Método chamado quando a activity é retomada.
     * Resumes the player if it was playing before, or marks it to start once ready.
     */
    @Override
    public final void onResume() {

        // A screen that was not playing, or one that is in the middle of an export, stays paused
        // after resume.
        if (playing && !exporting) {
            if (renderer != null) {
                VideoRenderer input = (VideoRenderer) renderer.input;
                if (input != null) {
                    // A player that is prepared but missing is treated like an unprepared one:
                    // pendingStart is set instead of calling start.
                    if (input.prepared) {
                        VideoPlayer player = input.player;
                        if (player != null) {
                            player.start();
                        } else {
                            input.pendingStart = true;
                        }
                    } else {
                        input.pendingStart = true;
                    }
                }
            }
        }
        if (adManager != null) {
            IronSource.onResume(adManager.activity);
        }
        super.onResume();
    }

    /**
     * Método chamado quando a activity é anexada ao contexto.
     * Wraps the context with a locale helper.
     * @param newBase The new base context.
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

    /**
     * The picker's answer on this screen; BitmapTarget reaches the screen through activity.
     */
    public abstract class BackgroundPickCallback implements ImagePicker.PickerCallback {
        /**
         * Captures the enclosing screen when the callback is created, so code holding only the
         * callback can still reach the activity.
         */
        public final ApplyVideoBackgroundActivity activity = ApplyVideoBackgroundActivity.this;
    }

}

package maa.remove_video_background.ui.activities.video;

import ads.AdManager;
import ads.VideoInfo;
import ads.VideoProcessor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;
import android.widget.TextView;

import async.TaskRunner;

import base.BaseActivity;

import d2.TaskObserver;

import com.arthenica.ffmpegkit.FFmpegKitConfig;
import com.blankj.utilcode.util.ToastUtils;
import com.ironsource.mediationsdk.IronSource;

import common.ThreadProvider;

import dialogs.AdLoadingDialog;
import dialogs.ConfirmDialog;

import helpers.FileHelper;
import resources.ResourceUtils;

import app.ui.listeners.ExitDialogListener;
import app.ui.listeners.FfmpegStatisticsCallback;

import locale.LocaleHelper;

import maa.remove_video_background.R;

import app.media.MediaFileUtils;

import runnables.DelayedTask;

import tasks.GreenBackgroundTask;

/*
 * Classe responsável por exibir a interface principal de remoção de fundo de vídeo.
 * A classe é responsável por:
 * 1. Exibir o progresso
 * 2. Remover o fundo do vídeo
 * 3. Exibir a activity de aplicação do fundo alterado
 */
public class VideoBackgroundRemoverActivity extends BaseActivity {
    public static final int NONE = 0;

    /**
     * Fields are public because the static openApplyScreen reads them through its activity
     * parameter.
     */
    public TextView statusText, percentageText;
    public AdManager adManager;
    public ConfirmDialog exitDialog;
    public AdLoadingDialog loadingDialog;
    public int videoHeight = 0;
    public int videoWidth = 0;
    public long videoDurationMs;
    public float videoFps;
    public boolean completed = false;
    public boolean navigatedToApply = false;
    public boolean bannerReady = false;
    public long framesCount;
    public int progress = 0;
    public String videoPath;
    public String outputPath;

    /**
     * Método chamado quando a activity é criada.
     * Inicializa as variáveis e os dialogs.
     * Além disso, inicializa o banner.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_background_remover);
        loadingDialog = new AdLoadingDialog(getApplicationContext(), this);
        percentageText = findViewById(R.id.percentage);
        percentageText.setTypeface(Typeface.createFromAsset(getApplicationContext().getAssets(), "base/ITC Avant Garde Gothic LT Demi Regular.otf"));
        statusText = findViewById(R.id.statusText);

        // Configura os banner
        adManager = new AdManager(this);
        exitDialog = new ConfirmDialog(getApplicationContext(), this);

        loadBanner();

        // Untrimmed input uses the metadata passed as extras, each 0 when absent. A trimmed file
        // is probed again with VideoProcessor before removal starts.
        boolean trimmed = getIntent().getBooleanExtra("isVideoTrimmed", false);
        videoPath = getIntent().getStringExtra("videoPath");

        if (!trimmed) {
            videoDurationMs = getIntent().getLongExtra("videoDuration", 0);
            videoFps = getIntent().getFloatExtra("videoFps", 0);
            framesCount = getIntent().getLongExtra("videoFramesCount", 0);
            videoWidth = getIntent().getIntExtra("videoWidth", 0);
            videoHeight = getIntent().getIntExtra("videoHeight", 0);

            startBackgroundRemoval();
        } else {
            VideoProcessor loader = new VideoProcessor(videoPath);
            var callback = new VideoProcessor.ResultListener() {

                    @Override
                    public void onSuccess(VideoInfo info) {
                        percentageText.setText("0%");
                        statusText.setText(ResourceUtils.getString(R.string.loading_3dots));
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        // Metadata fields are filled before startBackgroundRemoval is called.
                        videoDurationMs = info.duration;
                        videoFps = info.fps;
                        framesCount = info.framesCount;
                        videoWidth = info.width;
                        videoHeight = info.height;

                        startBackgroundRemoval();
                    }

                    @Override
                    public void onFailure() {
                        ToastUtils.showLong(R.string.something_went_wrong);
                        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
                    }

                    public void showProcessingStatus() {
                        percentageText.setText(ResourceUtils.getString(R.string.processing));
                        statusText.setText(ResourceUtils.getString(R.string.video_information));
                        loadingDialog.show(ResourceUtils.getString(R.string.processing), ResourceUtils.getString(R.string.video_information));
                    }
                };
            // The status texts and loading dialog are shown at once; onLoaded and onError dismiss
            // the dialog.
            callback.showProcessingStatus();
            // Handler() binds to the looper of the calling thread, here the main thread, so the
            // probe starts there after a 2000 ms delay.
            new Handler().postDelayed(new DelayedTask(5, loader, callback), 2000L);
        }

    }

    public final void loadBanner() {
        TextView txtBanner = findViewById(R.id.bannerPlaceHolder);
        FrameLayout bannerContainer = findViewById(R.id.bannerContainer);
        adManager.loadBanner(bannerContainer, txtBanner);
        bannerReady = adManager.facebookBannerFailed;
    }

    public final void startBackgroundRemoval() {
        TaskRunner runner = new TaskRunner<>(new GreenBackgroundTask(this, 2));
        runner.workExecutor = ThreadProvider.io();
        runner.callbackExecutor = ThreadProvider.mainThread();

        // Work runs on the IO executor, and both callbacks arrive on the main-thread executor.
        runner.execute(new RemovalObserver() {
            @Override
            public void onSuccess(Object output) {
                String path = (String) output;

                progress = 0;

                // Inside this anonymous class, this refers to the RemovalObserver, not the activity.
                adManager.showInterstitial(new AdClosedCallback(this, path));
            }

            @Override
            public void onError(Throwable error) {
                // Failure resets progress, shows a toast and closes the screen.
                progress = 0;
                ToastUtils.showShort(ResourceUtils.getString(R.string.something_went_wrong));
                finish();
            }
        });
    }

    /**
     * The removal's observer; AdClosedCallback reaches the screen through activity.
     */
    public abstract class RemovalObserver extends TaskObserver {
        public final VideoBackgroundRemoverActivity activity = VideoBackgroundRemoverActivity.this;
    }

    /**
     * Static entry taking the activity explicitly. The file is scanned and temporary media cleared
     * before the next screen opens.
     */
    public static void openApplyScreen(VideoBackgroundRemoverActivity activity, String filePath) {
        if (activity.exitDialog != null && activity.exitDialog.isShowing()) {
            activity.exitDialog.dismiss();
        }

        FileHelper.scanFile(filePath);
        MediaFileUtils.clearMediaCaches();
        MediaFileUtils.clearTempAudioFiles();
        activity.percentageText.setText(ResourceUtils.getString(R.string.done));

        Intent intent = new Intent(activity, ApplyVideoBackgroundActivity.class);
        intent.putExtra("videoDuration", activity.videoDurationMs);
        intent.putExtra("videoPath", filePath);
        intent.putExtra("videoWidth", activity.videoWidth);
        intent.putExtra("videoHeight", activity.videoHeight);

        // Set before startActivity so the onPause and onResume that follow the transition see it.
        activity.navigatedToApply = true;

        activity.startActivity(intent);
    }

    /**
     * Limpa as sessões do FFmpeg e registra o callback de estatísticas.
     */
    public final void trackProgress(long durationMs, String statusText) {
        // Clears FFmpegKit's stored sessions. The statistics callback is global, so this
        // registration replaces any earlier one.
        FFmpegKitConfig.clearSessions();

        FFmpegKitConfig.enableStatisticsCallback(new FfmpegStatisticsCallback(
                this, durationMs, statusText
        ));
    }

    /**
     * Método chamado quando o usuário pressiona o botão de voltar.
     * Exibe o dialog de confirmação de saída.
     */
    @Override
    public final void onBackPressed() {
        exitDialog.show(R.string.exit, R.string.exit_msg, R.string.yes, R.string.no, new ExitDialogListener(this));
    }

    /**
     * Método chamado ao destruir a activity.
     * Fecha os dialogs e irá chamar o destroyInterstitial() do adManager
     */
    @Override
    public final void onDestroy() {
        if (exitDialog != null && exitDialog.isShowing()) exitDialog.dismiss();
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        // Dialogs are dismissed before super.onDestroy so their windows do not outlive the
        // activity.
        if (adManager != null) adManager.destroyInterstitial();
        // The statistics callback is global: it lets go of this screen.
        FFmpegKitConfig.enableStatisticsCallback(null);
        super.onDestroy();
    }

    /**
     * Método chamado ao pausar a activity.
     * Irá chamar o onPause() do IronSource
     * Se a tela de aplicação foi aberta e o banner não estava pronto, destrói os banners
     */
    @Override
    public final void onPause() {
        if (navigatedToApply) {
            // bannerReady holds the value captured at the last loadBanner call.
            if (!bannerReady)adManager.destroyBanners();
        }
        super.onPause();

        if (adManager != null) IronSource.onPause(adManager.activity);
    }

    /**
     * Método chamado ao retomar a activity.
     * Irá chamar o onResume() do IronSource
     * Se a tela de aplicação foi aberta e o banner não estava pronto, carrega o banner
     */
    @Override
    public final void onResume() {
        super.onResume();
        if (navigatedToApply) {
            if (!bannerReady)loadBanner();
        }
        if (adManager != null) IronSource.onResume(adManager.activity);
    }

    /**
     * Método chamado ao ser criado o contexto da activity.
     * Irá chamar o wrap() do LocaleHelper
     */
    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }
}

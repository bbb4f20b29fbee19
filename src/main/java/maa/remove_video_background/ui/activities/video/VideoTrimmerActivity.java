/*
 * Screen where the user picks a trim range for a video whose path, duration, fps and frame count
 * arrive through the intent, while the video plays in a PlayerView. onCreate builds the player
 * controller, defers trimmer setup to a runnable posted on the trimmer view and wires the done
 * button to a dispatch listener. startTrimming pauses playback, shows the loading dialog and runs
 * TrimTask on the IO executor, handing its result to TrimResultCallback on the main thread. Back
 * press pauses and releases the player; onDestroy dismisses the dialog, destroys the interstitial
 * and clears media caches.
 */
package maa.remove_video_background.ui.activities.video;

import ads.AdManager;
import ads.PlayerController;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.google.android.exoplayer2.ui.PlayerView;

import dialogs.AdLoadingDialog;

import common.ThreadProvider;

import app.handlers.ActionDispatchClickListener;

import resources.ResourceUtils;

import java.util.concurrent.TimeUnit;

import app.ui.listeners.ActivityClickListener;
import app.ui.listeners.TrimResultCallback;
import app.ui.listeners.TrimTask;

import locale.LocaleHelper;

import maa.remove_video_background.R;
import maa.remove_video_background.utils.videotrimmer.VideoTrimmerView;

import app.media.MediaFileUtils;

import runnables.ActivityRunnable;

import async.TaskRunner;

public class VideoTrimmerActivity extends BaseActivity {
    public static final int NONE = 0;
    public long videoDuration;
    public long videoFramesCount;
    /**
     * Trim bounds in milliseconds, both starting at NONE, which is zero.
     */
    public long trimStartMs = NONE, trimEndMs = NONE;
    public PlayerController playerController;
    public float videoFps;
    public AdManager adManager;
    public TextView durationView;
    public AdLoadingDialog loadingDialog;
    public VideoTrimmerView trimmerView;
    public String videoPath;

    public LinearLayout doneButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_trimmer);

        loadingDialog = new AdLoadingDialog(getApplicationContext(), this);
        adManager = new AdManager(this);

        // Initialize Variables
        videoDuration = getIntent().getLongExtra("videoDuration", 0L);
        videoPath = getIntent().getStringExtra("videoPath");
        videoFps = getIntent().getFloatExtra("videoFps", 0f);
        videoFramesCount = getIntent().getLongExtra("videoFramesCount", 0L);

        // Initialize Views
        durationView = findViewById(R.id.durationView);
        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new ActivityClickListener(this, 1));

        doneButton = findViewById(R.id.done);

        trimmerView = findViewById(R.id.videoTrimmerView);
        PlayerView playerView = findViewById(R.id.playerView);

        playerController = new PlayerController(this, videoPath, playerView);

        // Posting defers the runnable until after onCreate returns and the view has been attached
        // and laid out.
        trimmerView.post(new ActivityRunnable(this, 1));

        // Buttons Click Listeners
        doneButton.setOnClickListener(new ActionDispatchClickListener(this, 2));
    }

    public static void startTrimming(VideoTrimmerActivity activity, String outputPath) {
        activity.playerController.player.getValue().setPlayWhenReady(false);
        // The isShowing check keeps a repeated call from showing the dialog again while it is
        // already up.
        if (activity.loadingDialog != null && !activity.loadingDialog.isShowing()) {
            activity.loadingDialog.show(ResourceUtils.getString(R.string.loading), ResourceUtils.getString(R.string.trimming_video));
        }
        TaskRunner runner = new TaskRunner<>(new TrimTask(activity, outputPath));
        // The trim work runs on the IO pool and its result callback runs on the main thread, where
        // it can touch views.
        runner.workExecutor = ThreadProvider.io();
        runner.callbackExecutor = ThreadProvider.mainThread();
        runner.execute(new TrimResultCallback(activity));
    }

    @Override
    public final void onBackPressed() {
        // Pause and release the player before the activity finishes. playerController is null only if
        // onCreate did not reach its creation.
        if (playerController != null) {
            playerController.player.getValue().setPlayWhenReady(false);
            playerController.player.getValue().release();
        }
        super.onBackPressed();
    }

    @Override
    public final void onDestroy() {
        // Dismissing a showing dialog before the activity goes away keeps its window from leaking.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (adManager != null) {
            adManager.destroyInterstitial();
        }
        MediaFileUtils.clearMediaCaches();

        super.onDestroy();
    }

    /**
     * Shows end minus start as mm:ss, with seconds taken as total seconds minus whole minutes.
     * Example: 125000 ms gives 2 minutes and 125 - 120 = 5 seconds, so 02:05.
     */
    public static void updateDurationView(VideoTrimmerActivity activity, Long startTimeMillis, Long endTimeMillis) {
        long diff = endTimeMillis - startTimeMillis;
        activity.durationView.setText(String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(diff), TimeUnit.MILLISECONDS.toSeconds(diff) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(diff))));
    }

    @Override
    public final void attachBaseContext(Context newBase) {
        super.attachBaseContext(LocaleHelper.wrap(newBase));
    }

}

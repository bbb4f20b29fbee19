/*
 * Replaces the background of every video frame with green and rebuilds the video. removeBackground
 * extracts JPEG frames with ffmpeg, segments each one with ML Kit's selfie segmenter, writes the
 * green-filled frame back under the same name, encodes the frames, and muxes the source audio back
 * in when there is any. Every ffmpeg step goes through run, so a failing command ends the task
 * with an error.
 */
package tasks;

import ads.FfmpegCommands;
import ads.MediaHelper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.media.MediaFileUtils;
import app.ui.listeners.ProgressRunnable;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.segmentation.Segmentation;
import com.google.mlkit.vision.segmentation.SegmentationMask;
import com.google.mlkit.vision.segmentation.Segmenter;
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions;

import helpers.FileHelper;

import resources.ResourceUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import maa.remove_video_background.R;
import maa.remove_video_background.ui.activities.video.VideoBackgroundRemoverActivity;
import maa.remove_video_background.utils.bitmaputils.BitmapHelper;
import maa.remove_video_background.utils.bitmaputils.BitmapUtils;

/**
 * Background work of case 2, the only one callers pass: the video remover's removal. It emits
 * the path of the new video or the error.
 */
public final class GreenBackgroundTask implements async.TaskRunner.Task {
    public final Object owner;

    public GreenBackgroundTask(Object owner, int mode) {
        this.owner = owner;
    }

    @Override
    public final void run(async.TaskEmitter emitter) {
        try {
            emitter.onSuccess(removeBackground((VideoBackgroundRemoverActivity) this.owner));
        } catch (Exception e) {
            emitter.onError(e);
        }
    }

    /**
     * Frames out into the pictures folder, each frame's background turned green, the frames back
     * into an H.264 video at the source's fps, then the source's audio put back when it has one.
     */
    public static String removeBackground(VideoBackgroundRemoverActivity activity) throws Exception {
        File framesDir = MediaFileUtils.getPicturesDir();
        // Old frames are cleared so the counting loop sees only this video's frames.
        FileHelper.deleteAllInDir(framesDir);
        run(FfmpegCommands.buildFrameExtractCommand(activity.videoPath, framesDir.getPath(), activity.framesCount));
        int count = 0;
        // Counts frames from 1 up to the first missing index, e.g. files 1 to 3 plus 5 give 3;
        // with zero frames the loop below is skipped.
        while (frame(framesDir, count + 1).exists()) {
            count++;
        }
        Segmenter segmenter = Segmentation.getClient(new SelfieSegmenterOptions.Builder()
                .setDetectorMode(SelfieSegmenterOptions.STREAM_MODE)
                .build());
        for (int i = 1; i <= count; i++) {
            Bitmap source;
            try (FileInputStream in = new FileInputStream(frame(framesDir, i))) {
                source = BitmapFactory.decodeStream(in);
            }
            // Tasks.await blocks until the mask is ready and throws if called on the main thread,
            // so this must run on a worker.
            SegmentationMask mask = Tasks.await(segmenter.process(InputImage.fromBitmap(source, 0)));
            Bitmap maskBitmap = Bitmap.createBitmap(BitmapUtils.maskColorsFromByteBuffer(mask.getBuffer(), mask.getWidth(), mask.getHeight()),
                    mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap green = BitmapHelper.replaceTransparentPixels(BitmapUtils.makeImageTransparent(source, maskBitmap));
            try (FileOutputStream out = new FileOutputStream(frame(framesDir, i))) {
                // Overwriting in place keeps the name pattern that the encode command reads.
                green.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            // Integer percent: with 250 frames, frame 125 gives 50 and the last frame gives 100.
            activity.runOnUiThread(new ProgressRunnable(activity, i * 100 / count));
        }
        segmenter.close();

        File output = MediaFileUtils.newVideoOutputFile();
        boolean hasAudio = MediaHelper.hasAudio(activity.videoPath);
        // With audio, the silent encode goes to a cache file and the mux writes output; without
        // audio, the encode goes straight to output.
        File video = hasAudio ? MediaFileUtils.newVideoCacheInputFile() : output;
        activity.trackProgress(activity.videoDurationMs, ResourceUtils.getString(R.string.saving));
        // -y lets ffmpeg overwrite an existing file; yuv420p is the pixel format the libx264
        // output is written in.
        run("-y -framerate " + activity.videoFps + " -i \"" + framesDir.getPath() + "/vbr_frame_%d_c.jpg\" -c:v libx264 -pix_fmt yuv420p \""
                + video.getPath() + "\"");
        if (hasAudio) {
            File audio = MediaFileUtils.newAudioOutputFile();
            run(FfmpegCommands.buildAudioExtractCommand(activity.videoPath, audio.getPath()));
            // Offset 0f keeps the audio aligned with the start of the video.
            run(FfmpegCommands.buildAudioOffsetCommand(video.getPath(), audio.getPath(), 0f, output));
        }
        return output.getPath();
    }

    private static File frame(File dir, int index) {
        return new File(dir, "vbr_frame_" + index + "_c.jpg");
    }

    /**
     * A non-success return code becomes an IOException, which the task's run passes to
     * emitter.onError.
     */
    private static void run(String command) throws IOException {
        FFmpegSession session = FFmpegKit.execute(command);
        if (!ReturnCode.isSuccess(session.getReturnCode())) {
            throw new IOException("ffmpeg failed: " + command);
        }
    }
}

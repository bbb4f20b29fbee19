/*
 * Background task that cuts the activity's video between trimStartMs and trimEndMs with FFmpeg
 * into outputPath, then reports either the path or the failure to the emitter.
 */
package app.ui.listeners;

import com.arthenica.ffmpegkit.FFmpegKit;
import com.arthenica.ffmpegkit.FFmpegSession;
import com.arthenica.ffmpegkit.ReturnCode;

import maa.remove_video_background.ui.activities.video.VideoTrimmerActivity;

import ads.MediaHelper;

public final class TrimTask implements async.TaskRunner.Task {
    public final VideoTrimmerActivity activity;
    public final String outputPath;

    public TrimTask(VideoTrimmerActivity activity, String outputPath) {
        this.activity = activity;
        this.outputPath = outputPath;
    }

    @Override
    public final void run(async.TaskEmitter emitter) {
        try {
            // Both bounds come from MediaHelper.formatDuration and are placed before -i, so FFmpeg
            // applies them as input options.
            String start = MediaHelper.formatDuration(activity.trimStartMs);
            String end = MediaHelper.formatDuration(activity.trimEndMs);
            // String.valueOf turns a null videoPath into the text null rather than throwing.
            String inputPath = String.valueOf(activity.videoPath);
            // This joined string is only logged; the run uses the argument array below.
            String command = "-y -ss " + start + " -to " + end + " -i " + inputPath + " -c copy " + outputPath;
            com.blankj.utilcode.util.LogUtils.dTag("TRIMTAG", "CMD : " + command);
            // arguments are passed separately so paths containing spaces stay intact
            FFmpegSession session = FFmpegKit.executeWithArguments(new String[]{"-y", "-ss", start, "-to", end, "-i", inputPath, "-c", "copy", outputPath});
            // A failed FFmpeg run reaches emitter.onError like a thrown exception. Otherwise onSuccess receives outputPath.
            if (!ReturnCode.isSuccess(session.getReturnCode())) throw new IllegalStateException("trim failed: " + session.getReturnCode());
            emitter.onSuccess(outputPath);
        } catch (Exception e) {
            // Exceptions thrown by emitter.onSuccess itself also land here and are reported
            // through onError.
            emitter.onError(e);
        }
    }
}

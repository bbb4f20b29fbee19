/*
 * Builds small test videos with the host's ffmpeg, captures another program's standard output as
 * bytes, and pumps a Robolectric main looper until an activity launches the next screen. make puts
 * together one ffmpeg command line and fails the calling test if ffmpeg exits with a non-zero
 * code.
 */
package maa.remove_video_background.ui.activities.video;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Tiny videos made with Debian's ffmpeg, and waiting for a screen's next activity. */
public final class TestVideos {
    /** A red disc moving right over a white 160x120 field, keyframe each second, optional tone. */
    public static File make(File dir, String name, int seconds, int fps, boolean audio) throws Exception {
        // Inputs 0 and 1 are a white background and a red square with the same duration and frame
        // rate. When audio is asked for, the sine tone becomes input 2.
        List<String> cmd = new ArrayList<>(Arrays.asList("ffmpeg", "-v", "error", "-y",
                "-f", "lavfi", "-i", "color=white:s=160x120:d=" + seconds + ":r=" + fps,
                "-f", "lavfi", "-i", "color=red:s=40x40:d=" + seconds + ":r=" + fps));
        if (audio) cmd.addAll(Arrays.asList("-f", "lavfi", "-i", "sine=d=" + seconds));
        // geq makes every pixel of the square farther than 19 px from (20,20) transparent, which
        // leaves a disc. The overlay then moves it 40 px per second from x=10, y=40, so at t=0 its
        // centre is at (10+20, 40+20) = (30, 60). Setting -g to the fps gives one keyframe per
        // second.
        cmd.addAll(Arrays.asList("-filter_complex", "[1]format=rgba,geq=r=255:g=0:b=0:a='255*lt(hypot(X-20,Y-20),19)'[d];[0][d]overlay=x='10+t*40':y=40",
                "-c:v", "libx264", "-g", String.valueOf(fps), "-pix_fmt", "yuv420p"));
        // -shortest ends the file with its shortest stream, so the tone cannot make the output
        // longer.
        if (audio) cmd.addAll(Arrays.asList("-c:a", "aac", "-shortest"));
        File out = new File(dir, name);
        cmd.add(out.getPath());
        assertEquals(0, new ProcessBuilder(cmd).inheritIO().start().waitFor());
        return out;
    }

    /** Output of a program (ffprobe/ffmpeg) as bytes. */
    public static byte[] run(String... cmd) throws Exception {
        Process process = new ProcessBuilder(cmd).start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = process.getInputStream()) {
            // Standard output is read to its end before waitFor, so a large output cannot fill the
            // pipe and stall the process; stderr is not read.
            in.transferTo(out);
        }
        // The exit code is not checked, so a failing probe just gives whatever bytes it printed.
        process.waitFor();
        return out.toByteArray();
    }

    /** Runs the main looper (and its clock) until the activity starts another, or gives up. */
    public static Intent nextStarted(Activity activity, long timeoutMs, Runnable eachStep) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        Intent next;
        // Returns null if nothing was started before the timeout, so callers that dereference the
        // result fail with a NullPointerException.
        while ((next = shadowOf(activity).getNextStartedActivity()) == null && System.currentTimeMillis() < end) {
            // Moves the shadow clock forward 100 ms so delayed posts run. The real sleep after it
            // gives background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            eachStep.run();
            Thread.sleep(20);
        }
        return next;
    }
}

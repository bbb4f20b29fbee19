// Stand-in for FFmpegKit's FFmpegSession: a run of ffmpeg. Its `-progress` reports (on stdout)
// become Statistics for the callback set in FFmpegKitConfig.
package com.arthenica.ffmpegkit;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

public class FFmpegSession extends AbstractSession {

    FFmpegSession(String[] arguments) {
        super(arguments);
    }

    void run() {
        // If the caller passes its own -progress, no Statistics reach the callback at all, unlike
        // FFmpegKit, which reports them whatever the arguments.
        boolean ownProgress = Arrays.asList(arguments).contains("-progress");
        run("ffmpeg", ownProgress ? Collections.emptyList() : Arrays.asList("-progress", "pipe:1"),
                ownProgress ? null : FFmpegSession::readProgress);
    }

    /** Each report is a block of key=value lines ending with progress=continue or progress=end. */
    private static void readProgress(InputStream in, AbstractSession session) {
        double time = 0;
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            for (String line; (line = reader.readLine()) != null; ) {
                int eq = line.indexOf('=');
                if (eq < 0) continue;
                String key = line.substring(0, eq).trim();
                String value = line.substring(eq + 1).trim();
                if (key.equals("out_time_us")) {
                    try {
                        time = Long.parseLong(value) / 1000.0;
                    } catch (NumberFormatException ignored) {
                        // "N/A" before the first frame is written
                    }
                } else if (key.equals("progress")) {
                    StatisticsCallback callback = FFmpegKitConfig.getStatisticsCallback();
                    if (callback != null) callback.apply(new Statistics(time));
                }
            }
        } catch (IOException ignored) {
            // the process went away; its return code tells the rest
        }
    }
}

// Stand-in for FFmpegKit's FFprobeSession: a run of ffprobe; its output is what ffprobe printed.
package com.arthenica.ffmpegkit;

import java.util.Collections;

public class FFprobeSession extends AbstractSession {

    FFprobeSession(String[] arguments) {
        super(arguments);
    }

    void run() {
        run("ffprobe", Collections.emptyList(), null);
    }
}

// Stand-in for FFmpegKit's Statistics: one progress report of a running ffmpeg session.
package com.arthenica.ffmpegkit;

public class Statistics {
    /**
     * Only the time is kept; FFmpegKit also reports frames, size and bitrate.
     */
    private final double time;

    public Statistics(double time) {
        this.time = time;
    }

    /** Output time reached so far, in milliseconds. */
    public double getTime() {
        return time;
    }
}

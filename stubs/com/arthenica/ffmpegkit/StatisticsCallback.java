// Stand-in for FFmpegKit's StatisticsCallback: told each progress report of an ffmpeg session.
package com.arthenica.ffmpegkit;

public interface StatisticsCallback {
    void apply(Statistics statistics);
}

// Stand-in for FFmpegKit's FFmpegSessionCompleteCallback: told when an async ffmpeg session ends.
package com.arthenica.ffmpegkit;

public interface FFmpegSessionCompleteCallback {
    void apply(FFmpegSession session);
}

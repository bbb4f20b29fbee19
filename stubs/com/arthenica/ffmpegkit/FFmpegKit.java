// Stand-in for FFmpegKit's FFmpegKit: runs Debian's ffmpeg with the caller's arguments.
package com.arthenica.ffmpegkit;

public class FFmpegKit {
    private FFmpegKit() {
    }

    /** Runs the command (split as FFmpegKitConfig.parseArguments does) and waits for it. */
    public static FFmpegSession execute(String command) {
        return executeWithArguments(FFmpegKitConfig.parseArguments(command));
    }

    public static FFmpegSession executeWithArguments(String[] arguments) {
        FFmpegSession session = new FFmpegSession(arguments);
        session.run();
        return session;
    }

    /** Runs the command on a new thread, which then calls back with the finished session. */
    public static FFmpegSession executeAsync(String command, FFmpegSessionCompleteCallback completeCallback) {
        FFmpegSession session = new FFmpegSession(FFmpegKitConfig.parseArguments(command));
        new Thread(() -> {
            session.run();
            if (completeCallback != null) completeCallback.apply(session);
        }, "ffmpeg-session-" + session.sessionId).start();
        return session;
    }
}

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

}

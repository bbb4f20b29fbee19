// Stand-in for FFmpegKit's FFprobeKit: runs Debian's ffprobe with the caller's arguments.
package com.arthenica.ffmpegkit;

public class FFprobeKit {
    private FFprobeKit() {
    }

    public static FFprobeSession execute(String command) {
        return executeWithArguments(FFmpegKitConfig.parseArguments(command));
    }

    public static FFprobeSession executeWithArguments(String[] arguments) {
        FFprobeSession session = new FFprobeSession(arguments);
        session.run();
        return session;
    }
}

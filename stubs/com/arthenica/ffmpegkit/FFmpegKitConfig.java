// Stand-in for FFmpegKit's FFmpegKitConfig: the global statistics callback, the session history
// and the splitting of a command string into arguments.
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.List;

public class FFmpegKitConfig {
    private static final List<AbstractSession> sessions = new ArrayList<>();
    private static volatile StatisticsCallback statisticsCallback;

    private FFmpegKitConfig() {
    }

    /** Replaces the callback that every ffmpeg session reports its progress to. */
    public static void enableStatisticsCallback(StatisticsCallback callback) {
        statisticsCallback = callback;
    }

    static StatisticsCallback getStatisticsCallback() {
        return statisticsCallback;
    }

    public static void clearSessions() {
        synchronized (sessions) {
            sessions.clear();
        }
    }

    /**
     * History here grows without limit, while FFmpegKit keeps only the most recent sessions, ten
     * by default.
     */
    static void addSession(AbstractSession session) {
        synchronized (sessions) {
            sessions.add(session);
        }
    }

    /**
     * Splits at spaces outside quotes. Single or double quotes group text and are dropped, so
     * "a b"/c is one argument: a b/c.
     */
    public static String[] parseArguments(String command) {
        List<String> arguments = new ArrayList<>();
        StringBuilder current = new StringBuilder();
        boolean inArgument = false;
        char quote = 0;
        for (char c : command.toCharArray()) {
            if (quote != 0) {
                if (c == quote) quote = 0;
                else current.append(c);
            } else if (c == '"' || c == '\'') {
                quote = c;
                inArgument = true;
            } else if (c == ' ' || c == '\t' || c == '\n') {
                if (inArgument) arguments.add(current.toString());
                current.setLength(0);
                inArgument = false;
            } else {
                current.append(c);
                inArgument = true;
            }
        }
        if (inArgument) arguments.add(current.toString());
        return arguments.toArray(new String[0]);
    }
}

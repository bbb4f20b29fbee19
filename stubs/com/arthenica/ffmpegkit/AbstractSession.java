// Stand-in for FFmpegKit's AbstractSession: one run of Debian's ffmpeg or ffprobe (found on the
// PATH) with the caller's arguments, its logs and its return code.
package com.arthenica.ffmpegkit;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicLong;

public abstract class AbstractSession {
    private static final AtomicLong NEXT_ID = new AtomicLong(1);

    protected final long sessionId = NEXT_ID.getAndIncrement();
    final String[] arguments;
    private final StringBuilder logs = new StringBuilder();
    private volatile ReturnCode returnCode;

    AbstractSession(String[] arguments) {
        this.arguments = arguments;
        FFmpegKitConfig.addSession(this);
    }

    /** Null when the program could not be run. */
    public ReturnCode getReturnCode() {
        return returnCode;
    }

    /** Everything the program printed. */
    public String getOutput() {
        return getAllLogsAsString();
    }

    public String getAllLogsAsString() {
        synchronized (logs) {
            return logs.toString();
        }
    }

    /**
     * Runs the program with the extra leading arguments and waits for it. With a progress
     * reader, stdout goes to it and only stderr is logged; otherwise both are logged in order.
     */
    void run(String program, List<String> leading, ProgressReader progress) {
        List<String> command = new ArrayList<>();
        command.add(program);
        command.addAll(leading);
        command.addAll(Arrays.asList(arguments));
        Process process = null;
        try {
            ProcessBuilder builder = new ProcessBuilder(command)
                    .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")))
                    .redirectErrorStream(progress == null);
            process = builder.start();
            Thread stdout = null;
            if (progress != null) {
                InputStream in = process.getInputStream();
                stdout = new Thread(() -> progress.read(in, this), "ffmpeg-progress-" + sessionId);
                stdout.start();
            }
            appendLogs(progress == null ? process.getInputStream() : process.getErrorStream());
            int exit = process.waitFor();
            if (stdout != null) stdout.join();
            returnCode = new ReturnCode(exit);
        } catch (IOException | InterruptedException e) {
            if (process != null) process.destroy();
            if (e instanceof InterruptedException) Thread.currentThread().interrupt();
        }
    }

    private void appendLogs(InputStream in) throws IOException {
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            char[] chunk = new char[4096];
            for (int n; (n = reader.read(chunk)) != -1; ) {
                synchronized (logs) {
                    logs.append(chunk, 0, n);
                }
            }
        }
    }

    /** Reads a program's stdout while it runs. */
    interface ProgressReader {
        void read(InputStream in, AbstractSession session);
    }
}

// Stand-in for FFmpegKit's ReturnCode: the exit value of an ffmpeg/ffprobe run.
package com.arthenica.ffmpegkit;

public class ReturnCode {
    public static final int SUCCESS = 0;

    /**
     * Unlike FFmpegKit, the value can't be read back; only isSuccess sees it.
     */
    private final int value;

    public ReturnCode(int value) {
        this.value = value;
    }

    public static boolean isSuccess(ReturnCode returnCode) {
        return returnCode != null && returnCode.value == SUCCESS;
    }
}

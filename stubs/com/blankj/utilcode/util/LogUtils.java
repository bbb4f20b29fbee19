// Stands for blankj utilcode's LogUtils: a debug line under a tag.
package com.blankj.utilcode.util;

import android.util.Log;

public final class LogUtils {
    private LogUtils() {
    }

    /**
     * Takes one String, not LogUtils' varargs.
     */
    public static void dTag(String tag, String message) {
        Log.d(tag, message);
    }
}

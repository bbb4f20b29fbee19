// Stands for blankj utilcode's LogUtils: a debug line under a tag.
package com.blankj.utilcode.util;

import android.util.Log;

public final class c_2 {
    private c_2() {
    }

    public static void a(String tag, String message) {
        Log.d(tag, message);
    }
}

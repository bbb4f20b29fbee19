// Stands for blankj utilcode's ToastUtils: shows a toast from any thread, on the main thread.
package com.blankj.utilcode.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {
    private ToastUtils() {
    }

    /** Shows text for the given Toast duration. */
    public static void a(CharSequence text, int duration) {
        Runnable show = () -> Toast.makeText(i_2.a(), text, duration).show();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    /** Shows a string resource for a long time. */
    public static void b(int resId) {
        a(i_2.a().getString(resId), Toast.LENGTH_LONG);
    }

    /** Shows a string resource for a short time. */
    public static void c(int resId) {
        a(i_2.a().getString(resId), Toast.LENGTH_SHORT);
    }
}

// Stands for Glide's entry point (Glide.with): hands out a request manager for a context.
package com.bumptech.glide;

import android.content.Context;

public final class b_2 {
    private b_2() {
    }

    public static RequestManager d(Context context) {
        return new RequestManager(context.getApplicationContext());
    }
}

// Stands for Glide's entry point (Glide.with): hands out a request manager for a context.
package com.bumptech.glide;

import android.content.Context;

public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        // Always the application context, so loads outlive an activity, unlike Glide.
        return new RequestManager(context.getApplicationContext());
    }
}

// Stands for Calligraphy's CalligraphyInterceptor: gives each inflated TextView the font its
// fontPath attribute names, or else the default font, loaded from assets.
package io.github.inflationx.calligraphy3;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import io.github.inflationx.viewpump.Interceptor;

import java.util.HashMap;
import java.util.Map;

public final class CalligraphyInterceptor implements Interceptor {
    private static final Map<String, Typeface> FONTS = new HashMap<>();
    private final CalligraphyConfig config;

    public CalligraphyInterceptor(CalligraphyConfig config) {
        this.config = config;
    }

    @Override
    public View intercept(View view, Context context, AttributeSet attrs) {
        if (!(view instanceof TextView)) {
            return view;
        }
        String path = null;
        if (attrs != null && config.fontAttrId != 0) {
            // Only the attribute set on the view itself is read; Calligraphy also looks in the
            // view's style, text appearance and theme.
            TypedArray values = context.obtainStyledAttributes(attrs, new int[]{config.fontAttrId});
            path = values.getString(0);
            values.recycle();
        }
        if (path == null) {
            path = config.defaultFontPath;
        }
        Typeface typeface = load(context, path);
        if (typeface != null) {
            ((TextView) view).setTypeface(typeface);
        }
        return view;
    }

    private static synchronized Typeface load(Context context, String path) {
        if (path == null) {
            return null;
        }
        if (!FONTS.containsKey(path)) {
            Typeface typeface;
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), path);
            } catch (RuntimeException e) {
                // A missing font leaves the system font, as the library does.
                typeface = null;
            }
            // A font that failed to load is kept as null, so it is not tried again while the
            // process lives.
            FONTS.put(path, typeface);
        }
        return FONTS.get(path);
    }
}

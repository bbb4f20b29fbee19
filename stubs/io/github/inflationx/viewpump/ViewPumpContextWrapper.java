// Stands for ViewPump's ViewPumpContextWrapper: a context whose LayoutInflater creates each view
// itself and passes it through the interceptors of the installed ViewPump (ViewPump.INSTANCE).
package io.github.inflationx.viewpump;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

public final class ViewPumpContextWrapper extends ContextWrapper {
    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit.", "android.app."};
    private LayoutInflater inflater;

    private ViewPumpContextWrapper(Context base) {
        super(base);
    }

    public static ContextWrapper wrap(Context base) {
        return new ViewPumpContextWrapper(base);
    }

    @Override
    public Object getSystemService(String name) {
        if (!Context.LAYOUT_INFLATER_SERVICE.equals(name)) {
            return super.getSystemService(name);
        }
        if (inflater == null) {
            inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
            inflater.setFactory2(new LayoutInflater.Factory2() {
                @Override
                public View onCreateView(View parent, String tag, Context context, AttributeSet attrs) {
                    return onCreateView(tag, context, attrs);
                }

                @Override
                public View onCreateView(String tag, Context context, AttributeSet attrs) {
                    return pump(tag, context, attrs);
                }
            });
        }
        return inflater;
    }

    private View pump(String tag, Context context, AttributeSet attrs) {
        ViewPump viewPump = ViewPump.INSTANCE;
        boolean custom = tag.indexOf('.') >= 0;
        if (viewPump == null || (custom && !viewPump.customViewInflation) || tag.equals("fragment")) {
            return null;
        }
        View view = null;
        for (String prefix : custom ? new String[]{null} : PREFIXES) {
            try {
                // The inflater that asks may be a clone of this one, made for another context.
                LayoutInflater from = LayoutInflater.from(context);
                view = Build.VERSION.SDK_INT >= 29 ? from.createView(context, tag, prefix, attrs) : from.createView(tag, prefix, attrs);
                break;
            } catch (ClassNotFoundException | RuntimeException e) {
                // Not under this prefix; the inflater's own path reports a tag that nothing makes.
            }
        }
        if (view != null) {
            for (Interceptor interceptor : viewPump.interceptors) {
                view = interceptor.intercept(view, context, attrs);
            }
        }
        return view;
    }
}

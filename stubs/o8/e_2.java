// Stands for ViewPump: the installed list of interceptors that every view inflated through a
// ViewPumpContextWrapper passes through.
package o8;

import io.github.inflationx.viewpump.Interceptor;

import java.util.ArrayList;
import java.util.List;

public final class e_2 {
    /** The installed ViewPump (ViewPump.init); null until the application sets it. */
    public static e_2 e;

    public final List<Interceptor> interceptors;
    /** Whether views named by their full class name (custom views) are intercepted too. */
    public final boolean customViewInflation;

    public e_2(List<Interceptor> interceptors, boolean reflection, boolean customViewInflation) {
        this.interceptors = interceptors;
        this.customViewInflation = customViewInflation;
    }

    /**
     * ViewPump's builder: a holds the interceptors, b the reflection flag (not kept: this
     * replacement reaches every view through its factory), c the custom-view flag.
     */
    public static final class a_2 {
        public final List<Interceptor> a = new ArrayList<>();
        public boolean b = true;
        public boolean c = true;
    }
}

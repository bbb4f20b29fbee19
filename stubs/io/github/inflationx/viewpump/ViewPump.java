// Stands for ViewPump: the installed list of interceptors that every view inflated through a
// ViewPumpContextWrapper passes through.
package io.github.inflationx.viewpump;

import java.util.ArrayList;
import java.util.List;

public final class ViewPump {
    /** The installed ViewPump (ViewPump.init); null until the application sets it. */
    public static ViewPump INSTANCE;

    public final List<Interceptor> interceptors;
    /** Whether views named by their full class name (custom views) are intercepted too. */
    public final boolean customViewInflation;

    public ViewPump(List<Interceptor> interceptors, boolean reflection, boolean customViewInflation) {
        this.interceptors = interceptors;
        this.customViewInflation = customViewInflation;
    }

    /**
     * ViewPump's builder. The reflection flag is not kept: this replacement reaches every view
     * through its factory.
     */
    public static final class Builder {
        /**
         * Plain fields here, where ViewPump's builder offers setter methods and build.
         */
        public final List<Interceptor> interceptors = new ArrayList<>();
        public boolean reflection = true;
        public boolean customViewInflation = true;
    }
}

/*
 * Resolves string resource ids through the global application object.
 */
package resources;

/**
 * String lookup through the application's resources, for code that holds no context.
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    /**
     * An unknown id throws Resources.NotFoundException from getString.
     */
    public static String getString(int id) {
        return com.blankj.utilcode.util.Utils.getApp().getString(id);
    }
}

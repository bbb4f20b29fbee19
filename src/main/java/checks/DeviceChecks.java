/*
 * Static, stateless probes: each method reads system state afresh on every call and returns a
 * boolean, with nothing cached. The install and VPN checks need a Context, while the root check
 * reads only build tags and the file system.
 */
package checks;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;

import java.io.File;

/**
 * Device facts the ad waterfall looks at: install source, root and VPN.
 */
public final class DeviceChecks {
    /**
     * Paths probed by isDeviceRooted; any one existing file makes it return true.
     */
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su",
            "/system/app/Superuser.apk", "/data/local/xbin/su", "/data/local/bin/su", "/su/bin/su"};

    private DeviceChecks() {
    }

    /** True when the Play Store installed this app. */
    public static boolean isInstalledFromGooglePlay(Context context) {
        // Compares the installer package name with the Play Store's package.
        try {
            return "com.android.vending".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
        } catch (IllegalArgumentException e) {
            // The package manager throws this when the package name is unknown; it is treated as
            // not installed from the store.
            return false;
        }
    }

    /** True for a build signed with test keys or when a su binary is present. */
    public static boolean isDeviceRooted() {
        // Build.TAGS can be null, so it is tested before contains.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** True when a network of the device goes through a VPN. */
    public static boolean isUsingVpn(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network the device tracks is scanned, not only the active one, so a VPN running
        // alongside another network still counts.
        for (Network network : manager.getAllNetworks()) {
            NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
            // getNetworkCapabilities returns null for a network that is no longer known, for
            // example one lost between the two calls.
            if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                return true;
            }
        }
        return false;
    }
}

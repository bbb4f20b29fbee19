/*
 * A single static test returns true as soon as any Build field matches a marker found on emulator
 * images, in the fingerprint, model, manufacturer, hardware, brand with device, or product.
 * Evaluation stops at the first match, and nothing is cached.
 */
package checks;

import android.os.Build;

/**
 * Tells an emulator from a device by the build properties emulator images carry.
 */
public final class EmulatorDetector {
    private EmulatorDetector() {
    }

    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.contains("goldfish") || Build.HARDWARE.contains("ranchu")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || Build.PRODUCT.contains("sdk_gphone") || "google_sdk".equals(Build.PRODUCT);
    }
}

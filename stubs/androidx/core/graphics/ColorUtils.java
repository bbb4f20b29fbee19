// Stand-in for AndroidX ColorUtils' XYZ to colour: CIE XYZ on the
// 0..100 scale (D65) to an opaque sRGB colour int, channels clamped to 0..255.
package androidx.core.graphics;

/**
 * Only XYZToColor is present here, while AndroidX ColorUtils also has other colour conversion and
 * blending methods.
 */
public final class ColorUtils {
    private ColorUtils() {
    }

    public static int XYZToColor(double x, double y, double z) {
        double r = (x * 3.2406 + y * -1.5372 + z * -0.4986) / 100;
        double g = (x * -0.9689 + y * 1.8758 + z * 0.0415) / 100;
        double b = (x * 0.0557 + y * -0.2040 + z * 1.0570) / 100;
        return 0xFF000000 | (channel(r) << 16) | (channel(g) << 8) | channel(b);
    }

    private static int channel(double linear) {
        double c = linear > 0.0031308 ? 1.055 * Math.pow(linear, 1 / 2.4) - 0.055 : 12.92 * linear;
        return (int) Math.max(0, Math.min(255, Math.round(c * 255)));
    }
}

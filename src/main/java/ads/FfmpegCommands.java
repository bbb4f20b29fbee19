/*
 * Static helpers: builders that return FFmpeg argument strings, Kotlin coroutine and reflection
 * utilities, and CIE color conversions from L* to ARGB and from sRGB channels to linear light.
 * Every command builder wraps each path in double quotes and returns one string, and none of them
 * runs FFmpeg. The color helpers share the D65 white point declared here, which labToArgb reads.
 */
package ads;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KClass;
import maa.remove_video_background.utils.pojos.VideoSize;

/**
 * Builders for FFmpeg command strings, plus color conversion helpers.
 */
public class FfmpegCommands {

    /**
     * Row-major 3x3 matrices: xyzToLmsMatrix maps XYZ to LMS cone responses, and lmsToXyzMatrix
     * maps the other way.
     */
    public static final float[][] xyzToLmsMatrix;
    public static final float[][] lmsToXyzMatrix;



    static {
        xyzToLmsMatrix = new float[][]{
                {0.4012880f, 0.6501730f, -0.0514610f},
                {-0.2502680f, 1.2044140f, 0.0458540f},
                {-0.0020790f, 0.0489520f, 0.9531270f}
        };

        lmsToXyzMatrix = new float[][]{
                {1.8620678f, -1.0112547f, 0.14918678f},
                {0.38752654f, 0.62144744f, -0.00897398f},
                {-0.0158415f, -0.03412294f, 1.0499644f}
        };
    }

    /**
     * Reference white on a 0..100 Y scale; in labToArgb its X and Z entries scale the ratios xr
     * and zr.
     */
    @NonNull
    public static final float[] whitePointD65 = {95.047f, 100.0f, 108.883f};

    /**
     * Row-major linear sRGB to XYZ; the middle row 0.2126, 0.7152, 0.0722 gives relative luminance
     * Y.
     */
    final static public float[][] srgbToXyzMatrix = {
            {0.41233894f, 0.35762063f, 0.18051042f},
            {0.2126f, 0.7152f, 0.0722f},
            {0.01932141f, 0.11916382f, 0.9503448f}
    };

    @NonNull
    public static Continuation createStream(CoroutineContext context, Function2 block) {
        // Adding EmptyCoroutineContext leaves the given context unchanged.
        CoroutineContext combinedContext = context.plus(EmptyCoroutineContext.INSTANCE);
        // Starts block at once with completion as receiver; a failure it ends with is thrown.
        Continuation completion = new Continuation() {
            @Override
            public CoroutineContext getContext() {
                return combinedContext;
            }

            @Override
            public void resumeWith(Object result) {
                ResultKt.throwOnFailure(result);
            }
        };
        ContinuationKt.startCoroutine(block, completion, completion);
        return completion;
    }

    /**
     * Accepts 1 and above; 0 or any negative value throws IllegalArgumentException with that value
     * in the message.
     */
    public static final void checkParallelism(int parallelism) {
        int i = 0;
        if (parallelism >= 1) {
            i = 1;
        }
        if (i == 0) {
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
        }
    }

    /**
     * For rotations of 90 and 270 the width and height of the VideoSize are swapped before use.
     * Example: a 1080x1920 size with rotation 90 gives scale=1920:1080. Any other rotation,
     * including an unexpected value, keeps them as they are.
     */
    public static String buildVideoScaleCommand(int width, int height, String sourcePath, String destinationPath) {
        // Rotation is built as 0, so the switch takes the default branch and width and height pass
        // through as given. Example: 1080 and 1920 give scale=1080:1920.
        VideoSize size = new VideoSize(width, height, 0);
        int finalWidth = 0;
        int finalHeight = 0;

        switch (size.getRotation()) {

            case 180:
            case 360:
            default:
                finalHeight = size.getHeight();
                finalWidth = size.getWidth();
                break;

            case 90:
            case 270:
                finalHeight = size.getWidth();
                finalWidth = size.getHeight();
                break;
        }

        LogUtils.dTag("OEEFEER", "==>: " + finalWidth + " : " + finalHeight);

        // The quotes keep a path with spaces as one argument; a path must not contain a double
        // quote itself.
        String inputPath = "\"" + sourcePath + "\"";
        String outPath = "\"" + destinationPath + "\"";

        // -noautorotate stops FFmpeg from applying rotation metadata, so scale works on the stored
        // frame size. The audio is copied without re-encoding.
        return "-y " +
                "-noautorotate " +
                "-i " + inputPath + " " +
                "-vf scale=" + finalWidth + ":" + finalHeight + " " +
                "-preset ultrafast " +
                "-crf 18 " +
                "-c:a copy " +
                outPath;
    }

    public static String buildAudioExtractCommand(String sourcePath, String destinationPath) {
        String input = "\"" + sourcePath + "\"";
        String output = "\"" + destinationPath + "\"";

        // Takes only the first audio stream (0:a:0) and re-encodes it as 128 kbit/s AAC; FFmpeg
        // fails when the input has no audio stream.
        return "-y -i " + input + " -map 0:a:0 -c:a aac -b:a 128k " + output;
    }

    public static String buildFrameExtractCommand(String sourcePath, String outputDir, float frameCount) {
        String input = "\"" + sourcePath + "\"";
        String output = "\"" + outputDir + "\"";

        // frameCount is a float, so it is printed with a decimal, for example 30.0. Frames are
        // written to outputDir as vbr_frame_1_c.jpg, vbr_frame_2_c.jpg and so on.
        return "-y -i " + input + " -vframes " + frameCount + " " + output + "/vbr_frame_%d_c.jpg";
    }

    public static String buildDurationCommand(String path) {
        String input = "\"" + path + "\"";

        // -show_entries and -of are ffprobe options; with csv p=0 the output is the format
        // duration in seconds alone, with no key or header.
        return "-i " + input + " -show_entries format=duration -v quiet -of csv=\"p=0\"";
    }

    /**
     * Maps a Kotlin class to its Java class, swapping a primitive for its wrapper. Example: the
     * KClass for Int gives Integer.class, while a KClass for String stays String.class. The
     * argument must be a class-based KClass for the cast, and null throws from the not-null check.
     */
    public static final Class primitiveToWrapper(@NonNull KClass kClass) {
        Intrinsics.checkNotNullParameter(kClass, "<this>");
        Class javaClass = ((ClassBasedDeclarationContainer) kClass).getJClass();
        Class wrapper = javaClass;
        if (javaClass.isPrimitive()) {
            String typeName = javaClass.getName();
            switch (typeName) {
                case "boolean": {
                    wrapper = Boolean.class;
                    break;
                }
                case "byte": {
                    wrapper = Byte.class;
                    break;
                }
                case "char": {
                    wrapper = Character.class;
                    break;
                }
                case "short": {
                    wrapper = Short.class;
                    break;
                }
                case "int": {
                    wrapper = Integer.class;
                    break;
                }
                case "float": {
                    wrapper = Float.class;
                    break;
                }
                case "long": {
                    wrapper = Long.class;
                    break;
                }
                case "double": {
                    wrapper = Double.class;
                    break;
                }

                case "void": {
                    wrapper = Void.class;
                    break;
                }
            }
        }

        return wrapper;
    }

    public static String buildAudioOffsetCommand(String videoPath, String audioPath, float offset, @NonNull File outputFile) {
        String input = "\"" + videoPath + "\"";
        String audio = "\"" + audioPath + "\"";
        String output = "\"" + outputFile.getAbsolutePath() + "\"";

        // -itsoffset applies to the input that follows it, so the audio is shifted by offset
        // seconds, and a negative value moves it earlier. Video comes from the first input and
        // audio from the second, and both are copied without re-encoding.
        return "-i " + input + " -itsoffset " + offset + " -i " + audio + " -c:a copy -c:v copy -map 0:v:0 -map 1:a:0 " + output;
    }

    public static String buildH264ConvertCommand(String sourcePath, String destinationPath) {
        String output = "\"" + destinationPath + "\"";
        String input = "\"" + sourcePath + "\"";
        // Re-encodes video to H.264 with libx264 at CRF 23 and audio to 128 kbit/s AAC,
        // overwriting the destination.
        return "-y " +
                 "-i " + input + " " +
                "-c:v libx264 " +
                "-crf 23 " +
                "-c:a aac " +
                "-b:a 128k " +
                output;
    }

    /**
     * Converts a CIE L* value with a* = b* = 0, a neutral gray, to an ARGB color. Values below 1
     * give pure black and values above 99 give pure white; anything between goes through inverse
     * L* to XYZ and then XYZToColor. Example: L = 50 gives fy = 66/116 ≈ 0.569, yr ≈ 0.184 and Y ≈
     * 18.4, a mid gray.
     */
    public static int labToArgb(final float L) {
        // Snap the extremes to pure black/white
        if (L < 1f) return 0xFF000000;
        if (L > 99f) return 0xFFFFFFFF;

        float fy = (L + 16f) / 116f;
        boolean aboveKappaRange = L > 8f;
        // At or below L = 8 the linear branch L / 903.3 (kappa) is used instead of the cube;
        // 0.008856 below is the matching epsilon.
        float yr = aboveKappaRange ? fy * fy * fy : L / 903.2963f;

        // With a* and b* both zero, fx and fz equal fy, so xr and zr come from the same test on fy
        // cubed as each other.
        float fz = (fy * fy * fy) > 0.008856452f ? (fy * fy * fy) : (fy * 116f - 16f) / 903.2963f;
        float xr = fz;
        boolean cubeAboveEpsilon = (fy * fy * fy) > 0.008856452f;
        float zr = cubeAboveEpsilon ? fz : (fy * 116f - 16f) / 903.2963f;

        final @NonNull float[] wp = whitePointD65;
        // Scaling each ratio by the D65 white keeps the color neutral, and XYZToColor expects XYZ
        // on this 0..100 scale.
        float x = xr * wp[0];
        float Y = yr * wp[1];
        float z = zr * wp[2];

        return androidx.core.graphics.ColorUtils.XYZToColor(x, Y, z);

    }

    public static float midGrayLuminance() {
        // Y on a 0..100 scale for L* = 50: ((50 + 16) / 116)^3 × 100 ≈ 18.42.
        return (float) Math.pow((50f + 16.0) / 116.0, 3.0) * 100f;
    }

    /**
     * Approximate sRGB (0..255) channel -> linear light (0..~100 range for XYZ scale).
     */
    public static float srgbChannelToLinear(final int channel) {
        // Example: channel 128 gives c ≈ 0.502, which is above 0.04045, so ((0.502 + 0.055) /
        // 1.055)^2.4 ≈ 0.216, returned as about 21.6.
        final float c = channel / 255f;
        // Below the sRGB cutoff 0.04045 the curve is linear. Example: channel 10 gives 0.0392 /
        // 12.92 ≈ 0.00304, returned as 0.304. Input outside 0..255 is not clamped.
        boolean b = c <= 0.04045f;
        float v = b ? c / 12.92f : ((float) Math.pow((c + 0.055f) / 1.055f, 2.4f));
        // scale to 0..100
        return 100f * v;
    }

}

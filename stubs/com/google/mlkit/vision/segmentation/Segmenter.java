// Stand-in for ML Kit's selfie Segmenter. No model: the mask is computed from the image itself.
// The background is taken to be the colour that dominates the image's border; each pixel's
// foreground confidence grows with its colour distance from that colour.
package com.google.mlkit.vision.segmentation;

import android.graphics.Bitmap;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.mlkit.vision.common.InputImage;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class Segmenter {
    /** Colour distances up to NEAR are background (0), from NEAR + RAMP on foreground (1). */
    private static final float NEAR = 40f;
    private static final float RAMP = 80f;

    private volatile boolean closed;

    /** Computes the mask at once; the task's listeners are then called on the main thread. */
    public Task<SegmentationMask> process(InputImage image) {
        TaskCompletionSource<SegmentationMask> source = new TaskCompletionSource<>();
        try {
            if (closed) throw new IllegalStateException("Segmenter is closed");
            // The mask is computed on the calling thread before process returns, whereas ML Kit
            // segments in the background.
            source.setResult(segment(image.getUprightBitmap()));
        } catch (RuntimeException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    public void close() {
        closed = true;
    }

    private static SegmentationMask segment(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        // Histogram of the border pixels, 4 bits per channel; the fullest bucket's mean colour is
        // the background colour.
        int[] counts = new int[4096];
        long[] sums = new long[4096 * 3];
        for (int i = 0; i < pixels.length; i++) {
            int x = i % width;
            int y = i / width;
            if (x != 0 && y != 0 && x != width - 1 && y != height - 1) continue;
            int c = pixels[i];
            int bucket = ((c >> 12) & 0xF00) | ((c >> 8) & 0xF0) | ((c >> 4) & 0xF);
            counts[bucket]++;
            sums[bucket * 3] += (c >> 16) & 0xFF;
            sums[bucket * 3 + 1] += (c >> 8) & 0xFF;
            sums[bucket * 3 + 2] += c & 0xFF;
        }
        int best = 0;
        for (int b = 1; b < counts.length; b++) {
            if (counts[b] > counts[best]) best = b;
        }
        int n = Math.max(1, counts[best]);
        float backR = sums[best * 3] / (float) n;
        float backG = sums[best * 3 + 1] / (float) n;
        float backB = sums[best * 3 + 2] / (float) n;

        ByteBuffer buffer = ByteBuffer.allocateDirect(pixels.length * 4).order(ByteOrder.nativeOrder());
        for (int c : pixels) {
            float dr = ((c >> 16) & 0xFF) - backR;
            float dg = ((c >> 8) & 0xFF) - backG;
            float db = (c & 0xFF) - backB;
            float distance = (float) Math.sqrt(dr * dr + dg * dg + db * db);
            // Distances of 40 or less give 0, 80 gives 0.5 and 120 or more give 1; ML Kit takes
            // these values from its model instead.
            buffer.putFloat(Math.max(0f, Math.min(1f, (distance - NEAR) / RAMP)));
        }
        buffer.rewind();
        return new SegmentationMask(buffer, width, height);
    }
}

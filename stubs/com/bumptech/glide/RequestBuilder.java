// Stands for Glide's RequestBuilder: loads a file path, a content/file/android.resource Uri or an
// http(s) URL, decodes it on a worker thread at about the target's size, and hands the Bitmap to
// the target on the main thread. A source that can't be read (offline URL, missing file) reaches
// the target's onLoadFailed quietly.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.request.target.CustomTarget;

import imageload.LoadOptions;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;


public class RequestBuilder<T> {
    private static final ExecutorService WORKERS = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "image-loader");
        thread.setDaemon(true);
        return thread;
    });

    private final Context context;
    private String model;
    private Bitmap.Config format;
    private boolean centerInside;

    RequestBuilder(Context context) {
        this.context = context;
    }

    /** Sets what to load. */
    public RequestBuilder<T> load(String model) {
        this.model = model;
        return this;
    }

    /** Applies the options. */
    public RequestBuilder<T> apply(LoadOptions options) {
        if (options.format != null) {
            format = options.format;
        }
        return this;
    }

    /** Scales the result down to fit inside the target, keeping its aspect ratio. */
    public RequestBuilder<T> centerInside() {
        centerInside = true;
        return this;
    }

    /** Starts the load into target. */
    public void into(final CustomTarget target) {
        // Every call reads and decodes the source again: unlike Glide there is no memory or disk
        // cache, and a second into() on the same target does not cancel the first, so whichever
        // load finishes last reaches the target last.
        final String source = model;
        final Bitmap.Config config = format;
        final boolean fit = centerInside;
        WORKERS.execute(() -> {
            Bitmap bitmap;
            try {
                bitmap = decode(source, target.width, target.height, config, fit);
            } catch (Exception | OutOfMemoryError e) {
                bitmap = null;
            }
            final Bitmap result = bitmap;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (result != null) {
                    target.onResourceReady(result, null);
                } else {
                    // This stub never calls onLoadCleared, while Glide calls it when a request is
                    // cleared.
                    target.onLoadFailed(null);
                }
            });
        });
    }

    private Bitmap decode(String source, int width, int height, Bitmap.Config config, boolean fit) throws IOException {
        byte[] data = read(source);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not an image: " + source);
        }
        int rotation = rotationOf(data);
        boolean sideways = rotation == 90 || rotation == 270;
        int sourceWidth = sideways ? options.outHeight : options.outWidth;
        int sourceHeight = sideways ? options.outWidth : options.outHeight;
        // Halves the size while both sides stay at least the target's.
        int sample = 1;
        while (sourceWidth / (sample * 2) >= width && sourceHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        if (config != null) {
            options.inPreferredConfig = config;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
        if (bitmap == null) {
            throw new IOException("Can't decode " + source);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        if (fit) {
            float scale = Math.min((float) width / (sideways ? bitmap.getHeight() : bitmap.getWidth()),
                    (float) height / (sideways ? bitmap.getWidth() : bitmap.getHeight()));
            if (scale < 1f) {
                matrix.postScale(scale, scale);
            }
        }
        if (matrix.isIdentity()) {
            return bitmap;
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private byte[] read(String source) throws IOException {
        InputStream in;
        if (source.startsWith("http://") || source.startsWith("https://")) {
            HttpURLConnection connection = (HttpURLConnection) new URL(source).openConnection();
            connection.setConnectTimeout(2500);
            connection.setReadTimeout(2500);
            in = connection.getInputStream();
        } else if (source.contains("://")) {
            in = context.getContentResolver().openInputStream(Uri.parse(source));
        } else {
            in = new FileInputStream(source);
        }
        try (InputStream stream = in; ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[16384];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /** Degrees a camera picture must turn to stand upright, from its EXIF orientation. */
    private static int rotationOf(byte[] data) {
        try {
            switch (new ExifInterface(new ByteArrayInputStream(data)).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Mirrored EXIF orientations also land here and get no flip, where Glide mirrors
                // them too.
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}

// Stands for EasyImage: starts the camera and/or a document pick for images (start) or videos
// (startVideo), then in handleResult copies the returned content:/file: Uri into the app's folder
// and reports it to a PickerCallback (onImagesPicked, onCanceled, onError).
package picker;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import pl.aprilapps.easyphotopicker.MediaFile;

public class ImagePicker {
    public static final int REQUEST_IMAGE = 7457;
    public static final int REQUEST_VIDEO = 7458;

    /** Offer the camera beside the pick. */
    public final boolean showCamera;
    /** Pick from the gallery (ACTION_PICK) rather than from documents (ACTION_GET_CONTENT). */
    public final boolean showGallery;
    /** Gallery folder the camera's pictures go to. */
    public final String folderName;
    /** Where the camera was asked to write, until its result comes back. */
    private Uri cameraOutput;
    private final Context context;

    ImagePicker(Builder builder) {
        this.context = builder.context;
        this.showCamera = builder.showCamera;
        this.showGallery = builder.showGallery;
        this.folderName = builder.folderName;
    }

    public static class Builder {
        public final Context context;
        public boolean showCamera;
        public boolean showGallery;
        public String folderName;

        public Builder(Context context) {
            this.context = context;
        }

        public ImagePicker build() {
            return new ImagePicker(this);
        }
    }

    /**
     * Unlike EasyImage's Callbacks, these methods are passed no MediaSource, and onError gets no
     * Throwable, so the caller never learns what failed.
     */
    public interface PickerCallback {
        void onImagesPicked(MediaFile[] images);

        void onError();

        void onCanceled();
    }

    public void start(Activity activity) {
        open(activity, false);
    }

    public void startVideo(Activity activity) {
        open(activity, true);
    }

    private void open(Activity activity, boolean video) {
        Intent pick = showGallery
                ? new Intent(Intent.ACTION_PICK, video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                : new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType(video ? "video/*" : "image/*");
        Intent intent = pick;
        if (showCamera) {
            Intent camera = new Intent(video ? MediaStore.ACTION_VIDEO_CAPTURE : MediaStore.ACTION_IMAGE_CAPTURE);
            cameraOutput = newGalleryEntry(activity, video);
            if (cameraOutput != null) {
                camera.putExtra(MediaStore.EXTRA_OUTPUT, cameraOutput);
                camera.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            intent = Intent.createChooser(pick, null).putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        }
        activity.startActivityForResult(intent, video ? REQUEST_VIDEO : REQUEST_IMAGE);
    }

    /** A new gallery entry in folderName for the camera to write into, or null if there is none. */
    private Uri newGalleryEntry(Context context, boolean video) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, (video ? "VID_" : "IMG_") + System.currentTimeMillis() + (video ? ".mp4" : ".jpg"));
        values.put(MediaStore.MediaColumns.MIME_TYPE, video ? "video/mp4" : "image/jpeg");
        if (Build.VERSION.SDK_INT >= 29 && folderName != null) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, (video ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES) + "/" + folderName);
        }
        try {
            return context.getContentResolver().insert(video ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void handleResult(int requestCode, int resultCode, Intent data, Activity activity, PickerCallback callback) {
        if (requestCode != REQUEST_IMAGE && requestCode != REQUEST_VIDEO) {
            return;
        }
        Uri camera = cameraOutput;
        cameraOutput = null;
        Uri picked = data != null ? data.getData() : null;
        if (camera != null && (resultCode != Activity.RESULT_OK || picked != null)) {
            // The camera wrote nothing, so its empty gallery entry goes.
            try {
                activity.getContentResolver().delete(camera, null, null);
            } catch (RuntimeException ignored) {
            }
        }
        if (resultCode != Activity.RESULT_OK) {
            callback.onCanceled();
            return;
        }
        Uri source = picked != null ? picked : camera;
        try {
            if (source == null) {
                throw new FileNotFoundException("nothing returned");
            }
            File file = copy(context, source, requestCode == REQUEST_VIDEO);
            callback.onImagesPicked(new MediaFile[]{new MediaFile(file)});
        } catch (IOException | SecurityException e) {
            callback.onError();
        }
    }

    /** Copies the picked item into the app's cache folder, keeping its type's extension. */
    private static File copy(Context context, Uri uri, boolean video) throws IOException {
        File folder = new File(context.getCacheDir(), "picked");
        folder.mkdirs();
        String type = context.getContentResolver().getType(uri);
        String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
        if (extension == null || extension.isEmpty()) {
            extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
        }
        if (extension == null || extension.isEmpty()) {
            extension = video ? "mp4" : "jpg";
        }
        File file = new File(folder, (video ? "VID_" : "IMG_") + System.currentTimeMillis() + "." + extension);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                throw new FileNotFoundException(uri.toString());
            }
            byte[] buffer = new byte[65536];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }
}

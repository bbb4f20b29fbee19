/*
 * Static media helpers: the storage permissions to request on the running Android version, a check
 * for an audio track, an HH:MM:SS formatter, and a view intent that appends an id query.
 */
package ads;

import android.Manifest;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public final class MediaHelper {

    public static String[] storagePermissions() {
        String[] permissions;
        // Android 13 (TIRAMISU) and later replace broad storage access with per-media read
        // permissions; older versions use the external storage read and write pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            permissions = new String[]{
                    Manifest.permission.READ_MEDIA_AUDIO,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_IMAGES};
        else
            permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        return permissions;
    }

    public static boolean hasAudio(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            // Any exception, such as an unreadable path, reports no audio, and the finally block
            // releases the retriever either way.
            retriever.setDataSource(path);
            String hasAudioStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO);
            // The metadata value is the string "yes" when an audio track exists; null or any other
            // value counts as false.
            return hasAudioStr != null && hasAudioStr.equals("yes");
        } catch (Exception e) {
            return false;
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {}
        }
    }

    public static String formatDuration(long duration) {
        // Hours do not wrap, and minutes and seconds are the remainders. Example: 3723000 ms gives
        // 01:02:03. The default locale is used for the digits.
        return String.format("%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(duration), TimeUnit.MILLISECONDS.toMinutes(duration) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)), TimeUnit.MILLISECONDS.toSeconds(duration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
    }

    public static Intent buildViewIntent(@NonNull String viewUrl, @NonNull String appId) {
        // appId is inserted unencoded, so it must already be URL-safe.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", viewUrl, appId)));
        // Each launch gets its own task (NEW_DOCUMENT with MULTIPLE_TASK), and NO_HISTORY keeps it
        // off the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        return intent;
    }
}

/*
 * Builds and clears app-specific media folders under the shared Music, Pictures and Movies
 * directories, and holds small parsing, cursor and Kotlin-interop helpers. Each folder is named
 * from the package name plus a suffix, so every getter recomputes the same path instead of caching
 * it. The output and input file factories first make sure their folder exists, then return a new,
 * not-yet-created file stamped with the current time in milliseconds. The clear methods remove
 * these folders along with fixed legacy locations.
 */
package app.media;

import android.database.Cursor;
import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlin.jvm.functions.Function0;

import storage.CacheFileFilter;
import helpers.FileHelper;

/**
 * 图片、视频、音频文件的的获取类
 */
public class MediaFileUtils {

    /**
     * The folder suffix here is "audios" with no leading dot, so it is a different folder from the
     * one getAudiosDir returns.
     */
    public static File newAudioOutputFile() {
        File audioDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC
                + "/"
                + AppUtils.getAppPackageName().concat("audios"));
        // A plain file at the folder path would block createOrExistsDir, so it is deleted first.
        if (FileHelper.isFile(audioDir)) {
            FileHelper.delete(audioDir);
        }
        FileHelper.createOrExistsDir(audioDir);
        // Two calls in the same millisecond get the same name.
        return new File(audioDir, "vbr_output_" + System.currentTimeMillis() + "_." + "m4a");
    }


    public static File getAudiosDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC
                + "/"
                + AppUtils.getAppPackageName().concat(".audios"));
    }


    /**
     * Deletes one fixed legacy folder and then the folder from getAudiosDir. The later filtered
     * and full-content deletes act on that same path, so they only catch what the whole-folder
     * delete left behind.
     */
    public static void clearTempAudioFiles() {
        File audiosDir = FileHelper.getFileByPath(Environment.getExternalStorageDirectory().getPath() + "/Music/maa.remove_video_backgroundaudios");
        FileHelper.delete(audiosDir);
        FileHelper.delete(getAudiosDir());
        FileHelper.deleteFilesInDirWithFilter(getAudiosDir(), new CacheFileFilter());
        FileHelper.deleteAllInDir(getAudiosDir());
    }


    /**
     * Same path as getPicturesCacheDir, but this one also replaces a plain file at that path and
     * creates the folder before returning it.
     */
    public static File getPicturesDir() {
        File picturesCacheDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/"
                + AppUtils.getAppPackageName().concat(".pictures"));
        if (FileHelper.isFile(picturesCacheDir)) {
            FileHelper.delete(picturesCacheDir);
        }
        FileHelper.createOrExistsDir(picturesCacheDir);
        return picturesCacheDir;
    }

    public static File getPicturesCacheDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/"
                + AppUtils.getAppPackageName().concat(".pictures"));
    }

    public static File getNoBgPicturesDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES + "/"
                + AppUtils.getAppPackageName().concat(".no_bg_pictures"));
    }

    public static File getVideosCacheDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES + "/"
                + AppUtils.getAppPackageName().concat(".videosCache"));
    }

    /**
     * The file lands in the ".videos" folder, which clearMediaCaches does not touch.
     */
    public static File newVideoOutputFile() {
        File videosDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES + "/"
                + AppUtils.getAppPackageName().concat(".videos"));
        FileHelper.createOrExistsDir(videosDir);
        return new File(videosDir, "output" + System.currentTimeMillis() + ".mp4");
    }

    /**
     * The file lands in the folder that getVideosCacheDir returns, so clearMediaCaches removes it.
     */
    public static File newVideoCacheInputFile() {
        File videosCacheDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES + "/"
                + AppUtils.getAppPackageName().concat(".videosCache"));
        FileHelper.createOrExistsDir(videosCacheDir);
        return new File(videosCacheDir, "input" + System.currentTimeMillis() + ".mp4");
    }

    /**
     * Removes three fixed legacy folders first, then the current no-background, picture-cache and
     * video-cache folders. It works in three passes: whole folder, then files matching
     * CacheFileFilter, then everything left inside.
     */
    public static void clearMediaCaches() {
        File oldNoBgPicturesDir = FileHelper.getFileByPath(Environment.getExternalStorageDirectory().getPath() + "/Pictures/maa.zallavo.no_bg_pictures");
        FileHelper.delete(oldNoBgPicturesDir);
        File oldPicturesDir = FileHelper.getFileByPath(Environment.getExternalStorageDirectory().getPath() + "/Pictures/maa.zallavo.pictures");
        FileHelper.delete(oldPicturesDir);
        File oldVideosCacheDir = FileHelper.getFileByPath(Environment.getExternalStorageDirectory().getPath() + "/Pictures/maa.zallavo.videosCache");
        FileHelper.delete(oldVideosCacheDir);

        FileHelper.delete(getNoBgPicturesDir());
        FileHelper.delete(getPicturesCacheDir());
        FileHelper.delete(getVideosCacheDir());
        FileHelper.deleteFilesInDirWithFilter(getNoBgPicturesDir(), new CacheFileFilter());
        FileHelper.deleteFilesInDirWithFilter(getPicturesCacheDir(), new CacheFileFilter());
        FileHelper.deleteFilesInDirWithFilter(getVideosCacheDir(), new CacheFileFilter());
        FileHelper.deleteAllInDir(getNoBgPicturesDir());
        FileHelper.deleteAllInDir(getPicturesCacheDir());
        FileHelper.deleteAllInDir(getVideosCacheDir());
    }

    /**
     * Returns 0 for null, empty or unparsable text. For example, "12" gives 12, while "abc" or
     * "3000000000" (too large for an int) prints a stack trace and gives 0.
     */
    public static int parseIntOrZero(String value) {
        int ret = 0;
        if (!TextUtils.isEmpty(value)) {
            try {
                ret = Integer.parseInt(value);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Catches every Exception, not only NumberFormatException, and falls back to 0.
     */
    public static long parseLongOrZero(String value) {
        long ret = 0;
        if (!TextUtils.isEmpty(value)) {
            try {
                ret = Long.parseLong(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }


    /**
     * With ignoreCase, 'a' and 'A' both uppercase to 'A' and match. Pairs whose uppercase forms
     * differ get a second check after lowercasing those forms.
     */
    public static final boolean charsEqual(char ch, char other, boolean ignoreCase) {
        if (ch == other) {
            return true;
        } else if (!ignoreCase) {
            return false;
        } else {
            char upper = Character.toUpperCase(ch);
            char otherUpper = Character.toUpperCase(other);
            if (upper != otherUpper) {
                upper = Character.toLowerCase(upper);
                otherUpper = Character.toLowerCase(otherUpper);
                if (upper != otherUpper) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * getColumnIndex returns -1 for a missing column. The name is then retried wrapped in
     * backticks, and getColumnIndexOrThrow throws IllegalArgumentException if that fails too.
     */
    public static int getColumnIndexSafe(Cursor cursor, String columnName) {
        int index = cursor.getColumnIndex(columnName);
        if (index >= 0) {
            return index;
        } else {
            return cursor.getColumnIndexOrThrow("`" + columnName + "`");
        }
    }

    /**
     * Compares only the extension and the base name, ignoring case and parent folders. For
     * example, "/a/Clip.MP4" matches a File at "/b/clip.mp4". A null src compares the target's
     * name against "".
     */
    public static boolean isSamePath(File src, String target) {
        return FileHelper.getFileExtension(FileHelper.getFileByPath(target)).toLowerCase().equalsIgnoreCase(FileHelper.getFileExtension(src)) &&
                FileHelper.getFileNameNoExtension(target).equalsIgnoreCase(src == null ? "" : FileHelper.getFileNameNoExtension(src.getAbsolutePath()));
    }


    public static final List listOfArgs(Object... elements) {
        // Empty input returns Kotlin's shared empty list. Otherwise the list is
        // fixed-size and backed by the varargs array.
        return elements.length > 0 ? Arrays.asList(elements) : CollectionsKt.emptyList();
    }

    public static final List singletonListOf(Object element) {
        return Collections.singletonList(element);

    }

    /**
     * 获取List的最后一个索引
     */
    public static final int getLastIndex(List list) {
        // An empty list gives -1.
        return list.size() - 1;
    }


    public static final void probeCoroutine(CoroutineStackFrame frame) {
    }

    /**
     * Any value other than a Result.Failure passes through without effect. A failure's stored
     * exception is rethrown as is, even if it is checked.
     */
    public static final void throwOnFailure(Object result) {
        if (result instanceof Result.Failure) {
            throw MediaFileUtils.<RuntimeException>sneakyThrow(((Result.Failure) result).exception);
        }
    }

    /**
     * Rethrows any throwable without having to declare checked exceptions.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so checked exceptions leave without a throws clause.
        // The RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }

    /**
     * Kotlin's lazy defaults to synchronized mode, so the initializer runs once even with several
     * threads.
     */
    public static final Lazy lazy(Function0 initializer) {
        return LazyKt.lazy(initializer);
    }

    /**
     * Produces the wrapper that throwOnFailure detects and unwraps.
     */
    public static final Result.Failure failureOf(Throwable exception) {
        return new Result.Failure(exception);
    }


}

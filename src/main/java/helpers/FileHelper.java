/*
 * Null-tolerant wrappers over java.io.File: most helpers answer false or an empty string for a
 * null file instead of throwing. Deletion recurses: delete empties a folder through
 * deleteFilesInDirWithFilter, which calls delete again for each accepted entry.
 */
package helpers;

import android.media.MediaScannerConnection;

import java.io.File;
import java.io.FileFilter;

/**
 * File and folder helpers of the media caches and outputs.
 */
public final class FileHelper {

    private FileHelper() {
    }

    public static File getFileByPath(String path) {
        // A null, empty or all-blank path gives null rather than a File.
        return path == null || path.trim().isEmpty() ? null : new File(path);
    }

    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    public static boolean isFile(File file) {
        return file != null && file.isFile();
    }

    /** True when the folder exists or was made; false when a file stands in its place. */
    public static boolean createOrExistsDir(File dir) {
        return dir != null && (dir.exists() ? dir.isDirectory() : dir.mkdirs());
    }

    /** Deletes a file, or a folder with everything in it. */
    public static boolean delete(File file) {
        if (file == null) {
            return false;
        }
        // A folder must be emptied first, since File.delete does not remove a folder that still
        // has entries.
        if (file.isDirectory()) {
            deleteAllInDir(file);
        }
        // A file that is already gone counts as deleted.
        return !file.exists() || file.delete();
    }

    public static boolean deleteAllInDir(File dir) {
        return deleteFilesInDirWithFilter(dir, file -> true);
    }

    /** Deletes what the filter accepts inside the folder; true when the folder is missing. */
    public static boolean deleteFilesInDirWithFilter(File dir, FileFilter filter) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] files = dir.listFiles();
        // listFiles gives null when dir is not a folder or cannot be read.
        if (files == null) {
            return false;
        }
        boolean deleted = true;
        for (File file : files) {
            if (filter.accept(file)) {
                // &= keeps deleting after a failure; the result is false if any accepted entry
                // stayed.
                deleted &= delete(file);
            }
        }
        return deleted;
    }

    public static String getFileExtension(File file) {
        if (file == null) {
            return "";
        }
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // Only the last dot counts: "clip.final.mp4" gives "mp4" and "README" gives "".
        return dot == -1 ? "" : name.substring(dot + 1);
    }

    public static String getFileNameNoExtension(String path) {
        if (path == null) {
            return "";
        }
        // The name is taken before looking for the dot, so a dot in a folder name is ignored:
        // "/a.b/clip" gives "clip".
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot == -1 ? name : name.substring(0, dot);
    }

    /** Asks the media scanner to add the file to the gallery. */
    public static void scanFile(String path) {
        MediaScannerConnection.scanFile(com.blankj.utilcode.util.Utils.getApp(), new String[]{path}, null, null);
    }
}

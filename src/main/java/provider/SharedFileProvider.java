/*
 * Maps between files and content Uris through a small resolver with named root folders, and serves
 * those files read-only. openFile and query each build a fresh UriResolver from the Uri's
 * authority, so the provider keeps no state, and insert, delete and update always throw. The first
 * path segment of a Uri names the root, and the rest is the path under it.
 */
package provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shares the app's files by content Uri (content://authority/root/relative/path) so players and
 * other apps can read them. Roots: the files and cache folders and the external storage.
 */
public final class SharedFileProvider extends ContentProvider {

    /** Turns files into Uris of one authority, and back. */
    public static final class UriResolver {
        public final String authority;
        /**
         * Maps each root name, which becomes the first Uri path segment, to its folder.
         */
        public final Map<String, File> roots = new LinkedHashMap<>();

        UriResolver(Context context, String authority) {
            this.authority = authority;
            roots.put("files", context.getFilesDir());
            roots.put("cache", context.getCacheDir());
            roots.put("external", Environment.getExternalStorageDirectory());
        }

        public Uri toUri(File file) {
            String path = canonical(file);
            Map.Entry<String, File> best = null;
            for (Map.Entry<String, File> root : roots.entrySet()) {
                String rootPath = canonical(root.getValue());
                // The trailing slash stops "/cachex/a" from matching the root "/cache", and a file
                // equal to a root never matches. When roots nest, the longest one wins.
                if (path.startsWith(rootPath + "/") && (best == null || rootPath.length() > canonical(best.getValue()).length())) {
                    best = root;
                }
            }
            if (best == null) {
                throw new IllegalArgumentException("No shared root holds " + path);
            }
            // With cache at "/c", the file "/c/clips/a b.mp4" gives the segments
            // cache/clips/a%20b.mp4, since Uri.encode keeps the slashes but escapes the space.
            String relative = path.substring(canonical(best.getValue()).length() + 1);
            return new Uri.Builder().scheme("content").authority(authority).appendPath(best.getKey()).appendEncodedPath(Uri.encode(relative, "/")).build();
        }

        public File toFile(Uri uri) {
            File root = roots.get(uri.getPathSegments().get(0));
            if (root == null) {
                throw new IllegalArgumentException("Unknown root in " + uri);
            }
            String path = uri.getPath();
            // getPath is decoded, so "/cache/clips/a b.mp4" yields "clips/a b.mp4", the text after
            // the second slash, under the cache root.
            return new File(root, path.substring(path.indexOf('/', 1) + 1));
        }

        private static String canonical(File file) {
            try {
                // Canonical paths resolve ".." and symbolic links, so equal folders compare equal;
                // on failure the absolute path is used.
                return file.getCanonicalPath();
            } catch (IOException e) {
                return file.getAbsolutePath();
            }
        }
    }

    /** resourceId names a paths resource; this app has none and passes 0, the default roots. */
    public static UriResolver getUriResolver(Context context, String authority, int resourceId) {
        return new UriResolver(context, authority);
    }

    @Override
    public boolean onCreate() {
        // There is nothing to load at start, because each call builds what it needs.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Whatever mode is asked for, the file is opened read-only, and a missing file throws
        // FileNotFoundException.
        return ParcelFileDescriptor.open(new UriResolver(getContext(), uri.getAuthority()).toFile(uri), ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        File file = new UriResolver(getContext(), uri.getAuthority()).toFile(uri);
        // Projection, selection and sort are ignored: one row always carries the name and the size
        // in bytes.
        MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE});
        cursor.addRow(new Object[]{file.getName(), file.length()});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        // A name without a dot is looked up whole, since lastIndexOf gives -1 and the substring
        // starts at 0; an unknown extension gives null.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(name.lastIndexOf('.') + 1));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Read only");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Read only");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Read only");
    }
}

/*
 * Filter that returns true for each file, directories included, so nothing is skipped.
 */
package storage;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts every entry, so clearing a media cache folder with it removes all it holds.
 */
public class CacheFileFilter implements FileFilter {

    @Override
    public boolean accept(File file) {
        return true;
    }
}

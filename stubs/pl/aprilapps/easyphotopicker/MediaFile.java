// Stands for EasyImage's MediaFile: a picked item, as its copy in the app's folder.
package pl.aprilapps.easyphotopicker;

import java.io.File;

/**
 * Unlike EasyImage's MediaFile, this holds no Uri, only the copied file.
 */
public final class MediaFile {
    public final File file;

    public MediaFile(File file) {
        this.file = file;
    }
}

// Stands for EasyImage's MediaFile: a picked item, as the Uri it came from and its copy in the
// app's folder.
package pl.aprilapps.easyphotopicker;

import android.net.Uri;

import java.io.File;

public final class MediaFile {
    public final Uri a;
    public final File b;

    public MediaFile(Uri uri, File file) {
        this.a = uri;
        this.b = file;
    }
}

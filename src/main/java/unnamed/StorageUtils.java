/*
 * Finds the app's download folder, creating it if needed, and checks its free space.
 */
package unnamed;

import android.content.Context;
import android.os.StatFs;

import com.blankj.utilcode.util.Utils;

import java.io.File;

public final class StorageUtils {
    /**
     * The app's own download folder: under its external files, or its internal files where there
     * is no external storage.
     */
    public static File getDownloadDir() {
        Context app = Utils.getApp();
        File base = app.getExternalFilesDir(null);
        File dir = new File(base != null ? base : app.getFilesDir(), "download");
        // Called on every lookup; an existing folder is left as it is.
        dir.mkdirs();
        return dir;
    }

    public static boolean hasEnoughSpace(long bytes) {
        // Equal counts as enough: 500 bytes free and a request for 500 gives true.
        return new StatFs(getDownloadDir().getPath()).getAvailableBytes() >= bytes;
    }
}

/*
 * Turns a path string into a File, and returns null for a null or empty path, so callers must
 * check for null.
 */
package com.garmevo.imsdk.cache.file;

import android.text.TextUtils;

import java.io.File;

public final class FileUtil {
    private FileUtil() {
    }

    public static File getFileByPath(String path) {
        return TextUtils.isEmpty(path) ? null : new File(path);
    }
}

// Stand-in for the host app's com.base.lib.util.FileUtils (the host library is not available).
package com.base.lib.util;

import android.content.Context;

import java.io.File;

public class FileUtils {

    public static File getDiskCacheDir(Context context) {
        File dir = context.getCacheDir();
        dir.mkdirs();
        return dir;
    }

    public static String getFileName(String url) {
        return url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
    }

    /**
     * The file a local path or file:// URL names, or null when it is not an existing file.
     */
    public static File localFile(String url) {
        if (url == null) {
            return null;
        }
        File file = new File(url.startsWith("file://") ? url.substring(7) : url);
        return file.isFile() ? file : null;
    }
}

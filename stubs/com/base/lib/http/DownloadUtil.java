// Stand-in for the host app's com.base.lib.http.DownloadUtil (the host library is not available): copies a local file
// or file:// source to savePath and reports on the main thread; with no network here, anything else fails.
package com.base.lib.http;

import android.os.Handler;
import android.os.Looper;

import com.base.lib.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class DownloadUtil {

    private static final DownloadUtil INSTANCE = new DownloadUtil();

    public static DownloadUtil getInstance() {
        return INSTANCE;
    }

    public void downloadFile(String url, String savePath, DownloadListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            File source = FileUtils.localFile(url);
            File target = new File(savePath);
            if (source == null) {
                listener.onFailed("cannot reach " + url);
                return;
            }
            try {
                Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                listener.onFailed(String.valueOf(e.getMessage()));
                return;
            }
            listener.onProgress(100);
            listener.onFinish(target);
        });
    }
}

// Stand-in for the host app's com.base.lib.http.DownloadListener (the host library is not available).
package com.base.lib.http;

import java.io.File;

public interface DownloadListener {

    void onProgress(int progress);

    void onFinish(File file);

    void onFailed(String errMsg);
}

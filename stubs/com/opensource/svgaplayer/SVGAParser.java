// Stand-in for SVGAPlayer's com.opensource.svgaplayer.SVGAParser (not served by a registry): reads the stream and
// completes on the main thread with an entity that holds no frames.
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    private final Handler main = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey, ParseCompletion callback, boolean closeInputStream) {
        boolean read = true;
        try {
            byte[] buffer = new byte[8192];
            while (inputStream.read(buffer) != -1) ;
        } catch (IOException e) {
            read = false;
        } finally {
            if (closeInputStream) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        if (read) {
            main.post(() -> callback.onComplete(new SVGAVideoEntity()));
        } else {
            main.post(callback::onError);
        }
    }
}

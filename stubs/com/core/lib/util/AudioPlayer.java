// Stand-in for the host app's com.core.lib.util.AudioPlayer (the host library is not available): plays a sound with
// MediaPlayer; a source it cannot play is logged and skipped.
package com.core.lib.util;

import android.media.MediaPlayer;

import com.base.lib.logger.ILogger;

public class AudioPlayer {

    private static AudioPlayer instance;
    private MediaPlayer player;

    public static synchronized AudioPlayer getInstance() {
        if (instance == null) {
            instance = new AudioPlayer();
        }
        return instance;
    }

    public void play(String path) {
        play(path, false);
    }

    public void play(String path, boolean loop) {
        release();
        try {
            player = new MediaPlayer();
            player.setDataSource(path);
            player.setLooping(loop);
            player.prepare();
            player.start();
        } catch (Exception e) {
            ILogger.e("AudioPlayer cannot play " + path + ": " + e);
            release();
        }
    }

    public void destroy() {
        release();
        synchronized (AudioPlayer.class) {
            instance = null;
        }
    }

    private void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}

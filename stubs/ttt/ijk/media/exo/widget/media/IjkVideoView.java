// Stand-in for the ijkplayer fork's ttt.ijk.media.exo.widget.media.IjkVideoView (bundled with the RTC SDK, not
// available): renders no frames; the stand-in engine's pull feeds it rendering start, SEI and errors.
package ttt.ijk.media.exo.widget.media;

import android.content.Context;
import android.widget.FrameLayout;

import ttt.ijk.media.player.IMediaPlayer;

public class IjkVideoView extends FrameLayout {

    public interface OnRenderingStart {
        void onRenderingStart();
    }

    public interface OnVideoSeiReportCallBack {
        void onH264SeiReport(String sei);
    }

    private IMediaPlayer.OnErrorListener onErrorListener;
    private OnRenderingStart onRenderingStart;
    private OnVideoSeiReportCallBack onVideoSeiReportCallBack;
    private String path;
    private boolean playing;

    public IjkVideoView(Context context) {
        super(context);
    }

    // Nothing is drawn, so there is no picture to fit.
    public void setAspectRatio(int aspectRatio) {
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnRenderingStart(OnRenderingStart listener) {
        onRenderingStart = listener;
    }

    public void setOnVideoSeiReportCallBack(OnVideoSeiReportCallBack callBack) {
        onVideoSeiReportCallBack = callBack;
    }

    public void setVideoPath(String path) {
        this.path = path;
    }

    public void start() {
        playing = path != null;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stopPlayback() {
        playing = false;
    }

    public void release(boolean clearTargetState) {
        playing = false;
        path = null;
    }

    // The three below are the pull's events; a stopped or released player reports none.
    public void onRenderingStart() {
        if (playing && onRenderingStart != null) onRenderingStart.onRenderingStart();
    }

    public void onH264SeiReport(String sei) {
        if (playing && onVideoSeiReportCallBack != null) onVideoSeiReportCallBack.onH264SeiReport(sei);
    }

    public void onError(int what, int extra) {
        if (!playing) return;
        playing = false;
        if (onErrorListener != null) onErrorListener.onError(null, what, extra);
    }
}

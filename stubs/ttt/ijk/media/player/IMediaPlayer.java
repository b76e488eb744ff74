// Stand-in for the ijkplayer fork's ttt.ijk.media.player.IMediaPlayer (bundled with the RTC SDK, not available).
package ttt.ijk.media.player;

public interface IMediaPlayer {

    interface OnErrorListener {
        boolean onError(IMediaPlayer mp, int what, int extra);
    }
}

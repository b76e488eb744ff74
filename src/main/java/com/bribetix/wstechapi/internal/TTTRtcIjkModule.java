/*
 * Plays a pulled stream through an ijkplayer-based audio player or video view, driven by numbered
 * events passed to receiveVideoModuleEvent. Event 0 loads the native libraries, builds one player
 * kind and records that kind in mInitType. Event 1 points that player at a stream name and starts
 * it, event 2 stops and releases it, and event 3 returns the video view, creating it if needed. A
 * report logger is created after each successful join and torn down on leave, and player callbacks
 * feed it first-frame latency and failure status. The logger is handed this object as its
 * callback, through which getPullStatus supplies stream statistics.
 */
package com.bribetix.wstechapi.internal;

import android.content.Context;
import android.text.TextUtils;

import com.bribetix.api.EnterConfApiImpl;
import com.bribetix.inter.RtmpPullModuleApiCallBack;
import com.bribetix.library.GlobalConfig;
import com.bribetix.library.GlobalHolder;
import com.bribetix.library.LocalSDKConstants;
import com.bribetix.library.RtmpPullReportLogger;
import com.bribetix.utils.PviewLog;
import com.bribetix.wstechapi.model.TTTLocalModuleConfig;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ttt.ijk.media.exo.tttextra.OnInfoListener;
import ttt.ijk.media.exo.tttextra.OnVoluemeReportCallBack;
import ttt.ijk.media.exo.tttextra.RtmpPullStatusBean;
import ttt.ijk.media.exo.widget.media.IjkAudioPlayer;
import ttt.ijk.media.exo.widget.media.IjkVideoView;
import ttt.ijk.media.player.IMediaPlayer;
import ttt.ijk.media.player.IjkMediaPlayer;

public class TTTRtcIjkModule implements RtmpPullModuleApiCallBack {

    /**
     * Single shared instance, created on the first getInstance call under a lock on the class.
     */
    private static TTTRtcIjkModule holder;
    private RtmpPullReportLogger mRtmpPullReportLogger;
    private IjkVideoView mIjkVideoView;
    private IjkAudioPlayer mIjkAudioPlayer;
    /**
     * Player kind chosen by the last init event; joinChannel and leaveChannel branch on it and
     * treat anything other than the audio constant as video.
     */
    private int mInitType;
    private String mFinallyName;
    /**
     * Length of the last forwarded SEI "pos" array; it starts at 0, so an empty array arriving
     * first is not forwarded.
     */
    private int mLastPosLen;
    /**
     * Set right after a successful join; the info listener subtracts it from the current time to
     * get first-frame latency in milliseconds.
     */
    private long mStartPullTime;

    private TTTRtcIjkModule() {
    }

    public static TTTRtcIjkModule getInstance() {
        if (holder == null) {
            synchronized (TTTRtcIjkModule.class) {
                if (holder == null) {
                    holder = new TTTRtcIjkModule();
                }
            }
        }
        return holder;
    }

    /**
     * Loads the native libraries, starts native profiling and builds a new audio player, replacing
     * any earlier reference; always returns 0.
     */
    private int initAudio(Context context) {
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer_ttt.so");

        initAudioPlayer(context);
        mInitType = LocalSDKConstants.IJK_INIT_AUDIO_PLAYER;
        return 0;
    }

    /**
     * Same sequence as initAudio, but builds a video view and records the video mode.
     */
    private int initVideo(Context context) {
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer_ttt.so");

        initVideoPlayer(context);
        mInitType = LocalSDKConstants.IJK_INIT_VIDEO_PLAYER;
        return 0;
    }

    /**
     * Starts playback of pullName on the player matching mInitType and returns -4 when init has
     * not created that player; the name is stored even then. In video mode the name becomes the
     * view's path, with aspect ratio 1.
     */
    private int joinChannel(String pullName) {
        mFinallyName = pullName;

        if (mInitType == LocalSDKConstants.IJK_INIT_AUDIO_PLAYER) {
            if(mIjkAudioPlayer == null){
                return -4;
            }

            mIjkAudioPlayer.setChannelName(mFinallyName);
            mIjkAudioPlayer.start();
        } else {
            if (mIjkVideoView == null) {
                return -4;
            }

            PviewLog.d("ijkplayer joinChannel mIjkVideoView is not null....");
            mIjkVideoView.setAspectRatio(1);
            mIjkVideoView.setVideoPath(mFinallyName);
            mIjkVideoView.start();
        }

        return 0;
    }

    /**
     * Returns the existing video view, or builds one when none exists; mInitType is left
     * unchanged.
     */
    private IjkVideoView createVideoView(Context context) {

        if (mIjkVideoView == null) {
            PviewLog.d("ijkplayer createVideoView initVideoPlayer....");
            initVideoPlayer(context);
        }

        return mIjkVideoView;
    }

    /**
     * Stops and releases the player for the current mode and clears the global in-room flag, but
     * only if that player exists; always returns 0.
     */
    private int leaveChannel() {
        if (mInitType == LocalSDKConstants.IJK_INIT_AUDIO_PLAYER) {
            if(mIjkAudioPlayer != null) {
                mIjkAudioPlayer.stopPlayback();
                mIjkAudioPlayer.release(true);
                IjkMediaPlayer.native_profileEnd();
                GlobalConfig.mIsInPullRoom = false;
            }
        } else {
            if (mIjkVideoView != null) {
                PviewLog.d("ijkplayer leaveChannel mIjkVideoView is not null....");
                mIjkVideoView.stopPlayback();
                mIjkVideoView.release(true);
                mIjkVideoView.stopBackgroundPlay();
                GlobalConfig.mIsInPullRoom = false;
            }
        }
        return 0;
    }

    /**
     * Builds a fresh video view and attaches four listeners: volume reports, SEI reports, info
     * events for first-frame timing, and errors for failure status.
     */
    private void initVideoPlayer(Context context) {
        mIjkVideoView = new IjkVideoView(context);
        mIjkVideoView.setOnVoluemeReportCallBack(new OnVoluemeReportCallBack() {
            @Override
            public boolean onVolume(IMediaPlayer mp, HashMap<Long, Double> rawView) {
                return handleVolumeLevel(rawView);
            }
        });

        mIjkVideoView.setOnVideoSeiReportCallBack(new IjkVideoView.OnVideoSeiReportCallBack() {
            @Override
            public void onH264SeiReport(final String sei) {
                // Backslashes are stripped before parsing, so an escaped payload such as
                // {\"pos\":[]} becomes parseable JSON.
                String cleanSei = sei.replace("\\", "");
                PviewLog.i("onH264SeiReport-> sei : " + cleanSei);
                try {
                    JSONObject jobj = new JSONObject(cleanSei);
                    JSONArray usersInfoArr = jobj.getJSONArray("pos");
                    if (usersInfoArr != null && !TextUtils.isEmpty(usersInfoArr.toString())) {
                        int posLen = usersInfoArr.length();
                        PviewLog.i("onH264SeiReport-> mLastPosLen : " + mLastPosLen + " | posLen : " + posLen);
                        // Only a change in array length forwards the payload; for lengths 2, 2, 3
                        // in turn, the first and third payloads are sent. A payload without a
                        // "pos" array throws and is only printed.
                        if (mLastPosLen != posLen) {
                            mLastPosLen = posLen;
                            GlobalHolder.getInstance().notifyCHIJKSei(jobj.toString());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        mIjkVideoView.setOnLogReportListener(new OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // Info code 3 triggers a first-frame report; if mStartPullTime was set 1000 ms
                // earlier, 1000 is reported. The listener always returns false.
                if (what == 3) {
                    if (mRtmpPullReportLogger != null) {
                        int firstPktTs = (int) (System.currentTimeMillis() - mStartPullTime);
                        mRtmpPullReportLogger.reportPullFirstFrame(firstPktTs);
                    }
                }
                return false;
            }
        });

        // Any playback error reports failed status, provided a logger exists from a successful
        // join.
        mIjkVideoView.setOnLogReportErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mediaPlayer, int what, int extra) {
                if (mRtmpPullReportLogger != null) {
                    mRtmpPullReportLogger.reportPullStatus(RtmpPullReportLogger.RtmpPushStatus.RTMP_PUSH_FAILED.getValue());
                }
                return false;
            }
        });
    }

    private void initAudioPlayer(Context context) {
        mIjkAudioPlayer = new IjkAudioPlayer(context);
        mIjkAudioPlayer.setOnVoluemeReportCallBack(new OnVoluemeReportCallBack() {
            @Override
            public boolean onVolume(IMediaPlayer mp, HashMap<Long, Double> rawView) {
                return handleVolumeLevel(rawView);
            }
        });
    }

    /**
     * Scales each reported volume by 9 and rounds half up by adding 0.5 before truncating, then
     * only logs the result. For example, 0.5 gives 5.0 and then 5, and 0.3 gives 3.2 and then 3.
     * An empty map returns false; anything else returns true.
     */
    private boolean handleVolumeLevel(HashMap<Long, Double> rawView) {

        if (rawView.size() <= 0) {
            return false;
        }

        GlobalHolder.getInstance().getWorkerThread();

        Iterator<Map.Entry<Long, Double>> iter = rawView.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry<Long, Double> entry = iter.next();
            Long uid = entry.getKey();
            Double vol = entry.getValue();

            /**
             * 等比例放大到9
             */
            double originalVol = vol;
            originalVol *= 9;

            double addVal = originalVol + 0.5;
            PviewLog.wf("onVolume Original value: " + vol + " | Convert value : " + addVal + " | finally value : " + (int) addVal);
        }

        return true;
    }

    /**
     * Dispatches on config.eventType, with config.objs laid out per event: event 0 takes an init
     * type and a Context, event 1 a stream name, and event 3 a Context. Unknown events and a null
     * config return null.
     */
    Object receiveVideoModuleEvent(TTTLocalModuleConfig config) {
        if (config == null) {
            return null;
        }

        int eventType = config.eventType;
        switch (eventType) {
            case 0:
                int initType = (int) config.objs[0];
                Context context = (Context) config.objs[1];
                return initType == LocalSDKConstants.IJK_INIT_AUDIO_PLAYER ? initAudio(context) : initVideo(context);
            case 1:
                int code = joinChannel((String) config.objs[0]);
                if (code == 0) {
                    if (mRtmpPullReportLogger != null) {
                        // Any earlier logger is released before a new one replaces it, so repeated
                        // joins do not leave two loggers reporting.
                        mRtmpPullReportLogger.Release();
                    }

                    // The logger gets a fresh random session id for each join, and this module as
                    // its status callback.
                    mRtmpPullReportLogger = new RtmpPullReportLogger(EnterConfApiImpl.getInstance().getmAppId(),
                            (String) config.objs[0],
                            UUID.randomUUID().toString(), this);
                    mRtmpPullReportLogger.reportStartPull();
                    mRtmpPullReportLogger.reportPullStatus(RtmpPullReportLogger.RtmpPushStatus.RTMP_PUSH_SUCCESS.getValue());

                    // The start time is taken after the start and success reports, and the info
                    // listener measures latency from here.
                    mStartPullTime = System.currentTimeMillis();
                }
                return code;
            case 2:
                int leaveCode = leaveChannel();
                // Stop is reported before release, and the field is nulled so that player
                // callbacks stop reporting after leave.
                if (mRtmpPullReportLogger != null) {
                    mRtmpPullReportLogger.reportStopPull();
                    mRtmpPullReportLogger.Release();
                    mRtmpPullReportLogger = null;
                }
                return leaveCode;
            case 3:
                return createVideoView((Context) config.objs[0]);
            default:
                return null;
        }
    }


    @Override
    public Object[] getPullStatus() {
        // Order is fps, video bitrate, audio bitrate, video delay, audio delay. The delays are
        // longs, and all stay zero when no status bean is available, e.g. for an audio pull, which
        // has no video view.
        Object[] ijkPullStatus = {0, 0, 0, 0l, 0l};

        // Stats come from whatever video view is held, regardless of mInitType.
        RtmpPullStatusBean ijkPullStatusBean = mIjkVideoView != null ? mIjkVideoView.getPullStatusBean() : null;
        if (ijkPullStatusBean != null) {
            ijkPullStatus[0] = ijkPullStatusBean.mVideoFps;
            ijkPullStatus[1] = ijkPullStatusBean.mVideoBitrate;
            ijkPullStatus[2] = ijkPullStatusBean.mAudioBitrate;
            ijkPullStatus[3] = ijkPullStatusBean.mVideoDelay;
            ijkPullStatus[4] = ijkPullStatusBean.mAudioDelay;
        }

        return ijkPullStatus;
    }


}

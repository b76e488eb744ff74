/*
 * Shows a live room pulled over a CDN. An IjkVideoView renderer fills flCDNContainer, and three
 * overlay layers sit above it: matchmaker, male guest and female guest. The player sends SEI
 * strings to parseSeiInfo, which turns each one into a CdnSei, fills or clears the layers and
 * caches one UserDetail per seat for the getters. startCDNPull must run before any player callback
 * can fire, and stopCDNPull tears the player and the pull down again. The outer screen hears about
 * success, failure, SEI and stream end through CDNVideoViewListener.
 */
package com.ixdadex.liveblinddate.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.base.lib.logger.ILogger;
import com.core.lib.http.model.Adore;
import com.core.lib.http.model.UserDetail;
import com.core.lib.util.Tools;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.model.CdnSei;
import com.ixdadex.liveblinddate.ttt.Constant;
import com.ixdadex.liveblinddate.util.DatingHelper;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.ixdadex.liveblinddate.util.TTTHelper;

import java.util.List;

import ttt.ijk.media.exo.widget.media.IjkVideoView;

public class CDNVideoView extends ConstraintLayout {

    @BindView(R.id.fl_cdn_container)
    FrameLayout flCDNContainer;
    @BindView(R.id.cdn_vlv_male_guest)
    CDNVideoLayerView cdnVideoLayerMale;
    @BindView(R.id.cdn_vlv_female_guest)
    CDNVideoLayerView cdnVideoLayerFemale;
    @BindView(R.id.cdn_vlv_matchmaker)
    CDNVideoLayerView cdnVideoLayerMatchmaker;

    /**
     * Optional; each callback site checks it for null, so events before it is set are not
     * reported, though SEI parsing still updates the layers.
     */
    private CDNVideoViewListener cdnVideoViewListener;

    public void setCdnVideoViewListener(CDNVideoViewListener cdnVideoViewListener) {
        this.cdnVideoViewListener = cdnVideoViewListener;
    }

    public CDNVideoView(@NonNull Context context) {
        this(context, null);
    }

    public CDNVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CDNVideoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true makes the layout's views children of this view, which
        // ButterKnife.bind needs in order to find the @BindView ids.
        LayoutInflater.from(context).inflate(R.layout.view_layout_cdn_video, this, true);
        ButterKnife.bind(this);
    }

    /**
     * One listener is shared by all three layers; the layer fields are bound in the constructor,
     * so this works any time after construction.
     */
    public void setCDNVideoLayerListener(CDNVideoLayerView.CDNVideoLayerListener listener) {
        cdnVideoLayerMatchmaker.setCdnVideoLayerListener(listener);
        cdnVideoLayerMale.setCdnVideoLayerListener(listener);
        cdnVideoLayerFemale.setCdnVideoLayerListener(listener);
    }

    private IjkVideoView ijkVideoView;
    /**
     * Latest user details taken from SEI; each is null until its seat appears and is reset to null
     * when an empty SEI arrives or a pull starts.
     */
    private UserDetail mMatchmakerUserDetail, mFemaleUserDetail, mMaleUserDetail;

    /**
     * Layers and cached details are cleared first so users from an earlier room never linger. An
     * empty or null prefix falls back to Constant.getRoomPullUrl; otherwise the prefix is joined to
     * the room id, so prefix "p_" with room 42 pulls "p_42".
     */
    public void startCDNPull(String streamPrefix, final long roomId) {
        resetLayerUI();
        mMatchmakerUserDetail = null;
        mFemaleUserDetail = null;
        mMaleUserDetail = null;
        ijkVideoView = TTTHelper.getInstance().createCDNRendererView(getContext());
        // If the renderer comes back still attached to a parent, it is detached first, because
        // ViewGroup.addView at the end of this method throws IllegalStateException for a child
        // that already has one.
        ViewGroup parent = (ViewGroup) ijkVideoView.getParent();
        if (parent != null) {
            //移除前先解绑
            parent.removeView(ijkVideoView);
        }
        ijkVideoView.setAspectRatio(3);
        ijkVideoView.setOnErrorListener((mp, what, extra) -> {
            ILogger.e("CDN 拉流失败...");
            if (cdnVideoViewListener != null)
                cdnVideoViewListener.onCDNStreamPullFailure(what, ResHelper.getString(R.string.dating_live_finish));
            return false;
        });

        // When rendering starts, the matchmaker layer is set up with the room id and a null seat,
        // so it shows before any SEI has described the host; a later SEI passes a real Pos to the
        // same layer.
        ijkVideoView.setOnRenderingStart(() -> {
            ILogger.e("CDN 拉流成功...");
            cdnVideoLayerMatchmaker.initRemoteUserInfo(roomId, null, true);
            if (cdnVideoViewListener != null) {
                cdnVideoViewListener.onCDNStreamPullSuccess();
            }
            ILogger.e("flCDNContainer宽高：" + flCDNContainer.getWidth() + "x" + flCDNContainer.getHeight());
            ILogger.e("ijkVideoView宽高：" + ijkVideoView.getWidth() + "x" + ijkVideoView.getHeight());
        });
        ijkVideoView.setOnVideoSeiReportCallBack(sei -> {
            ILogger.e("onH264SeiReport：" + sei);
            CDNVideoView.this.parseSeiInfo(sei);
        });
        ijkVideoView.start();
        TTTHelper.getInstance().startRtmpPull(TextUtils.isEmpty(streamPrefix) ? Constant.getRoomPullUrl(1, roomId) : streamPrefix + roomId);
        flCDNContainer.addView(ijkVideoView);
    }

    /**
     * The layers, the container and the RTMP pull are always cleared, but the player is stopped
     * and released only if one exists. The field is then nulled, so a second call skips that step.
     * The cached UserDetail fields keep their last values until the next startCDNPull or an empty
     * SEI.
     */
    public void stopCDNPull() {
        resetLayerUI();
        flCDNContainer.removeAllViews();
        TTTHelper.getInstance().stopRtmpPull();
        if (ijkVideoView != null) {
            ijkVideoView.stopPlayback();
            ijkVideoView.release(true);
            ijkVideoView = null;
        }
    }

    private void resetLayerUI() {
        cdnVideoLayerMatchmaker.cleanRemoteUserInfo();
        cdnVideoLayerFemale.cleanRemoteUserInfo();
        cdnVideoLayerMale.cleanRemoteUserInfo();
    }

    /**
     * Example: take an SEI with the anchor seat first and one other seat with sex 1. The male
     * layer and its detail are cleared, then the matchmaker and female layers are filled. A JSON
     * parse error is logged and leaves both layers and details as they were.
     */
    private void parseSeiInfo(String info) {
        try {
            ILogger.e("解析CDN SEI："+info);
            // An empty SEI drops only the cached details; the layers keep showing what they last
            // had.
            if (TextUtils.isEmpty(info)) {
                ILogger.e("sei 信息为空...");
                mMatchmakerUserDetail = null;
                mFemaleUserDetail = null;
                mMaleUserDetail = null;
                return;
            }
            CdnSei cdnSei = JSONObject.parseObject(info, CdnSei.class);
            // The listener receives the parsed object before any layer changes, and a liveStatus
            // of -1 also reports stream end, but only when a listener is set.
            if (cdnVideoViewListener != null) {
                cdnVideoViewListener.onReceivedCDNStreamSeiInfo(cdnSei);
                if (cdnSei.getLiveStatus() == -1) {
                    if (ILogger.DEBUG) {
                        Tools.showToast("主播端停止推流...");
                    }
                    cdnVideoViewListener.onCDNStreamPullComplete();
                }
            }
            ILogger.e("Received sei :" + cdnSei.toString());
            // With one seat listed, both guest layers are emptied, and the loop below then refills
            // whatever that seat describes.
            if (cdnSei.getPosList().size() == 1) {
                cdnVideoLayerFemale.cleanRemoteUserInfo();
                cdnVideoLayerMale.cleanRemoteUserInfo();
                mFemaleUserDetail = null;
                mMaleUserDetail = null;
            }
            // With two seats, the second seat's sex decides which guest layer is stale. Sex 0
            // fills the male layer in the loop, so the female layer is cleared; sex 1 clears the
            // male layer instead.
            if (cdnSei.getPosList().size() == 2) {
                CdnSei.Pos pos = cdnSei.getPosList().get(1);
                if (pos.getSex() == 0) {
                    cdnVideoLayerFemale.cleanRemoteUserInfo();
                    mFemaleUserDetail = null;
                } else if (pos.getSex() == 1) {
                    cdnVideoLayerMale.cleanRemoteUserInfo();
                    mMaleUserDetail = null;
                }
            }
            // Anchor seats go to the matchmaker layer. Other seats are routed by sex: 0 to the
            // male layer and any other value to the female layer, and each refreshes its cached
            // detail. With three or more seats nothing is cleared beforehand, so layers are only
            // overwritten.
            for (int i = 0; i < cdnSei.getPosList().size(); i++) {
                CdnSei.Pos pos = cdnSei.getPosList().get(i);
                if (pos.isAnchor()) {
                    cdnVideoLayerMatchmaker.initRemoteUserInfo(cdnSei.getRoomId(), pos, true);
                    mMatchmakerUserDetail = DatingHelper.getInstance().convertCdnSeiPosToUserDetail(pos);
                } else {
                    if (pos.getSex() == 0) {
                        cdnVideoLayerMale.initRemoteUserInfo(cdnSei.getRoomId(), pos, false);
                        mMaleUserDetail = DatingHelper.getInstance().convertCdnSeiPosToUserDetail(pos);
                    } else {
                        cdnVideoLayerFemale.initRemoteUserInfo(cdnSei.getRoomId(), pos, false);
                        mFemaleUserDetail = DatingHelper.getInstance().convertCdnSeiPosToUserDetail(pos);
                    }
                }

            }
            ILogger.e("解析CDN SEI完成！");
        } catch (JSONException e) {
            ILogger.e("SEI信息解析失败：" + e.getMessage());
        }
    }

    /**
     * Checks matchmaker, then male, then female, and updates only the first layer showing userId;
     * if none matches, the data is dropped. refreshFriendShip below uses the same lookup.
     */
    public void setLoveRankData(long userId, List<Adore> adoreList) {
        if (cdnVideoLayerMatchmaker.isTheSameUser(userId)) {
            cdnVideoLayerMatchmaker.setLoveRankData(adoreList);
        } else if (cdnVideoLayerMale.isTheSameUser(userId)) {
            cdnVideoLayerMale.setLoveRankData(adoreList);
        } else if (cdnVideoLayerFemale.isTheSameUser(userId)) {
            cdnVideoLayerFemale.setLoveRankData(adoreList);
        }
    }

    public void refreshFriendShip(long friendId) {
        if (cdnVideoLayerMatchmaker.isTheSameUser(friendId)) {
            cdnVideoLayerMatchmaker.refreshFriendRelationship(friendId);
        } else if (cdnVideoLayerMale.isTheSameUser(friendId)) {
            cdnVideoLayerMale.refreshFriendRelationship(friendId);
        } else if (cdnVideoLayerFemale.isTheSameUser(friendId)) {
            cdnVideoLayerFemale.refreshFriendRelationship(friendId);
        }
    }

    public UserDetail getmMatchmakerUserDetail() {
        return mMatchmakerUserDetail;
    }

    public UserDetail getmFemaleUserDetail() {
        return mFemaleUserDetail;
    }

    public UserDetail getmMaleUserDetail() {
        return mMaleUserDetail;
    }

    /**
     * 更新关注状态
     */
    public void updateRelationshipStatus() {
        // Only the matchmaker layer is refreshed; the guest layers are left as they are.
        if (cdnVideoLayerMatchmaker != null) {
            cdnVideoLayerMatchmaker.updateRelationshipStatus();
        }
    }

    /**
     * onReceivedCDNStreamSeiInfo gets every parsed SEI, and onCDNStreamPullComplete follows it
     * when liveStatus is -1. onCDNStreamPullFailure carries the player's what code with a fixed
     * finish message, and onCDNStreamPullSuccess fires when rendering starts.
     */
    public interface CDNVideoViewListener {
        void onReceivedCDNStreamSeiInfo(CdnSei sei);

        void onCDNStreamPullComplete();

        void onCDNStreamPullFailure(int what, String message);

        void onCDNStreamPullSuccess();
    }
}

/*
 * Plays a seven-seat room from a CDN pull. An IjkVideoView renders the stream inside
 * flCdn7Container, and seven VideoLayerView overlays, given positions 0 to 6 in initView, show
 * whoever sits on each seat. Each SEI string from the player first goes raw to the Listener and is
 * then parsed. bindUserInfo puts each Pos on the layer whose position equals Pos.getPosition and
 * records that layer as active, and unbindUserInfo then clears the layers the SEI did not name. A
 * horizontal gift-ranking list and a more button report their taps through the same Listener.
 */
package com.ixdadex.liveblinddate.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.base.lib.logger.ILogger;
import com.core.lib.http.model.Adore;
import com.core.lib.http.model.response.GetAdoreListResponse;
import com.core.lib.util.Tools;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.adapter.Dating7GiftRankingAdapter;
import com.ixdadex.liveblinddate.model.CdnSei;
import com.ixdadex.liveblinddate.ttt.Constant;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.ixdadex.liveblinddate.util.TTTHelper;

import java.util.ArrayList;
import java.util.List;

import ttt.ijk.media.exo.widget.media.IjkVideoView;

public class CDNVideoView7 extends ConstraintLayout {

    @BindView(R.id.fl_cdn_7_container)
    FrameLayout flCdn7Container;
    @BindView(R.id.cdn_layer_7_index0)
    VideoLayerView cdnLayer7Index0;
    @BindView(R.id.cdn_layer_7_index1)
    VideoLayerView cdnLayer7Index1;
    @BindView(R.id.cdn_layer_7_index2)
    VideoLayerView cdnLayer7Index2;
    @BindView(R.id.cdn_layer_7_index3)
    VideoLayerView cdnLayer7Index3;
    @BindView(R.id.cdn_layer_7_index4)
    VideoLayerView cdnLayer7Index4;
    @BindView(R.id.cdn_layer_7_index5)
    VideoLayerView cdnLayer7Index5;
    @BindView(R.id.cdn_layer_7_index6)
    VideoLayerView cdnLayer7Index6;
    @BindView(R.id.rv_cdn_video_7_gift_rank)
    RecyclerView rvCdnVideoGiftRank;
    @BindView(R.id.tv_cdn_video_7_more)
    TextView tvCdnVideoMore;
    private Dating7GiftRankingAdapter dating7GiftRankingAdapter;
    /**
     * All seven layers in position order: index i holds the layer whose position is i.
     */
    private ArrayList<VideoLayerView> cdnVideoLayerView7List;
    /**
     * The layers filled by the SEI being parsed; it is emptied at the start of each parseSeiInfo
     * call and read by unbindUserInfo.
     */
    private ArrayList<VideoLayerView> actCdnVideoLayerView7List;
    private IjkVideoView ijkVideoView;
    private Listener listener;


    public CDNVideoView7(@NonNull Context context) {
        this(context, null);
    }

    public CDNVideoView7(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CDNVideoView7(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_layout_cdn_video_7, this, true);
        ButterKnife.bind(this);
        // initView uses the bound fields, so it must come after ButterKnife.bind.
        initView();
    }

    private void initView() {
        // 礼物排行榜
        dating7GiftRankingAdapter = new Dating7GiftRankingAdapter(getContext());
        rvCdnVideoGiftRank.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL,
                false));
        rvCdnVideoGiftRank.setAdapter(dating7GiftRankingAdapter);
        // A tap is forwarded only when a listener is set and the item carries a user view; the id
        // passed on is that user's guid.
        dating7GiftRankingAdapter.setOnItemListener((group, view, adore, position) -> {
            if (listener != null && adore != null && adore.getUserView() != null) {
                listener.onGiftRankUserClick(adore.getUserView().getGuid());
            }
        });

        tvCdnVideoMore.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMoreMenuClick();
            }
        });

        // 特定显示位置的视频视图
        cdnVideoLayerView7List = new ArrayList<>(7);
        cdnVideoLayerView7List.add(cdnLayer7Index0);
        cdnVideoLayerView7List.add(cdnLayer7Index1);
        cdnVideoLayerView7List.add(cdnLayer7Index2);
        cdnVideoLayerView7List.add(cdnLayer7Index3);
        cdnVideoLayerView7List.add(cdnLayer7Index4);
        cdnVideoLayerView7List.add(cdnLayer7Index5);
        cdnVideoLayerView7List.add(cdnLayer7Index6);

        // setPosition(i) is the value bindUserInfo matches against, so reordering this list
        // changes which seat each layer shows.
        for (int i = 0; i < cdnVideoLayerView7List.size(); i++) {
            //  初始化视频视图
            cdnVideoLayerView7List.get(i).init(false);
            cdnVideoLayerView7List.get(i).setPosition(i);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setVideoLayerListener(VideoLayerListener layerViewListener) {
        for (VideoLayerView videoLayerView : cdnVideoLayerView7List) {
            videoLayerView.setVideoLayerListener(layerViewListener);
        }
    }

    /**
     * Unlike CDNVideoView, no user details are cached here, the listener sees the SEI as a raw
     * string before it is parsed, and rendering start only reports success.
     */
    public void startCDNPull(String streamPrefix, final long roomId) {
        resetLayerUI();
        ijkVideoView = TTTHelper.getInstance().createCDNRendererView(getContext());
        ViewGroup parent = (ViewGroup) ijkVideoView.getParent();
        if (parent != null) {
            //移除前先解绑
            parent.removeView(ijkVideoView);
        }
        ijkVideoView.setAspectRatio(3);
        ijkVideoView.setOnErrorListener((mp, what, extra) -> {
            ILogger.e("CDN 拉流失败...");
            if (listener != null) {
                listener.onCdnStreamPullFailure(what, ResHelper.getString(R.string.dating_live_finish));
            }
            return false;
        });

        ijkVideoView.setOnRenderingStart(() -> {
            ILogger.e("CDN 拉流成功...");
            if (listener != null) {
                listener.onCdnStreamPullSuccess();
            }
        });
        ijkVideoView.setOnVideoSeiReportCallBack(sei -> {
            ILogger.e("onH264SeiReport：" + sei);
            if (listener != null) {
                listener.onReceivedCdnSeiInfo(sei);
            }
            CDNVideoView7.this.parseSeiInfo(sei);
        });
        ijkVideoView.start();
        TTTHelper.getInstance().startRtmpPull(TextUtils.isEmpty(streamPrefix) ? Constant.getRoomPullUrl(1, roomId) : streamPrefix + roomId);
        flCdn7Container.addView(ijkVideoView);
    }

    /**
     * The player is stopped and released only if one exists, and the field is then nulled. A
     * repeated call therefore only clears the layers, the container and the pull again.
     */
    public void stopCDNPull() {
        resetLayerUI();
        flCdn7Container.removeAllViews();
        TTTHelper.getInstance().stopRtmpPull();
        if (ijkVideoView != null) {
            ijkVideoView.stopPlayback();
            ijkVideoView.release(true);
            ijkVideoView = null;
        }
    }

    private void resetLayerUI() {
        for (VideoLayerView videoLayerView : cdnVideoLayerView7List) {
            videoLayerView.cleanRemoteUserInfo();
        }
    }

    /**
     * Example: an SEI listing positions 0 and 3 fills layers 0 and 3, then clears any other layer
     * that still holds a Pos.
     */
    private void parseSeiInfo(String info) {
        try {
            // The active list is reset before the empty check, and an empty SEI returns before
            // unbindUserInfo, so the layers stay untouched.
            if (actCdnVideoLayerView7List == null) {
                actCdnVideoLayerView7List = new ArrayList<>();
            } else {
                actCdnVideoLayerView7List.clear();
            }
            ILogger.e("解析CDN SEI：" + info);
            if (TextUtils.isEmpty(info)) {
                ILogger.e("sei 信息为空...");
                return;
            }

            CdnSei cdnSei = JSONObject.parseObject(info, CdnSei.class);

            // A liveStatus of -1 reports stream end, but parsing continues, so seats in the same
            // SEI are still applied; the debug toast shows even when no listener is set.
            if (cdnSei.getLiveStatus() == -1) {
                if (ILogger.DEBUG) {
                    Tools.showToast("主播端停止推流...");
                }
                if (listener != null) {
                    listener.onCdnStreamPullComplete();
                }
            }

            // A null or empty seat list returns before unbindUserInfo, so the layers keep their
            // previous users.
            if (cdnSei.getPosList() == null || cdnSei.getPosList().isEmpty()) return;
            ILogger.e("Received cdn sei :" + cdnSei.toString());
            for (CdnSei.Pos pos : cdnSei.getPosList()) {
                bindUserInfo(cdnSei.getRoomId(), pos);
            }
            unbindUserInfo();
            ILogger.e("解析CDN SEI完成！");
        } catch (JSONException e) {
            ILogger.e("SEI信息解析失败：" + e.getMessage());
        }
    }

    /**
     * Searches in order for the layer whose position equals the seat's, then fills and records the
     * first match. A position outside 0 to 6 matches no layer, and the seat is skipped. Two seats
     * with the same position land on one layer, and the later seat wins.
     */
    private void bindUserInfo(long roomId, CdnSei.Pos pos) {
        final int posIndex = pos.getPosition();
        for (int i = 0; i < cdnVideoLayerView7List.size(); i++) {
            final VideoLayerView videoLayerView = cdnVideoLayerView7List.get(i);
            if (posIndex == videoLayerView.getPosition()) {
                videoLayerView.initRemoteUserInfo(roomId, pos);
                actCdnVideoLayerView7List.add(videoLayerView);
                ILogger.e("CDN -> 嘉宾信息：" + pos.toString());
                break;
            }
        }
    }

    /**
     * Runs only when at least one seat found a layer, so an SEI whose positions all miss clears
     * nothing. The clone is a shallow copy, so removing the active layers from it leaves the
     * master list intact. Of the remaining layers, only those still holding a Pos are cleared.
     */
    private void unbindUserInfo() {
        if (actCdnVideoLayerView7List != null && !actCdnVideoLayerView7List.isEmpty()) {
            @SuppressWarnings("unchecked")
            final ArrayList<VideoLayerView> videoLayerViewList = (ArrayList<VideoLayerView>) cdnVideoLayerView7List.clone();
            videoLayerViewList.removeAll(actCdnVideoLayerView7List);
            for (VideoLayerView videoLayerView : videoLayerViewList) {
                if (videoLayerView.getPos() != null) {
                    videoLayerView.cleanRemoteUserInfo();
                }
            }
        }
    }

    /**
     * The list is handed to the adapter unchanged.
     */
    public void setTopFiveGiftRankingData(List<Adore> adoreList) {
        dating7GiftRankingAdapter.setList(adoreList);
    }

    /**
     * Every layer showing userId is updated, not just the first; if no layer matches, nothing
     * happens.
     */
    public void updateLoveRankData(long userId, GetAdoreListResponse response) {
        for (VideoLayerView videoLayerView : cdnVideoLayerView7List) {
            if (videoLayerView.getUserId() == userId) {
                videoLayerView.updateLoveRankData(response);
            }
        }
    }

    /**
     * Returns whatever Pos the position-0 layer currently holds.
     */
    public CdnSei.Pos getMatchmakerInfo() {
        return cdnLayer7Index0.getPos();
    }

    /**
     * onReceivedCdnSeiInfo gets the raw SEI string, and onCdnStreamPullComplete fires for
     * liveStatus -1. onCdnStreamPullFailure carries the player's what code with a fixed message,
     * and onGiftRankUserClick passes the tapped ranker's guid.
     */
    public interface Listener {
        void onReceivedCdnSeiInfo(String sei);

        void onCdnStreamPullComplete();

        void onCdnStreamPullFailure(int what, String message);

        void onCdnStreamPullSuccess();

        void onGiftRankUserClick(long userId);

        void onMoreMenuClick();
    }
}

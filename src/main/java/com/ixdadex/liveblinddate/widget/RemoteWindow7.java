/*
 * Shows seven video seats plus a horizontal gift-ranking strip and a "more" button, and keeps each
 * seat's overlay, video renderer and outgoing layout info in step. Container i and overlay layer i
 * are paired by list index, and that index is also the seat position. Seat 0 is filled by
 * setAnchorInfo with a local preview. The other seats are filled one guest at a time by arrange,
 * which takes the first empty layer, or all at once by setPosList, which maps each received
 * position to a seat and clears every seat it did not mention. getSeiInfo reads the layers back
 * into a VideoCompositingLayout, with per-seat regions and a JSON CdnSei, using the roomId stored
 * by the setters.
 */
package com.ixdadex.liveblinddate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.base.lib.logger.ILogger;
import com.core.lib.MyApplication;
import com.core.lib.http.model.Adore;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.response.GetAdoreListResponse;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.adapter.Dating7GiftRankingAdapter;
import com.ixdadex.liveblinddate.model.CdnSei;
import com.ixdadex.liveblinddate.model.Sei;
import com.ixdadex.liveblinddate.util.DatingHelper;
import com.ixdadex.liveblinddate.util.TTTHelper;
import com.bribetix.expansion.bean.VideoCompositingLayout;
import com.bribetix.wstechapi.model.VideoCanvas;

import java.util.ArrayList;
import java.util.List;

/**
 * 7宫格
 */
public class RemoteWindow7 extends ConstraintLayout {
    @BindView(R.id.fl_index0)
    FrameLayout fl7Index0;
    @BindView(R.id.fl_index1)
    FrameLayout fl7Index1;
    @BindView(R.id.fl_index2)
    FrameLayout fl7Index2;
    @BindView(R.id.fl_index3)
    FrameLayout fl7Index3;
    @BindView(R.id.fl_index4)
    FrameLayout fl7Index4;
    @BindView(R.id.fl_index5)
    FrameLayout fl7Index5;
    @BindView(R.id.fl_index6)
    FrameLayout fl7Index6;
    @BindView(R.id.layer_index0)
    VideoLayerView layer7Index0;
    @BindView(R.id.layer_index1)
    VideoLayerView layer7Index1;
    @BindView(R.id.layer_index2)
    VideoLayerView layer7Index2;
    @BindView(R.id.layer_index3)
    VideoLayerView layer7Index3;
    @BindView(R.id.layer_index4)
    VideoLayerView layer7Index4;
    @BindView(R.id.layer_index5)
    VideoLayerView layer7Index5;
    @BindView(R.id.layer_index6)
    VideoLayerView layer7Index6;
    @BindView(R.id.rv_video_gift_rank)
    RecyclerView rvVideo7GiftRank;
    @BindView(R.id.tv_video_more)
    TextView tvVideo7More;

    private Dating7GiftRankingAdapter giftRankingAdapter;
    /**
     * Layers in seat order 0..6; initView gives each its own index, so getPosition() can be used
     * to index videoContainerList.
     */
    private List<VideoLayerView> layerViewList;
    /**
     * Video containers in the same seat order as layerViewList; each holds at most the one
     * renderer view added by setLocalOrRemoteVideo.
     */
    private List<FrameLayout> videoContainerList;
    //是否存在用户对应的位置
    private List<Integer> layerViewTempList;
    /**
     * Last room id passed to setAnchorInfo or setPosList; getSeiInfo writes it into the CdnSei.
     */
    private long roomId;
    /**
     * May be null; every callback site checks it before calling.
     */
    private Listener listener;

    /**
     * onCurrentUserArranged fires from setLocalOrRemoteVideo when a non-anchor seat turns out to
     * be the logged-in user; onCurrentUserRemovedByHost fires from setPosList when that user's
     * seat is cleared.
     */
    public interface Listener {
        void onGiftRankUserClick(long userId);

        void onMoreMenuClick();

        /**
         * 当前用户被主动上麦回调
         */
        void onCurrentUserArranged();

        /**
         * 当前用户被主动下麦回调
         */
        void onCurrentUserRemovedByHost();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public RemoteWindow7(Context context) {
        this(context, null);
    }

    public RemoteWindow7(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RemoteWindow7(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true makes this view the layout root, so
        // ButterKnife.bind(this) can find the ids; binding must happen before initView, which
        // reads every bound field.
        LayoutInflater.from(context).inflate(R.layout.view_layout_remote_window_7, this, true);
        ButterKnife.bind(this);
        //初始化视图
        initView();
    }

    /**
     * 初始化布局数据
     */
    private void initView() {
        rvVideo7GiftRank.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        giftRankingAdapter = new Dating7GiftRankingAdapter(getContext());
        // A click is forwarded only when the listener, the item bean and its user view are all
        // present; otherwise it is ignored.
        giftRankingAdapter.setOnItemListener((parent, view, bean, position) -> {
            if (null != listener && null != bean && null != bean.getUserView())
                listener.onGiftRankUserClick(bean.getUserView().getGuid());
        });
        tvVideo7More.setOnClickListener(view -> {
            if (null != listener) listener.onMoreMenuClick();
        });
        rvVideo7GiftRank.setAdapter(giftRankingAdapter);

        // Both lists are filled in the same fixed order so that index i pairs fl_index i with
        // layer_index i; every later lookup by position relies on this pairing.
        videoContainerList = new ArrayList<>(7);
        videoContainerList.add(fl7Index0);
        videoContainerList.add(fl7Index1);
        videoContainerList.add(fl7Index2);
        videoContainerList.add(fl7Index3);
        videoContainerList.add(fl7Index4);
        videoContainerList.add(fl7Index5);
        videoContainerList.add(fl7Index6);

        layerViewList = new ArrayList<>(7);
        layerViewList.add(layer7Index0);
        layerViewList.add(layer7Index1);
        layerViewList.add(layer7Index2);
        layerViewList.add(layer7Index3);
        layerViewList.add(layer7Index4);
        layerViewList.add(layer7Index5);
        layerViewList.add(layer7Index6);
        for (int i = 0; i < layerViewList.size(); i++) {
            VideoLayerView layer = layerViewList.get(i);
            layer.init(true);
            layer.setPosition(i);
        }
    }


    /**
     * Refills the candidate list with 0..6, so every seat starts as a cleanup candidate for the
     * current setPosList pass.
     */
    private void resetLayerViewList() {
        if (null == layerViewTempList) {
            layerViewTempList = new ArrayList<>(7);
        }
        layerViewTempList.clear();
        for (int i = 0; i < 7; i++) {
            layerViewTempList.add(i);
        }
    }

    /**
     * One listener instance is shared by all seven layers.
     */
    public void setVideoLayerListener(VideoLayerListener videoLayerListener) {
        layer7Index0.setVideoLayerListener(videoLayerListener);
        layer7Index1.setVideoLayerListener(videoLayerListener);
        layer7Index2.setVideoLayerListener(videoLayerListener);
        layer7Index3.setVideoLayerListener(videoLayerListener);
        layer7Index4.setVideoLayerListener(videoLayerListener);
        layer7Index5.setVideoLayerListener(videoLayerListener);
        layer7Index6.setVideoLayerListener(videoLayerListener);
    }

    public void setTopFiveGiftRankingData(List<Adore> list) {
        giftRankingAdapter.setList(list);
    }

    /**
     * 设置红娘信息
     */
    public void setAnchorInfo(long videoRoomId, UserDetail anchorUserDetail) {
        ILogger.e("setAnchorInfo | roomId:" + videoRoomId + " | anchorUserDetail:" + anchorUserDetail);
        // A null detail or user base returns before roomId is stored. Type 1 in the call below
        // always selects a local preview for seat 0.
        if (null == anchorUserDetail || null == anchorUserDetail.getUserBase()) return;
        roomId = videoRoomId;
        layer7Index0.initAnchorUserInfo(videoRoomId, anchorUserDetail);
        setLocalOrRemoteVideo(anchorUserDetail.getUserBase().getGuid(), 1, fl7Index0);
    }

    /**
     * 安排用户上麦
     */
    public void arrange(long roomId, UserDetail userDetail) {
        // getVacancyPosition returns -1 when this guid is already seated or every layer is
        // occupied; in both cases nothing changes.
        int pos = getVacancyPosition(userDetail.getUserBase().getGuid());
        if (-1 == pos) return;
        VideoLayerView videoLayerView = layerViewList.get(pos);
        videoLayerView.initRemoteUserInfo(roomId, userDetail);
        FrameLayout fl = videoContainerList.get(pos);
        fl.removeAllViews();
        setLocalOrRemoteVideo(userDetail.getUserBase().getGuid(), 2, fl);
        ILogger.e("arrange | userId:" + userDetail.getUserBase().getGuid() + " | 安排成功...");
    }

    /**
     * Checks for duplicates over all seats first, so a guest already in seat 5 is not placed again
     * into an earlier empty seat. Otherwise it returns the first layer in seat order with no user
     * info. For example, seats 0–2 filled and 3 empty give 3. Seat 0 counts too if its layer is
     * empty.
     */
    private int getVacancyPosition(long guid) {
        for (VideoLayerView v : layerViewList) {
            if (v.isUserInfoNotEmpty() && v.getUserId() == guid) {
                return -1;
            }
        }
        int pos = -1;
        for (VideoLayerView v : layerViewList) {
            if (!v.isUserInfoNotEmpty()) {
                pos = v.getPosition();
                break;
            }
        }
        return pos;
    }

    /**
     * Treats posList as the full seat state. A null or empty list returns before any cleanup, so
     * all seats stay as they were. Entries that matchRegion7 cannot map (-1) or that map outside
     * 0..6 are skipped. A seat reached only by skipped entries is therefore cleared afterwards.
     */
    public void setPosList(long videoRoomId, List<Sei.Pos> posList) {
        if (ILogger.DEBUG)
            ILogger.e("setPosList | roomId:" + videoRoomId + " | posSize:" + (null == posList ? 0 : posList.size()));
        roomId = videoRoomId;
        if (null == posList || posList.isEmpty()) return;
        resetLayerViewList();
        List<Integer> posTempList = new ArrayList<>();
        for (Sei.Pos pos : posList) {
            ILogger.e("嘉宾位置信息：" + pos.toString());
            int position = DatingHelper.getInstance().matchRegion7(pos);
            if (-1 == position) {
                ILogger.e("嘉宾坐标信息解析失败>>>忽略！");
                continue;
            }
            ILogger.e("setPosList | position:" + position + " | pos:" + pos.toString());
            if (null == layerViewTempList || position >= layerViewTempList.size())
                continue;
            VideoLayerView videoLayerView = layerViewList.get(position);
            if (null == videoLayerView) continue;
            // Records the seat as present in this update so the cleanup loop below leaves it
            // alone.
            posTempList.add(videoLayerView.getPosition());
            // Read before initRemoteUserInfo, which may switch the seat to the new guest.
            long shownUserId = videoLayerView.getUserId();
            videoLayerView.initRemoteUserInfo(videoRoomId, pos);
            FrameLayout fl = videoContainerList.get(position);
            // A renderer is created for an empty container or when the seat showed another guest,
            // so a seat already showing this guest's video keeps its view across repeated updates.
            if (0 == fl.getChildCount() || (0 != shownUserId && shownUserId != Long.parseLong(pos.getId())))
                setLocalOrRemoteVideo(Long.parseLong(pos.getId()), 2, fl);
        }

        //本次位置信息中未出现的位置，清理其嘉宾信息及视频
        if (null == layerViewTempList || layerViewTempList.isEmpty()) return;
        // Seat 0 gets no special case: if no entry maps to it, it is cleared like any other seat.
        for (Integer p : layerViewTempList) {
            if (posTempList.contains(p)) continue;
            VideoLayerView v = layerViewList.get(p);
            long userId = v.getUserId();
            // The current-user check runs only when a listener is set, and the callback fires
            // before the seat's info and video are removed.
            if (null != listener) {
                UserDetail currentUser = MyApplication.getInstance().getCurrentUser();
                if (null != currentUser && null != currentUser.getUserBase() && userId == currentUser.getUserBase().getGuid()) {
                    listener.onCurrentUserRemovedByHost();//当前用户被主动下麦
                    ILogger.e("当前用户被红娘踢下麦...");
                }
            }
            v.cleanRemoteUserInfo();
            videoContainerList.get(p).removeAllViews();
            ILogger.e("移除嘉宾信息及视频 | position:" + p);
        }
    }

    /**
     * type 1 always sets up a local preview. Any other type sets up a local preview when userId is
     * the logged-in user, and notifies the listener of that, or remote video otherwise. Video is
     * enabled and a fresh SurfaceView is created on every call, before this choice.
     */
    private void setLocalOrRemoteVideo(long userId, int type, FrameLayout fl) {
        ILogger.e("setLocalOrRemoteVideo | userId:" + userId + " | role:" + type);
        TTTHelper.getInstance().enableVideo();
        SurfaceView view = TTTHelper.getInstance().createRendererView(getContext());
        VideoCanvas videoCanvas = new VideoCanvas(userId, 160102, view);
        if (1 == type) {
            TTTHelper.getInstance().setupLocalVideo(videoCanvas, 1);
            ILogger.e("当前主播上麦展示本地预览...");
        } else if (isCurrentUser(userId)) {
            TTTHelper.getInstance().setupLocalVideo(videoCanvas, 1);
            if (null != listener) listener.onCurrentUserArranged();
            ILogger.e("当前用户上麦展示本地预览...");
        } else {
            TTTHelper.getInstance().setupRemoteVideo(videoCanvas);
            ILogger.e("远端用户上麦展示远端视频...");
        }
        // Drops any earlier renderer so the container holds only the view just bound to this
        // canvas.
        fl.removeAllViews();
        fl.addView(view);
        ILogger.e("添加嘉宾信息及视频 | userId:" + userId);
    }

    private boolean isCurrentUser(long userId) {
        UserDetail currentUser = MyApplication.getInstance().getCurrentUser();
        // False when no user is logged in or the user has no base info.
        return null != currentUser && null != currentUser.getUserBase() && currentUser.getUserBase().getGuid() == userId;
    }

    public void updateMicrophoneStatus(long userId, boolean isMute) {
        // An unknown userId leaves all seats unchanged; only the log line runs.
        VideoLayerView videoLayerView = getVideoLayerViewByUserId(userId);
        if (null != videoLayerView) videoLayerView.updateMicrophoneStatus(isMute);
        ILogger.e("updateMicrophoneStatus | userId:" + userId + " | mute:" + isMute);
    }

    /**
     * 用户下麦
     */
    public void removeUser(long userId) {
        VideoLayerView videoLayerView = getVideoLayerViewByUserId(userId);
        if (null != videoLayerView) {
            // The layer's own position selects its container, relying on the seat-index pairing
            // set up in initView.
            FrameLayout fl = videoContainerList.get(videoLayerView.getPosition());
            fl.removeAllViews();
            videoLayerView.cleanRemoteUserInfo();
            ILogger.e("removeUser | userId:" + userId + " | 下麦成功...");
        }
    }

    /**
     * 按位置下麦
     */
    public void removeUser(int position, long guid) {
        // Only the upper bound is checked here. The container at position is cleared, but the info
        // cleared belongs to whichever layer holds guid, which can be a different seat.
        if (position >= videoContainerList.size() || null == videoContainerList.get(position))
            return;
        FrameLayout fl = videoContainerList.get(position);
        fl.removeAllViews();
        VideoLayerView videoLayerView = getVideoLayerViewByUserId(guid);
        if (null != videoLayerView) {
            videoLayerView.cleanRemoteUserInfo();
            ILogger.e("removeUser | userId:" + guid + " | 下麦成功...");
        }
    }

    /**
     * 更新爱慕榜
     *
     * @param response 更新数据
     */
    public void updateLoveRankData(long userId, GetAdoreListResponse response) {
        // No effect when no layer holds userId.
        if (null != layerViewList && !layerViewList.isEmpty()) {
            VideoLayerView layerView = getVideoLayerViewByUserId(userId);
            if (null != layerView) layerView.updateLoveRankData(response);
        }
    }

    /**
     * 仅生成标准7宫格的SEI信息
     */
    public VideoCompositingLayout getSeiInfo(VideoCompositingLayout vcl, boolean withMatchmaker) {
        // Walks all seven layers in seat order. An occupied seat adds its pos to the list and gets
        // a region from DatingHelper for its index; an empty seat gets a null region. So
        // vcl.regions needs at least seven slots. The vcl passed in is changed in place and
        // returned.
        CdnSei cdnSei = new CdnSei(withMatchmaker ? -1 : 0);
        List<CdnSei.Pos> posList = new ArrayList<>();
        for (int i = 0; i < layerViewList.size(); i++) {
            VideoLayerView view = layerViewList.get(i);
            CdnSei.Pos pos = view.getPos();
            if (null != pos) {
                ILogger.e("getSeiInfo | 当前嘉宾信息：" + pos.toString());
                posList.add(pos);
            }
            vcl.regions[i] = null == pos ? null : DatingHelper.getInstance().getRegion7ByIndex(pos.getUserId(), view.getPosition());
        }
        cdnSei.setRoomId(roomId);
        cdnSei.setVideoCount(7);
        cdnSei.setPosList(posList);
        vcl.mExtInfos = JSONObject.toJSONString(cdnSei);
        ILogger.e("getSeiInfo | cdnSei:" + vcl.mExtInfos + "\n | VideoCompositingLayout:" + vcl.toString());
        return vcl;
    }

    public VideoCompositingLayout getSeiInfo(VideoCompositingLayout vcl) {
        // Same as getSeiInfo(vcl, false).
        return getSeiInfo(vcl, false);
    }

    public CdnSei.Pos getMatchmakerInfo() {
        // Seat 0's pos, or null when that seat is empty.
        return layer7Index0.getPos();
    }

    public void clean() {
        // Clears all seven seats, including seat 0; roomId and the gift ranking list are left as
        // they are.
        for (FrameLayout fl : videoContainerList) fl.removeAllViews();
        for (VideoLayerView v : layerViewList) v.cleanRemoteUserInfo();
        ILogger.e("clean...");
    }

    /**
     * 移除视频封面
     */
    public void hideVideoCover(long userId) {
        VideoLayerView videoLayerView = getVideoLayerViewByUserId(userId);
        if (null != videoLayerView) {
            videoLayerView.hideVideoCover();
            ILogger.e("hideVideoCover | position:" + videoLayerView.getPosition() + " | userId:" + videoLayerView.getUserId() + " 视频第一帧解析成功...");
        }
    }

    /**
     * Linear scan in seat order that returns the first layer whose user id matches, or null when
     * none does.
     */
    private VideoLayerView getVideoLayerViewByUserId(long userId) {
        VideoLayerView videoLayerView = null;
        for (VideoLayerView layer : layerViewList) {
            if (layer.getUserId() == userId) {
                videoLayerView = layer;
                break;
            }
        }
        return videoLayerView;
    }
}

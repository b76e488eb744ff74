/*
 * Overlay on a remote user's video that shows that user's avatar, name, description, mute state,
 * host label, a top-three admirer rank and an action button, and turns taps into listener
 * callbacks. initRemoteUserInfo stores the user in pos, fills the views and starts network
 * requests for the relationship status and the admirer list. Replies are applied only while pos
 * still holds the same user id, checked through isTheSameUser, so cleanRemoteUserInfo, which nulls
 * pos, makes pending replies drop. onClick does nothing until a listener is set and pos is
 * non-null, and the action button's callback is chosen by the label text that the status requests
 * wrote.
 */
package com.ixdadex.liveblinddate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.logger.ILogger;
import com.base.lib.util.ImgUtils;
import com.core.lib.http.model.Adore;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.request.FriendShipRequest;
import com.core.lib.http.model.request.GetAdoreListRequest;
import com.core.lib.http.model.request.GetFollowStatusRequest;
import com.core.lib.http.model.response.FriendShipResponse;
import com.core.lib.http.model.response.GetAdoreListResponse;
import com.core.lib.http.repository.ContactRepository;
import com.core.lib.http.repository.TradeRepository;
import com.core.lib.util.Tools;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.constant.PluginConstant;
import com.ixdadex.liveblinddate.model.CdnSei;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.qihoo360.replugin.RePlugin;

import java.util.ArrayList;
import java.util.List;

/**
 * CDN视频控件
 */
public class CDNVideoLayerView extends ConstraintLayout {

    @BindView(R.id.iv_cdn_label_matchmaker)
    ImageView ivCDNLabelMatchmaker;
    @BindView(R.id.ctl_cdn_love_rank)
    ConstraintLayout ctlCDNLoveRank;
    @BindView(R.id.civ_cdn_love_rank_no1)
    CircleImageView civCDNLoveRankNo1;
    @BindView(R.id.civ_cdn_love_rank_no2)
    CircleImageView civCDNLoveRankNo2;
    @BindView(R.id.civ_cdn_love_rank_no3)
    CircleImageView civCDNLoveRankNo3;
    @BindView(R.id.ll_cdn_right_gift)
    LinearLayout llCDNRightGift;
    @BindView(R.id.ctl_cdn_bottom)
    ConstraintLayout ctlCDNBottom;
    @BindView(R.id.civ_cdn_avatar)
    CircleImageView civCDNAvatar;
    @BindView(R.id.tv_cdn_nickname)
    TextView tvCDNNickname;
    @BindView(R.id.tv_cdn_desc)
    TextView tvCDNDesc;
    @BindView(R.id.iv_cdn_mute)
    ImageView ivCDNMute;
    @BindView(R.id.tv_cdn_add_buddy_or_chat)
    TextView tvCDNAddBuddy;
    @BindView(R.id.cgv_cdn_rose)
    ComboGiftView comboGiftView;

    /**
     * Callbacks to the host for each tap; every call carries the shown user's id taken from pos.
     */
    public interface CDNVideoLayerListener {
        void onShowUserDetailClick(long uid);

        void onAddBuddyClick(long uid);

        void onFollowClick(long uid);

        void onChatClick(long uid, String name, String headImg);

        void onLoveRankClick(String title, long uid);

        /**
         * giftId and giftImg may be null; the root or gift frame tap passes a null giftId with
         * count 1, while the combo rose view passes its own gift id and count.
         */
        void onGiveGiftClick(long uid, @Nullable String giftId, int giftCount, String giftName, @Nullable String giftImg);
    }

    /**
     * Set by the host. While null, onClick ignores taps, but the combo gift lambda checks it at
     * tap time, so setting it later still works there.
     */
    private CDNVideoLayerListener cdnVideoLayerListener;

    /**
     * User currently shown; null means the layer is empty. Its user id decides whether async
     * replies are applied.
     */
    private CdnSei.Pos pos;

    public void setCdnVideoLayerListener(CDNVideoLayerListener cdnVideoLayerListener) {
        this.cdnVideoLayerListener = cdnVideoLayerListener;
    }

    public CDNVideoLayerView(Context context) {
        this(context, null);
    }

    public CDNVideoLayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CDNVideoLayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_layout_cdn_video_layer, this, true);
        // Binding must come before cleanRemoteUserInfo, which touches the bound views; the layer
        // thus starts hidden with no user.
        ButterKnife.bind(this);

        cleanRemoteUserInfo();
    }

    @OnClick({R.id.ctl_cdn_love_rank, R.id.ctl_cdn_root, R.id.ll_cdn_user_info, R.id.civ_cdn_avatar, R.id.fl_cdn_gift, R.id.tv_cdn_add_buddy_or_chat})
    public void onClick(View v) {
        // Taps before a user is shown or before a listener is set are dropped.
        if (cdnVideoLayerListener == null || pos == null) return;
        switch (v.getId()) {
            case R.id.ctl_cdn_love_rank:
                String title = ResHelper.format(R.string.dating_love_rank_title_format1, pos.getNickname());
                cdnVideoLayerListener.onLoveRankClick(title, pos.getUserId());
                break;
            case R.id.civ_cdn_avatar:
            case R.id.ll_cdn_user_info:
                cdnVideoLayerListener.onShowUserDetailClick(pos.getUserId());
                break;
            case R.id.ctl_cdn_root:
            // Tapping anywhere on the root also opens gifting, with a default count of 1 and no
            // gift chosen.
            case R.id.fl_cdn_gift:
                cdnVideoLayerListener.onGiveGiftClick(pos.getUserId(), null, 1, pos.getNickname(), pos.getAvatar());
                break;
            case R.id.tv_cdn_add_buddy_or_chat:
                // The action is picked by comparing the button's current label to the three
                // strings written by updateRelationshipStatus and refreshFriendRelationship; a
                // label matching none of them, such as before any reply, does nothing.
                if (ResHelper.getString(R.string.dating_add_buddy).equals(tvCDNAddBuddy.getText().toString())) {
                    cdnVideoLayerListener.onAddBuddyClick(pos.getUserId());
                } else if (ResHelper.getString(R.string.dating_send_message).equals(tvCDNAddBuddy.getText().toString())) {
                    cdnVideoLayerListener.onChatClick(pos.getUserId(), pos.getNickname(), pos.getAvatar());
                } else if (ResHelper.getString(R.string.dating_follow).equals(tvCDNAddBuddy.getText().toString())) {
                    cdnVideoLayerListener.onFollowClick(pos.getUserId());
                }
                break;
        }
    }

    /**
     * 初始化远端用户信息
     *
     * @param uid      当前用户uid [如果用户与之前一样，则更新用户麦克风状态即可]
     * @param pos      用户相关信息
     * @param isAnchor 是否主播
     */
    public void initRemoteUserInfo(long uid, @Nullable CdnSei.Pos pos, boolean isAnchor) {
        // For an anchor with no pos the current display is kept as it is; for a guest the layer
        // is cleared.
        if (pos == null && isAnchor) return;
        if (pos == null) {
            cleanRemoteUserInfo();
            return;
        }

        // Same user again: only the mute icon is refreshed, so nickname, avatar, label and
        // requests are not redone; a different user id falls through to a full refresh.
        if (this.pos != null && pos != null && this.pos.getUserId() == pos.getUserId()) {
            ivCDNMute.setSelected(pos.isMute());
            ILogger.e("initRemoteUserInfo -> is the same as user, update microPhoneStatus status, return...");
            return;
        }

        this.pos = pos;

        ILogger.e("CDNVideoLayerView initRemoteUserInfo | isAnchor" + isAnchor + " | pos -> " + pos.toString());

        // The rank stays hidden until fetchLoveRankData returns a non-empty list for this user.
        ctlCDNLoveRank.setVisibility(GONE);

        llCDNRightGift.setVisibility(VISIBLE);
        ctlCDNBottom.setVisibility(VISIBLE);
        // Guests get an age, height and city line; anchors do not.
        tvCDNDesc.setVisibility(isAnchor ? GONE : VISIBLE);

        tvCDNAddBuddy.setVisibility(VISIBLE);
        ivCDNMute.setVisibility(VISIBLE);

        ImgUtils.load(RePlugin.getPluginContext(), this.pos.getAvatar(), 0, civCDNAvatar);

        tvCDNNickname.setText(this.pos.getNickname());
        tvCDNDesc.setText(ResHelper.format(R.string.dating_room_guest_desc, this.pos.getAge(), this.pos.getHeight(), this.pos.getCity()));

        // Runs after this.pos is set because the request takes the user id and the anchor flag
        // from pos.
        updateRelationshipStatus();

        // uid is the id passed in by the caller and anchorUid is the shown user; the reply is kept
        // only if the shown user is still the same.
        fetchLoveRankData(uid, pos.getUserId());

        comboGiftView.setParams(R.drawable.ic_rose, this.pos.getUserId(), PluginConstant.GIFT_ID_ROSE);
        // The lambda uses the pos passed to this call, not the field, so it keeps reporting this
        // user until the next full refresh replaces the listener.
        comboGiftView.setOnClickListener((toUserId, giftId, giftCount) -> {
            if (cdnVideoLayerListener != null) {
                cdnVideoLayerListener.onGiveGiftClick(pos.getUserId(), giftId, giftCount, pos.getNickname(), pos.getAvatar());
            }
        });

        //设置麦克风状态
        ivCDNMute.setSelected(pos.isMute());
        ivCDNLabelMatchmaker.setVisibility(isAnchor ? VISIBLE : GONE);
        if (isAnchor) {
            // A result of 0 means no label image for this sex and host type, and the view keeps
            // whatever image it had.
            int resId = ResHelper.getHostLevelRoomLabel(pos.getSex(), pos.getHostType());
            if (resId != 0) {
                ivCDNLabelMatchmaker.setImageResource(resId);
            }
        }
    }

    /**
     * Chooses the action button label in two stages. For anchors, per pos.isAnchor and not the
     * flag given to initRemoteUserInfo, the follow status is read first: 0 shows the follow label
     * with its icon, 1 goes on to the friendship query, any other value leaves the label as it is,
     * and an error also falls back to the friendship query. Non-anchors go straight to the
     * friendship query.
     */
    public void updateRelationshipStatus() {
        if (pos == null) return;
        if (pos.isAnchor()) {
            ContactRepository.getInstance().getFollowStatus(new GetFollowStatusRequest(String.valueOf(pos.getUserId())), new ApiObserver<Integer>() {
                @Override
                public void onNext(Integer state) {
                    if (state == 0) {//0:未关注 | 1:已关注
                        tvCDNAddBuddy.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_follow, 0, 0, 0);
                        tvCDNAddBuddy.setText(ResHelper.getString(R.string.dating_follow));
                    } else if (state == 1 && pos != null) {
                        refreshFriendRelationship(pos.getUserId());
                    }
                }

                @Override
                protected void onErrorResolved(Throwable e, String errorMsg) {
                    if (pos != null) refreshFriendRelationship(pos.getUserId());
                }
            });
        } else {
            if (pos == null) return;
            refreshFriendRelationship(pos.getUserId());
        }
    }

    /**
     * 查询好友关系
     */
    public void refreshFriendRelationship(long uid) {
        // Friendship state 1 shows the add-friend label and any other state shows the send-message
        // label; both clear the follow icon that updateRelationshipStatus may have set. Example:
        // state 0 gives send-message, so a later tap calls onChatClick.
        ContactRepository.getInstance().friendShip(new FriendShipRequest(String.valueOf(uid)), new ApiObserver<FriendShipResponse>() {
            @Override
            public void onNext(FriendShipResponse friendShipResponse) {
                // A reply for a user no longer shown is dropped.
                if (!isTheSameUser(uid)) return;
                int state = friendShipResponse.getState();
                tvCDNAddBuddy.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvCDNAddBuddy.setText(ResHelper.getString(state == 1 ? R.string.dating_add_buddy : R.string.dating_send_message));
                ILogger.e("获取好友关系： " + uid + " -> " + state);
            }

            @Override
            protected void onErrorResolved(Throwable e, String errorMsg) {
                if (!isTheSameUser(uid)) return;
                // A toast appears only when filterError accepts the error; the label falls back to
                // add-friend either way.
                if (ApiResponse.ApiResponseError.filterError(e, errorMsg)) {
                    Tools.showToast(errorMsg);
                }
                tvCDNAddBuddy.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                tvCDNAddBuddy.setText(ResHelper.getString(R.string.dating_add_buddy));
                ILogger.e("获取好友关系失败：" + e.getMessage());
            }
        });
    }

    /**
     * 清理当前远端用户信息
     */
    public void cleanRemoteUserInfo() {
        // Only containers are hidden; rank avatars become INVISIBLE rather than GONE, keeping
        // their layout space, and lose their images so the next user shown after a clear starts
        // with empty slots.
        ctlCDNLoveRank.setVisibility(GONE);

        llCDNRightGift.setVisibility(GONE);
        ctlCDNBottom.setVisibility(GONE);
        ivCDNMute.setVisibility(GONE);

        civCDNLoveRankNo1.setVisibility(INVISIBLE);
        civCDNLoveRankNo2.setVisibility(INVISIBLE);
        civCDNLoveRankNo3.setVisibility(INVISIBLE);

        civCDNLoveRankNo1.setImageResource(0);
        civCDNLoveRankNo2.setImageResource(0);
        civCDNLoveRankNo3.setImageResource(0);

        // Nulling pos makes isTheSameUser false, so in-flight replies are dropped, and onClick
        // ignores taps.
        pos = null;
    }

    /**
     * 获取用户爱慕榜数据
     */
    private void fetchLoveRankData(long uid, long anchorUid) {
        // Errors are only logged, and only when ILogger.DEBUG is set; the rank then stays hidden.
        TradeRepository.getInstance().getAdoreList(new GetAdoreListRequest(uid, anchorUid), new ApiObserver<GetAdoreListResponse>() {
            @Override
            public void onNext(GetAdoreListResponse adoreListResponse) {
                ArrayList<Adore> adores = adoreListResponse.getAdoreList();

                // A reply for a user no longer shown is dropped.
                if (isTheSameUser(anchorUid)) setLoveRankData(adores);
            }

            @Override
            protected void onErrorResolved(Throwable e, String errorMsg) {
                if (ILogger.DEBUG) {
                    ILogger.e("获取用户[" + anchorUid + "]爱慕榜失败：" + e.getMessage());
                }
            }
        });
    }

    /**
     * 设置爱慕榜数据
     */
    public void setLoveRankData(List<Adore> adores) {
        // A null or empty list returns early and leaves the rank as it was; otherwise the
        // container is shown.
        if (adores == null || adores.isEmpty()) return;

        ctlCDNLoveRank.setVisibility(VISIBLE);

        BaseUserView baseUserView = null;
        // Only indices 0 to 2 fill the three slots; a list of five shows the first three and skips
        // the rest, while a list of two fills slots one and two.
        for (int i = 0; i < adores.size(); i++) {
            baseUserView = adores.get(i).getUserView();
            if (i == 0) {
                civCDNLoveRankNo1.setVisibility(VISIBLE);
                ImgUtils.load(RePlugin.getPluginContext(), baseUserView.getIconUrlMininum(), 0, civCDNLoveRankNo1);
            } else if (i == 1) {
                civCDNLoveRankNo2.setVisibility(VISIBLE);
                ImgUtils.load(RePlugin.getPluginContext(), baseUserView.getIconUrlMininum(), 0, civCDNLoveRankNo2);
            } else if (i == 2) {
                civCDNLoveRankNo3.setVisibility(VISIBLE);
                ImgUtils.load(RePlugin.getPluginContext(), baseUserView.getIconUrlMininum(), 0, civCDNLoveRankNo3);
            }
        }
    }

    /**
     * 是否同一用户
     */
    public boolean isTheSameUser(long userId) {
        return (pos != null && pos.getUserId() == userId);
    }

    /**
     * True once initRemoteUserInfo has stored a user and until cleanRemoteUserInfo runs.
     */
    public boolean isUserInfoNotEmpty() {
        return pos != null;
    }
}

/*
 * Shows one seat of a video room, either as an empty placeholder or as a user with nickname,
 * index, microphone, rose button, kick button, avatar cover and top three admirers. The seat's
 * user is held in mCdnSeiPos: cleanRemoteUserInfo empties it, and the initRemoteUserInfo overloads
 * fill it. The UserDetail and anchor variants convert their input to a CdnSei.Pos directly, while
 * the Sei.Pos variant first fetches the user by id. Filling a seat starts an asynchronous
 * admirer-list request whose reply applies only to the same user. Taps become VideoLayerListener
 * calls, and isChannelUse, set by init, decides whether the placeholder and the avatar cover
 * appear.
 */
package com.ixdadex.liveblinddate.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.logger.ILogger;
import com.base.lib.util.ImgUtils;
import com.core.lib.MyApplication;
import com.core.lib.http.model.Adore;
import com.core.lib.http.model.BaseUserView;
import com.core.lib.http.model.UserDetail;
import com.core.lib.http.model.request.GetAdoreListRequest;
import com.core.lib.http.model.request.InfoRequest;
import com.core.lib.http.model.response.GetAdoreListResponse;
import com.core.lib.http.repository.RecommendRepository;
import com.core.lib.http.repository.TradeRepository;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.constant.PluginConstant;
import com.ixdadex.liveblinddate.model.CdnSei;
import com.ixdadex.liveblinddate.model.Sei;
import com.ixdadex.liveblinddate.util.DatingHelper;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.qihoo360.replugin.RePlugin;

import java.util.ArrayList;

public class VideoLayerView extends ConstraintLayout {

  @BindView(R.id.fl_vacancy)
  FrameLayout flVacancy;
  @BindView(R.id.iv_video_cover)
  ImageView ivVideoCover;
  @BindView(R.id.tv_received_rose_count)
  TextView tvReceivedRoseCount;
  @BindView(R.id.ctl_love_rank)
  ConstraintLayout ctlLoveRank;
  @BindView(R.id.ctl_bottom)
  ConstraintLayout ctlBottom;
  @BindView(R.id.civ_love_rank_no1)
  CircleImageView civLoveRankNo1;
  @BindView(R.id.civ_love_rank_no2)
  CircleImageView civLoveRankNo2;
  @BindView(R.id.civ_love_rank_no3)
  CircleImageView civLoveRankNo3;
  @BindView(R.id.cgv_rose_gift)
  ComboGiftView comboGiftView;
  @BindView(R.id.fl_microphone)
  FrameLayout flMicrophone;
  @BindView(R.id.iv_microphone)
  ImageView ivMicrophone;
  @BindView(R.id.tv_index)
  TextView tvIndex;
  @BindView(R.id.fl_kicked_guest)
  FrameLayout flKickedGuest;
  @BindView(R.id.tv_nickname)
  TextView tvNickname;
  @BindView(R.id.iv_label_matchmaker)
  ImageView ivLabelMatchmaker;
  @BindView(R.id.tv_position)
  TextView tvPosition;

  /**
   * Holds the user now in this seat, or null when the seat is empty. getUserId, onClick and the
   * same-user checks all read it.
   */
  private CdnSei.Pos mCdnSeiPos;
  //是否是管理员
  private boolean hasAnchorPermissions;
  /**
   * Set only by init. When true, an empty seat shows flVacancy, and another user's seat shows that
   * user's avatar over the video.
   */
  private boolean isChannelUse;
  /**
   * Seat index from setPosition. It is copied into the Pos built by the UserDetail overload and
   * passed to onRemoveGuest.
   */
  private int position;

  private VideoLayerListener videoLayerListener;

  public void setVideoLayerListener(VideoLayerListener videoLayerListener) {
    this.videoLayerListener = videoLayerListener;
  }

  public VideoLayerView(Context context) {
    this(context, null);
  }

  public VideoLayerView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public VideoLayerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // The layout is attached to this view. bind must follow the inflation, and cleanRemoteUserInfo
    // must follow bind because it touches bound views. isChannelUse is still false at this point,
    // so the placeholder starts hidden.
    LayoutInflater.from(context).inflate(R.layout.view_layout_video_layer, this, true);
    ButterKnife.bind(this);
    cleanRemoteUserInfo();
  }

  /**
   * Changes only the placeholder right away; the avatar cover follows the new mode the next time a
   * user fills the seat.
   */
  public void init(boolean isChannelUse) {
    this.isChannelUse = isChannelUse;
    if (isChannelUse) {
      flVacancy.setVisibility(VISIBLE);
    } else {
      flVacancy.setVisibility(GONE);
    }
  }

  @OnClick({
      R.id.ctl_root,
      R.id.ctl_love_rank,
      R.id.ctl_bottom,
      R.id.fl_kicked_guest,
      R.id.fl_microphone
  })
  public void onClick(View v) {
    if (videoLayerListener == null) {
      return;
    }

    // With no user in the seat, every tap becomes an invite request, including taps on the
    // microphone and kick buttons.
    if (mCdnSeiPos == null) {
      videoLayerListener.onInviteUserClick();
      return;
    }

    switch (v.getId()) {
      case R.id.ctl_root:
        // A tap on the seat body asks for a gift with no gift id and a count of 1, along with the
        // user's nickname and avatar.
        videoLayerListener.onGiveGiftClick(mCdnSeiPos.getUserId(), null, 1, mCdnSeiPos.getNickname(), mCdnSeiPos.getAvatar());
        break;
      case R.id.ctl_love_rank:
        String title = ResHelper.format(R.string.dating_love_rank_title_format1, mCdnSeiPos.getNickname());
        videoLayerListener.onLoveRankClick(title, mCdnSeiPos.getUserId());
        break;
      case R.id.ctl_bottom:
        videoLayerListener.onShowUserDetailClick(mCdnSeiPos.getUserId());
        break;
      case R.id.fl_kicked_guest:
        // The guest to remove is identified by this view's seat index, not by the position stored
        // in the Pos.
        videoLayerListener.onRemoveGuest(getPosition(), mCdnSeiPos.getUserId());
        break;
      case R.id.fl_microphone:
        // Only a holder of anchor permissions can toggle the microphone. The new selected state
        // becomes the mute flag, so selected means muted, and the listener is told the result.
        if (hasAnchorPermissions) {
          ivMicrophone.setSelected(!ivMicrophone.isSelected());
          if (mCdnSeiPos != null) {
            mCdnSeiPos.setMute(ivMicrophone.isSelected());
            videoLayerListener.onMicrophoneStatusChanged(mCdnSeiPos.getUserId(), mCdnSeiPos.isMute());
          }
        }
        break;
    }
  }

  public void setPosition(int position) {
    this.position = position;
    // Example: setPosition(3) writes "3" into tvIndex and tvPosition but does not make tvIndex
    // visible. setPosition(0) only hides tvIndex and leaves tvPosition as it was.
    if (position != 0) {
      tvIndex.setText(String.valueOf(position));
      tvPosition.setText(String.valueOf(position));
    } else {
      tvIndex.setVisibility(View.GONE);
    }
  }

  public int getPosition() {
    return position;
  }

  public void initAnchorUserInfo(long roomId, @Nullable UserDetail userDetail) {
    // This is set even when userDetail is null. Nothing in this class sets it back to false, and
    // cleanRemoteUserInfo does not reset it either.
    hasAnchorPermissions = true;
    if (userDetail == null) {
      return;
    }
    // The anchor always goes into seat 0 with the anchor flag set, whatever setPosition held. The
    // host type is copied only when host info exists.
    CdnSei.Pos pos = DatingHelper.getInstance().convertUserDetailToCdnSeiPos(userDetail);
    pos.setAnchor(true);
    if (userDetail.getHostInfo() != null) {
      pos.setHostType(userDetail.getHostInfo().getHostType());
    }
    pos.setPosition(0);
    initRemoteUserInfo(roomId, pos);
  }

  /**
   * 通过 userDetail 初始化
   */
  public void initRemoteUserInfo(long roomId, @Nullable UserDetail userDetail) {
    hasAnchorPermissions = true;
    if (userDetail == null) {
      return;
    }

    // Unlike the anchor variant, this one uses the seat index from setPosition and does not copy
    // the host type.
    CdnSei.Pos pos = DatingHelper.getInstance().convertUserDetailToCdnSeiPos(userDetail);
    pos.setAnchor(false);
    pos.setPosition(position);
    initRemoteUserInfo(roomId, pos);
  }

  /**
   * 通过 sei 初始化
   */
  public void initRemoteUserInfo(long roomId, @Nullable Sei.Pos pos) {
    if (pos == null) {
      return;
    }

    ILogger.e("initRemoteUserInfo | from:channel | roomId:" + roomId + " | pos:" + pos.toString());

    if (mCdnSeiPos != null) {
      // The Sei id is a decimal string that is parsed to a long. If it matches the current user,
      // no network request is made.
      if (mCdnSeiPos.getUserId() == Long.parseLong(pos.getId())) {
        ILogger.e("initRemoteUserInfo | 是同一用户，不处理... | userId -> " + pos.getId());
        return;
      }
    }

    //通过用户guid查询用户信息
    RecommendRepository.getInstance().info(new InfoRequest(pos.getId()), new ApiObserver<UserDetail>() {
      @Override
      public void onNext(UserDetail userDetail) {
        // The local position shadows the field. It holds the seat matched from the Sei data, not
        // this view's setPosition index.
        CdnSei.Pos remotePos = DatingHelper.getInstance().convertUserDetailToCdnSeiPos(userDetail);
        // matchRegion7 returns -1 when pos matches no seat, and the seat is then left as it is.
        // Seat 0 is the anchor.
        int position = DatingHelper.getInstance().matchRegion7(pos);
        if (position != -1) {
          remotePos.setAnchor(position == 0);
          remotePos.setPosition(position);
          if (userDetail.getHostInfo() != null) {
            remotePos.setHostType(userDetail.getHostInfo().getHostType());
          }

          // This resolves to the CdnSei.Pos overload, which repeats the same-user check before
          // redrawing the seat.
          initRemoteUserInfo(roomId, remotePos);
          mCdnSeiPos = remotePos;
        }

        ILogger.e("嘉宾信息获取成功：" + userDetail.toString());
      }

      @Override
      protected void onErrorResolved(Throwable e, String msg) {
        ILogger.e("获取嘉宾信息失败：" + msg);
      }
    });
  }

  public void initRemoteUserInfo(long roomId, @Nullable CdnSei.Pos pos) {
    if (pos == null) {
      return;
    }

    if (mCdnSeiPos != null) {
      // For the same user, only the stored Pos and the microphone state are refreshed. The love
      // rank fetch and the rest of the redraw are skipped.
      if (getUserId() == pos.getUserId()) {
        mCdnSeiPos = pos;//更新下云信息，getPos()为最新
        ivMicrophone.setSelected(pos.isMute());
        ILogger.e("initRemoteUserInfo -> is the same as user, only update microphone status, return...\n" + pos.toString());
        return;
      }
    }

    mCdnSeiPos = pos;
    ILogger.e("CDNVideoLayerView initRemoteUserInfo | isAnchor -> " + hasAnchorPermissions
        + " | pos -> " + pos.toString());

    flVacancy.setVisibility(GONE);

    // tvIndex is made visible here, but it is set again below from the anchor flag, and that later
    // call decides.
    tvIndex.setVisibility(VISIBLE);
    comboGiftView.setVisibility(VISIBLE);
    // The rose button is tied to this user's id, and its callback passes on the id, gift id and
    // count that the button reports.
    comboGiftView.setParams(R.drawable.ic_rose, pos.getUserId(), PluginConstant.GIFT_ID_ROSE);
    comboGiftView.setOnClickListener((userId, giftId, count) -> {
      if (videoLayerListener != null) {
        videoLayerListener.onGiveRoseGiftClick(userId, giftId, count);
      }
    });

    flMicrophone.setVisibility(VISIBLE);
    ivMicrophone.setVisibility(VISIBLE);
    ivMicrophone.setSelected(pos.isMute());

    if (hasAnchorPermissions) {
      //房管才能踢出
      flKickedGuest.setVisibility(pos.getPosition() == 0 ? GONE : VISIBLE);
    } else {
      flKickedGuest.setVisibility(GONE);
    }

    tvNickname.setText(pos.getNickname());
    // The rank row stays hidden until the reply from fetchLoveRankData contains at least one
    // admirer.
    ctlLoveRank.setVisibility(GONE);
    ctlBottom.setVisibility(VISIBLE);
    fetchLoveRankData(roomId, pos.getUserId());

    ivLabelMatchmaker.setVisibility(pos.isAnchor() ? VISIBLE : GONE);
    if (pos.isAnchor()) {
      int hostLevelRoomLabel = ResHelper.getHostLevelRoomLabel(pos.getSex(), pos.getHostType());
      // A result of 0 means there is no label resource, and then the image already in
      // ivLabelMatchmaker is kept.
      if (hostLevelRoomLabel != 0) {
        ivLabelMatchmaker.setImageResource(hostLevelRoomLabel);
      }
    }

    tvIndex.setVisibility(pos.isAnchor() ? GONE : VISIBLE);

    // The current user's own seat never shows the cover. Other users get their avatar as a cover
    // only in channel mode.
    if (isCurrentUser(pos.getUserId())) {
      ivVideoCover.setVisibility(GONE);
    } else {
      if (isChannelUse) {
        ivVideoCover.setVisibility(VISIBLE);
        ImgUtils.load(RePlugin.getPluginContext(), pos.getAvatar(), ivVideoCover);
      } else {
        ivVideoCover.setVisibility(GONE);
      }
    }
  }

  private boolean isCurrentUser(long guid) {
    UserDetail user = MyApplication.getInstance().getCurrentUser();
    // If any link in this chain is missing, the result is false instead of a thrown exception.
    return user != null && user.getUserBase() != null && user.getUserBase().getGuid() == guid;
  }

  public void hideVideoCover() {
    ivVideoCover.setVisibility(GONE);
    // Resource 0 clears the drawable, so the old avatar does not reappear if the cover is made
    // visible again.
    ivVideoCover.setImageResource(0);
  }

  /**
   * The admirer avatars become INVISIBLE rather than GONE, so they keep their space in the layout.
   * position and hasAnchorPermissions are left unchanged.
   */
  public void cleanRemoteUserInfo() {
    flVacancy.setVisibility(isChannelUse ? VISIBLE : GONE);
    ivVideoCover.setVisibility(GONE);
    ctlLoveRank.setVisibility(GONE);
    ctlBottom.setVisibility(GONE);
    comboGiftView.setVisibility(GONE);
    flMicrophone.setVisibility(GONE);
    ivMicrophone.setVisibility(GONE);
    flKickedGuest.setVisibility(GONE);
    civLoveRankNo1.setVisibility(INVISIBLE);
    civLoveRankNo2.setVisibility(INVISIBLE);
    civLoveRankNo3.setVisibility(INVISIBLE);
    tvIndex.setVisibility(GONE);

    // Once this is null, getUserId returns 0, so a pending love rank reply for the previous user
    // no longer matches.
    mCdnSeiPos = null;
  }

  private void fetchLoveRankData(long roomId, long userId) {
    TradeRepository.getInstance().getAdoreList(
        new GetAdoreListRequest(roomId, userId),
        new ApiObserver<GetAdoreListResponse>() {
          @Override
          public void onNext(GetAdoreListResponse response) {
            // A reply for a user no longer shown is dropped.
            if (getUserId() == userId) updateLoveRankData(response);
          }

          @Override
          protected void onErrorResolved(Throwable e, String msg) {
            if (ILogger.DEBUG) {
              ILogger.e("获取用户[" + userId + "]爱慕榜失败：" + e.getMessage());
            }
          }
        }
    );
  }

  public void updateLoveRankData(GetAdoreListResponse response) {
    ArrayList<Adore> adoreList = response.getAdoreList();

    // At most three admirers are shown. A shorter list leaves the remaining avatars unchanged, and
    // a null or empty list leaves the row hidden.
    if (adoreList != null && !adoreList.isEmpty()) {
      ctlLoveRank.setVisibility(VISIBLE);

      for (int i = 0; i < adoreList.size(); i++) {
        BaseUserView userView = adoreList.get(i).getUserView();
        if (i == 0) {
          civLoveRankNo1.setVisibility(VISIBLE);
          ImgUtils.load(RePlugin.getPluginContext(), userView.getIconUrlMininum(), 0, civLoveRankNo1);
        } else if (i == 1) {
          civLoveRankNo2.setVisibility(VISIBLE);
          ImgUtils.load(RePlugin.getPluginContext(), userView.getIconUrlMininum(), 0, civLoveRankNo2);
        } else if (i == 2) {
          civLoveRankNo3.setVisibility(VISIBLE);
          ImgUtils.load(RePlugin.getPluginContext(), userView.getIconUrlMininum(), 0, civLoveRankNo3);
        }
      }
    }

    // The received count is written even when the admirer list is empty.
    tvReceivedRoseCount.setText(String.valueOf(response.getReceiveAmount()));
  }

  public boolean isUserInfoNotEmpty() {
    return mCdnSeiPos != null;
  }

  /**
   * Does nothing for an empty seat. Unlike the microphone tap, it does not call the listener.
   */
  public void updateMicrophoneStatus(boolean isMute) {
    if (mCdnSeiPos == null) {
      return;
    }

    mCdnSeiPos.setMute(isMute);
    ivMicrophone.setSelected(isMute);
  }

  public CdnSei.Pos getPos() {
    // Returns the stored object itself, so changes made through it, such as setMute, change this
    // seat's state.
    return mCdnSeiPos;
  }

  public long getUserId() {
    // An empty seat gives 0, the value that the check in fetchLoveRankData compares against.
    return mCdnSeiPos != null ? mCdnSeiPos.getUserId() : 0;
  }
}

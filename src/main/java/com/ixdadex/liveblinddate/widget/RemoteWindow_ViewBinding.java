/*
 * Binds the remote-guest window's child views to fields of a RemoteWindow by resource id and
 * routes their clicks to that window. The constructor looks up each required view and casts it to
 * its expected type. For clickable views it also attaches a debouncing listener and keeps the view
 * in a field of its own. unbind() later walks the same set: it clears the target's fields, then
 * detaches each stored listener. The constructor must run before unbind(), and unbind() may run
 * only once.
 */
package com.ixdadex.liveblinddate.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;

public class RemoteWindow_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(); a null here marks the binding as already cleared.
   */
  private RemoteWindow target;

  /**
   * Each of the eleven `...View` fields holds a view that received a click listener, so unbind()
   * can detach it without looking the view up again.
   */
  private View flVideoView;

  private View ctlBottomView;

  private View ivMoreMenuView;

  private View ivMuteView;

  private View flInviteGuestView;

  private View ctlLoveRankView;

  private View flSendWeChatIdView;

  private View tvAddBuddyView;

  private View removeGuestView;

  private View perfectInformationView;

  private View giftView;

  @UiThread
  public RemoteWindow_ViewBinding(RemoteWindow target) {
    // Passing the RemoteWindow itself as the source means the ids are searched among that window's
    // own descendants.
    this(target, target);
  }

  @UiThread
  public RemoteWindow_ViewBinding(final RemoteWindow target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the source, using this description in the
    // message; castView then checks the view is a FrameLayout before it is stored.
    view = Utils.findRequiredView(source, R.id.fl_video, "field 'flVideo' and method 'onClick'");
    target.flVideo = Utils.castView(view, R.id.fl_video, "field 'flVideo'", FrameLayout.class);
    flVideoView = view;
    // All eleven listeners forward the clicked view to the same target.onClick(View), so that
    // method must tell them apart from the view it receives; the debouncing base class filters
    // rapid repeat taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctl_bottom, "field 'ctlBottom' and method 'onClick'");
    target.ctlBottom = Utils.castView(view, R.id.ctl_bottom, "field 'ctlBottom'", ConstraintLayout.class);
    ctlBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that only need a field and no click handling are found and type-checked in one call,
    // and no extra reference is kept for them.
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_more_menu, "field 'ivMoreMenu' and method 'onClick'");
    target.ivMoreMenu = Utils.castView(view, R.id.iv_more_menu, "field 'ivMoreMenu'", ImageView.class);
    ivMoreMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_mute, "field 'ivMute' and method 'onClick'");
    target.ivMute = Utils.castView(view, R.id.iv_mute, "field 'ivMute'", ImageView.class);
    ivMuteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_invite_guest, "field 'flInviteGuest' and method 'onClick'");
    target.flInviteGuest = Utils.castView(view, R.id.fl_invite_guest, "field 'flInviteGuest'", FrameLayout.class);
    flInviteGuestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llOperateMenu = Utils.findRequiredViewAsType(source, R.id.ll_operate_menu, "field 'llOperateMenu'", LinearLayout.class);
    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ctl_love_rank, "field 'ctlLoveRank' and method 'onClick'");
    target.ctlLoveRank = Utils.castView(view, R.id.ctl_love_rank, "field 'ctlLoveRank'", ConstraintLayout.class);
    ctlLoveRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.civLoveRankNo1 = Utils.findRequiredViewAsType(source, R.id.civ_love_rank_no1, "field 'civLoveRankNo1'", CircleImageView.class);
    target.civLoveRankNo2 = Utils.findRequiredViewAsType(source, R.id.civ_love_rank_no2, "field 'civLoveRankNo2'", CircleImageView.class);
    target.civLoveRankNo3 = Utils.findRequiredViewAsType(source, R.id.civ_love_rank_no3, "field 'civLoveRankNo3'", CircleImageView.class);
    target.llRightGift = Utils.findRequiredViewAsType(source, R.id.ll_right_gift, "field 'llRightGift'", LinearLayout.class);
    target.comboRoseView = Utils.findRequiredViewAsType(source, R.id.cgv_rose, "field 'comboRoseView'", ComboGiftView.class);
    view = Utils.findRequiredView(source, R.id.fl_send_wechat_id, "field 'flSendWeChatId' and method 'onClick'");
    target.flSendWeChatId = Utils.castView(view, R.id.fl_send_wechat_id, "field 'flSendWeChatId'", FrameLayout.class);
    flSendWeChatIdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_buddy, "field 'tvAddBuddy' and method 'onClick'");
    target.tvAddBuddy = Utils.castView(view, R.id.tv_add_buddy, "field 'tvAddBuddy'", TextView.class);
    tvAddBuddyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llVacancy = Utils.findRequiredViewAsType(source, R.id.ll_vacancy, "field 'llVacancy'", LinearLayout.class);
    target.flPlaceHolder = Utils.findRequiredViewAsType(source, R.id.fl_placeholder, "field 'flPlaceHolder'", FrameLayout.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.ivLabelMatchmaker = Utils.findRequiredViewAsType(source, R.id.iv_label_matchmaker, "field 'ivLabelMatchmaker'", ImageView.class);
    // These three views have a click handler but no field on RemoteWindow; the binding's own
    // fields are the only place they are kept, which unbind() needs in order to detach them.
    view = Utils.findRequiredView(source, R.id.tv_remove_guest, "method 'onClick'");
    removeGuestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_perfect_information, "method 'onClick'");
    perfectInformationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_gift, "method 'onClick'");
    giftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RemoteWindow target = this.target;
    // A second unbind() call fails here instead of hitting null views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the work starts, so even a failure part-way through still leaves
    // the binding marked as cleared.
    this.target = null;

    target.flVideo = null;
    target.ctlBottom = null;
    target.tvNickname = null;
    target.tvDesc = null;
    target.ivMoreMenu = null;
    target.ivMute = null;
    target.flInviteGuest = null;
    target.llOperateMenu = null;
    target.ivVideoCover = null;
    target.ctlLoveRank = null;
    target.civLoveRankNo1 = null;
    target.civLoveRankNo2 = null;
    target.civLoveRankNo3 = null;
    target.llRightGift = null;
    target.comboRoseView = null;
    target.flSendWeChatId = null;
    target.tvAddBuddy = null;
    target.llVacancy = null;
    target.flPlaceHolder = null;
    target.civAvatar = null;
    target.ivLabelMatchmaker = null;

    // Removing each listener breaks the link from the view back to the anonymous listener, and
    // through it to the target, once the window is unbound.
    flVideoView.setOnClickListener(null);
    flVideoView = null;
    ctlBottomView.setOnClickListener(null);
    ctlBottomView = null;
    ivMoreMenuView.setOnClickListener(null);
    ivMoreMenuView = null;
    ivMuteView.setOnClickListener(null);
    ivMuteView = null;
    flInviteGuestView.setOnClickListener(null);
    flInviteGuestView = null;
    ctlLoveRankView.setOnClickListener(null);
    ctlLoveRankView = null;
    flSendWeChatIdView.setOnClickListener(null);
    flSendWeChatIdView = null;
    tvAddBuddyView.setOnClickListener(null);
    tvAddBuddyView = null;
    removeGuestView.setOnClickListener(null);
    removeGuestView = null;
    perfectInformationView.setOnClickListener(null);
    perfectInformationView = null;
    giftView.setOnClickListener(null);
    giftView = null;
  }
}

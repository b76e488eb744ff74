/*
 * Binds the views of DatingCommonRoomActivity's layout to its fields and wires three of them to
 * the activity's onClick, then undoes all of it in unbind. The two-argument constructor looks up
 * each id under source and fails if one is absent or of the wrong type; the one-argument form
 * searches the window's decor view. The three clickable views are also kept in fields of this
 * class so unbind can detach their listeners. unbind may run only once: a second call throws.
 */
package com.ixdadex.liveblinddate.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.widget.CDNVideoView;
import com.ixdadex.liveblinddate.widget.FullChannelNoticeLayout;
import com.ixdadex.liveblinddate.widget.GiftMessageShowLayout;
import com.ixdadex.liveblinddate.widget.LiveBottomLayout;
import com.ixdadex.liveblinddate.widget.LiveToolbarLayout;
import com.ixdadex.liveblinddate.widget.RemoteWindow;
import com.ixdadex.liveblinddate.widget.SVGAnimationView;
import com.ixdadex.liveblinddate.widget.SayHiMessageView;
import com.ixdadex.liveblinddate.widget.VipEnterMessageShowLayout;
import com.ixdadex.liveblinddate.widget.VipRoomBottomView;
import com.ixdadex.liveblinddate.widget.irecyclerview.IRecyclerView;

public class DatingCommonRoomActivity_ViewBinding implements Unbinder {
  private DatingCommonRoomActivity target;

  /**
   * Holds the tv_has_new_room_msg view so unbind can clear its click listener after the target
   * field is nulled.
   */
  private View view1852;

  /**
   * Holds the ll_apply_for_mike view for the same listener cleanup.
   */
  private View view1817;

  /**
   * Holds the fl_vip_chat view for the same listener cleanup.
   */
  private View view1646;

  @UiThread
  public DatingCommonRoomActivity_ViewBinding(DatingCommonRoomActivity target) {
    // Searches the whole window decor view, so the activity's content view must already be set
    // when this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DatingCommonRoomActivity_ViewBinding(final DatingCommonRoomActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted text names the field in that error.
    target.ctlRoot = Utils.findRequiredViewAsType(source, R.id.ctl_root, "field 'ctlRoot'", ConstraintLayout.class);
    target.ctlVideoContainer = Utils.findRequiredViewAsType(source, R.id.ctl_video_container, "field 'ctlVideoContainer'", ConstraintLayout.class);
    target.liveToolbarLayout = Utils.findRequiredViewAsType(source, R.id.live_toolbar, "field 'liveToolbarLayout'", LiveToolbarLayout.class);
    target.rwMatchmaker = Utils.findRequiredViewAsType(source, R.id.rw_matchmaker, "field 'rwMatchmaker'", RemoteWindow.class);
    target.rwMaleGuest = Utils.findRequiredViewAsType(source, R.id.rw_male_guest, "field 'rwMaleGuest'", RemoteWindow.class);
    target.rwFemaleGuest = Utils.findRequiredViewAsType(source, R.id.rw_female_guest, "field 'rwFemaleGuest'", RemoteWindow.class);
    target.cdnVideoView = Utils.findRequiredViewAsType(source, R.id.cdn_video_view, "field 'cdnVideoView'", CDNVideoView.class);
    target.iRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'iRecyclerView'", IRecyclerView.class);
    target.sayHiMessageView = Utils.findRequiredViewAsType(source, R.id.say_hi_view, "field 'sayHiMessageView'", SayHiMessageView.class);
    // Lookup and cast are split here because the same view also gets a click listener; the
    // description names both the field and the method for the error message.
    view = Utils.findRequiredView(source, R.id.tv_has_new_room_msg, "field 'tvHasNewRoomMsg' and method 'onClick'");
    target.tvHasNewRoomMsg = Utils.castView(view, R.id.tv_has_new_room_msg, "field 'tvHasNewRoomMsg'", TextView.class);
    view1852 = view;
    // DebouncingOnClickListener ignores repeat clicks arriving in quick succession; all three
    // clickable views forward the clicked view to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvApplyPrice = Utils.findRequiredViewAsType(source, R.id.tv_apply_price, "field 'tvApplyPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_apply_for_mike, "field 'llApplyForMike' and method 'onClick'");
    target.llApplyForMike = Utils.castView(view, R.id.ll_apply_for_mike, "field 'llApplyForMike'", LinearLayout.class);
    view1817 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.giftShowLayout = Utils.findRequiredViewAsType(source, R.id.gift_show_layout, "field 'giftShowLayout'", GiftMessageShowLayout.class);
    target.vipEnterMessageShowLayout = Utils.findRequiredViewAsType(source, R.id.vip_enter_show_layout, "field 'vipEnterMessageShowLayout'", VipEnterMessageShowLayout.class);
    target.vipRoomBottomView = Utils.findRequiredViewAsType(source, R.id.ll_vip_view, "field 'vipRoomBottomView'", VipRoomBottomView.class);
    view = Utils.findRequiredView(source, R.id.fl_vip_chat, "field 'flVipChat' and method 'onClick'");
    target.flVipChat = Utils.castView(view, R.id.fl_vip_chat, "field 'flVipChat'", FrameLayout.class);
    view1646 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.fullChannelNoticeLayout = Utils.findRequiredViewAsType(source, R.id.auth_lovers_notice, "field 'fullChannelNoticeLayout'", FullChannelNoticeLayout.class);
    target.svgAnimationView = Utils.findRequiredViewAsType(source, R.id.svga_view, "field 'svgAnimationView'", SVGAnimationView.class);
    target.svgFullScreenAnimationView = Utils.findRequiredViewAsType(source, R.id.svga_full_view, "field 'svgFullScreenAnimationView'", SVGAnimationView.class);
    target.llRollTips = Utils.findRequiredViewAsType(source, R.id.ll_roll_tips, "field 'llRollTips'", LinearLayout.class);
    target.tvRollTips = Utils.findRequiredViewAsType(source, R.id.tv_roll_tips, "field 'tvRollTips'", TextView.class);
    target.liveBottomLayout = Utils.findRequiredViewAsType(source, R.id.lbl_bottom, "field 'liveBottomLayout'", LiveBottomLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DatingCommonRoomActivity target = this.target;
    // target is nulled right after this check, so any repeat call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field so the activity keeps no view references once unbound.
    target.ctlRoot = null;
    target.ctlVideoContainer = null;
    target.liveToolbarLayout = null;
    target.rwMatchmaker = null;
    target.rwMaleGuest = null;
    target.rwFemaleGuest = null;
    target.cdnVideoView = null;
    target.iRecyclerView = null;
    target.sayHiMessageView = null;
    target.tvHasNewRoomMsg = null;
    target.tvApplyPrice = null;
    target.llApplyForMike = null;
    target.giftShowLayout = null;
    target.vipEnterMessageShowLayout = null;
    target.vipRoomBottomView = null;
    target.flVipChat = null;
    target.fullChannelNoticeLayout = null;
    target.svgAnimationView = null;
    target.svgFullScreenAnimationView = null;
    target.llRollTips = null;
    target.tvRollTips = null;
    target.liveBottomLayout = null;

    // Listeners are removed before the saved views are dropped, since each anonymous listener
    // captures target and would otherwise keep the activity reachable from the view tree.
    view1852.setOnClickListener(null);
    view1852 = null;
    view1817.setOnClickListener(null);
    view1817 = null;
    view1646.setOnClickListener(null);
    view1646 = null;
  }
}

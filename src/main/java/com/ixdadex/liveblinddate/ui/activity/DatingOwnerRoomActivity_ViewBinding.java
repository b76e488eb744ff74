/*
 * Looks up the owner room screen's views by id and stores them in the activity's fields. Four of
 * those views are wired to the activity's single onClick through debouncing listeners. The
 * one-argument constructor searches the window's decor view, so the activity's content view must
 * already be set. unbind clears the fields and detaches the listeners. It can run only once; after
 * that target is null and a second call throws IllegalStateException.
 */
package com.ixdadex.liveblinddate.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.widget.FullChannelNoticeLayout;
import com.ixdadex.liveblinddate.widget.GiftMessageShowLayout;
import com.ixdadex.liveblinddate.widget.LiveBottomLayout;
import com.ixdadex.liveblinddate.widget.LiveToolbarLayout;
import com.ixdadex.liveblinddate.widget.RemoteWindow;
import com.ixdadex.liveblinddate.widget.SVGAnimationView;
import com.ixdadex.liveblinddate.widget.VipEnterMessageShowLayout;
import com.ixdadex.liveblinddate.widget.VipRoomBottomView;
import com.ixdadex.liveblinddate.widget.irecyclerview.IRecyclerView;

public class DatingOwnerRoomActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a repeated unbind is detected.
   */
  private DatingOwnerRoomActivity target;

  /**
   * Kept so that unbind can detach the listener later, because the activity's own field for this
   * view is nulled before the listeners are removed.
   */
  private View maleApplyClickView;
  private View femaleApplyClickView;
  private View newRoomMsgClickView;
    private View flVipChatClickView;

    @UiThread
  public DatingOwnerRoomActivity_ViewBinding(DatingOwnerRoomActivity target) {
    // The decor view is the search root, so every required id must be in the inflated layout, or
    // the lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DatingOwnerRoomActivity_ViewBinding(final DatingOwnerRoomActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type. The description string is used only for that message.
    target.ctlRoot = Utils.findRequiredViewAsType(source, R.id.ctl_root, "field 'ctlRoot'", ConstraintLayout.class);
    target.liveToolbarLayout = Utils.findRequiredViewAsType(source, R.id.live_toolbar, "field 'liveToolbarLayout'", LiveToolbarLayout.class);
    target.rwMatchmaker = Utils.findRequiredViewAsType(source, R.id.rw_matchmaker, "field 'rwMatchmaker'", RemoteWindow.class);
    target.rwMaleGuest = Utils.findRequiredViewAsType(source, R.id.rw_male_guest, "field 'rwMaleGuest'", RemoteWindow.class);
    target.rwFemaleGuest = Utils.findRequiredViewAsType(source, R.id.rw_female_guest, "field 'rwFemaleGuest'", RemoteWindow.class);
    // The view is looked up untyped first so that the same instance can be cast into the field and
    // also kept for removing the listener.
    view = Utils.findRequiredView(source, R.id.tv_male_apply_and_total_num, "field 'tvMaleApplyAndTotalNum' and method 'onClick'");
    target.tvMaleApplyAndTotalNum = Utils.castView(view, R.id.tv_male_apply_and_total_num, "field 'tvMaleApplyAndTotalNum'", TextView.class);
    maleApplyClickView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after the previous one, so
    // rapid taps reach onClick once. All four listeners forward to the same onClick, which tells
    // them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_female_apply_and_total_num, "field 'tvFemaleApplyAndTotalNum' and method 'onClick'");
    target.tvFemaleApplyAndTotalNum = Utils.castView(view, R.id.tv_female_apply_and_total_num, "field 'tvFemaleApplyAndTotalNum'", TextView.class);
    femaleApplyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.iRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'iRecyclerView'", IRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_has_new_room_msg, "field 'tvHasNewRoomMsg' and method 'onClick'");
    target.tvHasNewRoomMsg = Utils.castView(view, R.id.tv_has_new_room_msg, "field 'tvHasNewRoomMsg'", TextView.class);
    newRoomMsgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.giftShowLayout = Utils.findRequiredViewAsType(source, R.id.gift_show_layout, "field 'giftShowLayout'", GiftMessageShowLayout.class);
      target.vipEnterMessageShowLayout = Utils.findRequiredViewAsType(source, R.id.vip_enter_show_layout, "field 'vipEnterMessageShowLayout'", VipEnterMessageShowLayout.class);
      target.vipRoomBottomView = Utils.findRequiredViewAsType(source, R.id.ll_vip_view, "field 'vipRoomBottomView'", VipRoomBottomView.class);
      target.fullChannelNoticeLayout = Utils.findRequiredViewAsType(source, R.id.auth_lovers_notice, "field 'fullChannelNoticeLayout'", FullChannelNoticeLayout.class);
      target.svgAnimationView = Utils.findRequiredViewAsType(source, R.id.svga_view, "field 'svgAnimationView'", SVGAnimationView.class);
      target.svgFullScreenAnimationView = Utils.findRequiredViewAsType(source, R.id.svga_full_view, "field 'svgFullScreenAnimationView'", SVGAnimationView.class);
      target.liveBottomLayout = Utils.findRequiredViewAsType(source, R.id.lbl_bottom, "field 'liveBottomLayout'", LiveBottomLayout.class);
      // flVipChat is bound for every room type. OwnerRoomCallback shows it only when the room type
      // is 1.
      view = Utils.findRequiredView(source, R.id.fl_vip_chat, "field 'flVipChat' and method 'onClick'");
    target.flVipChat = Utils.castView(view, R.id.fl_vip_chat, "field 'flVipChat'", FrameLayout.class);
      flVipChatClickView = view;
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
    DatingOwnerRoomActivity target = this.target;
    // Guards against a second unbind; in that case no field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call is rejected even if a step below
    // fails.
    this.target = null;

    target.ctlRoot = null;
    target.liveToolbarLayout = null;
    target.rwMatchmaker = null;
    target.rwMaleGuest = null;
    target.rwFemaleGuest = null;
    target.tvMaleApplyAndTotalNum = null;
    target.tvFemaleApplyAndTotalNum = null;
    target.iRecyclerView = null;
    target.tvHasNewRoomMsg = null;
    target.giftShowLayout = null;
    target.vipEnterMessageShowLayout = null;
      target.vipRoomBottomView = null;
      target.fullChannelNoticeLayout = null;
      target.svgAnimationView = null;
      target.svgFullScreenAnimationView = null;
      target.liveBottomLayout = null;
      target.flVipChat = null;

      // Listeners are removed before the references are dropped so the views stop holding
      // anonymous classes that capture the activity.
      maleApplyClickView.setOnClickListener(null);
    maleApplyClickView = null;
    femaleApplyClickView.setOnClickListener(null);
    femaleApplyClickView = null;
    newRoomMsgClickView.setOnClickListener(null);
    newRoomMsgClickView = null;
      flVipChatClickView.setOnClickListener(null);
      flVipChatClickView = null;
  }
}

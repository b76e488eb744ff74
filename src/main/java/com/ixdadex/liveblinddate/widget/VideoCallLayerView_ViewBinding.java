/*
 * Connects VideoCallLayerView to its layout. The constructor looks up fifteen child views by id
 * and stores them in the target's fields. It also attaches click listeners to seven views, and
 * every one of them calls target.onClick. The lookups go through ButterKnife's Utils, so a missing
 * view or a view of the wrong type fails when binding rather than later. unbind undoes all of
 * this: it nulls the fields and detaches the listeners, and a second call throws.
 */
package com.ixdadex.liveblinddate.widget;

import android.view.View;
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

public class VideoCallLayerView_ViewBinding implements Unbinder {
  /**
   * Holds the bound view until unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private VideoCallLayerView target;

  /**
   * The click targets are kept in these fields only so that unbind can remove their listeners. Of
   * them, only ll_accept is also stored in a field of the target.
   */
  private View viewAccept;

  private View viewSwitchCamera;

  private View viewGift;

  private View viewMicrophone;

  private View viewFlHangUp;

  private View viewVoice;

  private View viewLlHangUp;

  @UiThread
  public VideoCallLayerView_ViewBinding(VideoCallLayerView target) {
    // Passes the view itself as the root that is searched for the child ids.
    this(target, target);
  }

  @UiThread
  public VideoCallLayerView_ViewBinding(final VideoCallLayerView target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType call throws if the id is not found under source or the view is
    // not of the given class. The quoted text names the field in that error message.
    target.comboGiftView = Utils.findRequiredViewAsType(source, R.id.cgv_rose, "field 'comboGiftView'", ComboGiftView.class);
    target.ivMicrophone = Utils.findRequiredViewAsType(source, R.id.iv_microphone, "field 'ivMicrophone'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvPriceOneMin = Utils.findRequiredViewAsType(source, R.id.tv_price_one_min, "field 'tvPriceOneMin'", TextView.class);
    target.tvDiamondBalance = Utils.findRequiredViewAsType(source, R.id.tv_diamond_balance, "field 'tvDiamondBalance'", TextView.class);
    target.llInTheCall = Utils.findRequiredViewAsType(source, R.id.ll_in_the_call, "field 'llInTheCall'", LinearLayout.class);
    target.ctlInTheCall = Utils.findRequiredViewAsType(source, R.id.ctl_in_the_call, "field 'ctlInTheCall'", ConstraintLayout.class);
    target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    target.tvOtherNickname = Utils.findRequiredViewAsType(source, R.id.tv_other_nickname, "field 'tvOtherNickname'", TextView.class);
    target.tvInviteHint = Utils.findRequiredViewAsType(source, R.id.tv_invite_hint, "field 'tvInviteHint'", TextView.class);
    target.ivRemoteAvatar = Utils.findRequiredViewAsType(source, R.id.iv_other_avatar, "field 'ivRemoteAvatar'", ImageView.class);
    target.ctlInviteTopMenu = Utils.findRequiredViewAsType(source, R.id.ctl_invite_top_menu, "field 'ctlInviteTopMenu'", ConstraintLayout.class);
    target.ctlInviteBottomMenu = Utils.findRequiredViewAsType(source, R.id.ctl_invite_bottom_menu, "field 'ctlInviteBottomMenu'", ConstraintLayout.class);
    // ll_accept is looked up once as a plain View, then cast for the field and kept for its
    // listener, because it is both a bound field and a click target.
    view = Utils.findRequiredView(source, R.id.ll_accept, "field 'llAccept' and method 'onClick'");
    target.llAccept = Utils.castView(view, R.id.ll_accept, "field 'llAccept'", LinearLayout.class);
    viewAccept = view;
    // All seven click targets forward to the same target.onClick, so that method must tell them
    // apart by id. The debouncing listener ignores further clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // tv_hang_up is bound only as a field. The two hang-up click targets are fl_hang_up and
    // ll_hang_up, and both are sent to onClick.
    target.tvHangUp = Utils.findRequiredViewAsType(source, R.id.tv_hang_up, "field 'tvHangUp'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_switch_camera, "method 'onClick'");
    viewSwitchCamera = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_gift, "method 'onClick'");
    viewGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_microphone, "method 'onClick'");
    viewMicrophone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_hang_up, "method 'onClick'");
    viewFlHangUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_voice, "method 'onClick'");
    viewVoice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_hang_up, "method 'onClick'");
    viewLlHangUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCallLayerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before any other work, so a later unbind fails at the check above
    // instead of touching the views again.
    this.target = null;

    // After this, the target's view fields are null, so any code that uses them after unbind will
    // get null.
    target.comboGiftView = null;
    target.ivMicrophone = null;
    target.tvTime = null;
    target.tvPriceOneMin = null;
    target.tvDiamondBalance = null;
    target.llInTheCall = null;
    target.ctlInTheCall = null;
    target.ivVoice = null;
    target.tvOtherNickname = null;
    target.tvInviteHint = null;
    target.ivRemoteAvatar = null;
    target.ctlInviteTopMenu = null;
    target.ctlInviteBottomMenu = null;
    target.llAccept = null;
    target.tvHangUp = null;

    // Removing the listeners stops the views from holding the anonymous listeners, and those
    // listeners reference the target.
    viewAccept.setOnClickListener(null);
    viewAccept = null;
    viewSwitchCamera.setOnClickListener(null);
    viewSwitchCamera = null;
    viewGift.setOnClickListener(null);
    viewGift = null;
    viewMicrophone.setOnClickListener(null);
    viewMicrophone = null;
    viewFlHangUp.setOnClickListener(null);
    viewFlHangUp = null;
    viewVoice.setOnClickListener(null);
    viewVoice = null;
    viewLlHangUp.setOnClickListener(null);
    viewLlHangUp = null;
  }
}

/*
 * Connects the fields of DatingUserDetailCardDialog to views in its layout and sends clicks from
 * eight views to the dialog's onClick, which switches on the view id. The dialog's onCreate calls
 * ButterKnife.bind(this) after setContentView, so the decor view this binding searches already
 * contains the layout. Each clickable view is remembered here as well. unbind clears the fifteen
 * view fields and removes the eight listeners, and the dialog's fields are null after that.
 */
package com.ixdadex.liveblinddate.widget.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.widget.CircleImageView;

public class DatingUserDetailCardDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is the guard against unbinding twice.
   */
  private DatingUserDetailCardDialog target;

  /**
   * These are kept apart from the dialog's fields because five of the clickable views, tv_more
   * among them, have no field in the dialog, yet their listeners still need removing.
   */
  private View civAvatarClick;
  private View btnGiveGiftClick;
  private View btnAddBuddyClick;
  private View tvCancelClick;
  private View tvMoreClick;
  private View tvGuardianListClick;
  private View btnInviteDatingClick;
  private View btnAtTaClick;

  @UiThread
  public DatingUserDetailCardDialog_ViewBinding(DatingUserDetailCardDialog target) {
    // Searches the dialog window's decor view, so the content view has to be set before this call.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DatingUserDetailCardDialog_ViewBinding(final DatingUserDetailCardDialog target, View source) {
    this.target = target;

    View view;
    // A view that has both a field and a click handler is found once, cast to its field type and
    // then given the listener. A missing id or a wrong type throws with the quoted description.
    view = Utils.findRequiredView(source, R.id.civ_avatar, "field 'civAvatar' and method 'onClick'");
    target.civAvatar = Utils.castView(view, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    civAvatarClick = view;
    // Every click goes through a debouncing listener, so a quick double tap reaches onClick once;
    // this matters here because several actions open new screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that are only fields use findRequiredViewAsType, which does the lookup and the type
    // check in one call.
    target.ivAvatarCover = Utils.findRequiredViewAsType(source, R.id.iv_avatar_cover, "field 'ivAvatarCover'", ImageView.class);
    target.ivHeadWear = Utils.findRequiredViewAsType(source, R.id.iv_headwear, "field 'ivHeadWear'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvUserDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvUserDesc'", TextView.class);
    target.tvMakeFriendHeartContent = Utils.findRequiredViewAsType(source, R.id.tv_make_friends_heart_content, "field 'tvMakeFriendHeartContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_give_gift, "field 'btnGiveGift' and method 'onClick'");
    // Both buttons are typed as Button because initData sets their text and onClick reads the
    // add-buddy text.
    target.btnGiveGift = Utils.castView(view, R.id.btn_give_gift, "field 'btnGiveGift'", Button.class);
    btnGiveGiftClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add_buddy, "field 'btnAddBuddy' and method 'onClick'");
    target.btnAddBuddy = Utils.castView(view, R.id.btn_add_buddy, "field 'btnAddBuddy'", Button.class);
    btnAddBuddyClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLabelSexMale = Utils.findRequiredViewAsType(source, R.id.tv_label_sex_male, "field 'tvLabelSexMale'", TextView.class);
    target.tvLabelSexFemale = Utils.findRequiredViewAsType(source, R.id.tv_label_sex_female, "field 'tvLabelSexFemale'", TextView.class);
    target.tvLabelHeight = Utils.findRequiredViewAsType(source, R.id.tv_label_height, "field 'tvLabelHeight'", TextView.class);
    target.ivLabelVip = Utils.findRequiredViewAsType(source, R.id.iv_label_vip, "field 'ivLabelVip'", ImageView.class);
    target.ivLabelAuthRealName = Utils.findRequiredViewAsType(source, R.id.iv_label_auth_real_name, "field 'ivLabelAuthRealName'", ImageView.class);
    target.ivLabelAuthPhone = Utils.findRequiredViewAsType(source, R.id.iv_label_auth_phone, "field 'ivLabelAuthPhone'", ImageView.class);
    target.ivHostLabel = Utils.findRequiredViewAsType(source, R.id.iv_host_label, "field 'ivHostLabel'", ImageView.class);
    // From here on, views are bound only for their clicks; the dialog reaches tv_more itself
    // through findViewById.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more, "method 'onClick'");
    tvMoreClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_guardian_list, "method 'onClick'");
    tvGuardianListClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_invite_dating, "method 'onClick'");
    btnInviteDatingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A click here ends in the dialog's @ handling, which calls its listener and dismisses the
    // card.
    view = Utils.findRequiredView(source, R.id.btn_at_ta, "method 'onClick'");
    btnAtTaClick = view;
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
    DatingUserDetailCardDialog target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the dialog stops referencing views from a layout that may be
    // discarded.
    target.civAvatar = null;
    target.ivAvatarCover = null;
    target.ivHeadWear = null;
    target.tvNickname = null;
    target.tvUserDesc = null;
    target.tvMakeFriendHeartContent = null;
    target.btnGiveGift = null;
    target.btnAddBuddy = null;
    target.tvLabelSexMale = null;
    target.tvLabelSexFemale = null;
    target.tvLabelHeight = null;
    target.ivLabelVip = null;
    target.ivLabelAuthRealName = null;
    target.ivLabelAuthPhone = null;
    target.ivHostLabel = null;

    // Listeners are removed before the references are dropped, because each removed listener
    // captured the dialog.
    civAvatarClick.setOnClickListener(null);
    civAvatarClick = null;
    btnGiveGiftClick.setOnClickListener(null);
    btnGiveGiftClick = null;
    btnAddBuddyClick.setOnClickListener(null);
    btnAddBuddyClick = null;
    tvCancelClick.setOnClickListener(null);
    tvCancelClick = null;
    tvMoreClick.setOnClickListener(null);
    tvMoreClick = null;
    tvGuardianListClick.setOnClickListener(null);
    tvGuardianListClick = null;
    btnInviteDatingClick.setOnClickListener(null);
    btnInviteDatingClick = null;
    btnAtTaClick.setOnClickListener(null);
    btnAtTaClick = null;
  }
}

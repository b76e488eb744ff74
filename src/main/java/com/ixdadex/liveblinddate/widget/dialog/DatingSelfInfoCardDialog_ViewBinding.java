/*
 * Wires the views of the DatingSelfInfoCardDialog layout into the dialog's fields and sends clicks
 * on three of them to the dialog's onClick; unbind undoes all of it. The one-argument constructor
 * searches the dialog window's decor view, so it must run after the dialog has set its content
 * view, or the required lookups fail. unbind may be called only once, and it releases both the
 * field references and the listeners the constructor installed.
 */
package com.ixdadex.liveblinddate.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.widget.CircleImageView;

public class DatingSelfInfoCardDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private DatingSelfInfoCardDialog target;

  /**
   * Each view that got a click listener is kept here so unbind can remove that listener, even for
   * views the dialog holds no field for.
   */
  private View civAvatarClick;
  private View tvCancelClick;
  private View tvGuardianListClick;

  @UiThread
  public DatingSelfInfoCardDialog_ViewBinding(DatingSelfInfoCardDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DatingSelfInfoCardDialog_ViewBinding(final DatingSelfInfoCardDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method when the layout lacks the
    // id, so a renamed id shows up at bind time instead of as a later null.
    view = Utils.findRequiredView(source, R.id.civ_avatar, "field 'civAvatar' and method 'onClick'");
    target.civAvatar = Utils.castView(view, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    civAvatarClick = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivHeadWear = Utils.findRequiredViewAsType(source, R.id.iv_headwear, "field 'ivHeadWear'", ImageView.class);
    target.ivAvatarCover = Utils.findRequiredViewAsType(source, R.id.iv_avatar_cover, "field 'ivAvatarCover'", ImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvUserDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvUserDesc'", TextView.class);
    target.tvMakeFriendHeartContent = Utils.findRequiredViewAsType(source, R.id.tv_make_friends_heart_content, "field 'tvMakeFriendHeartContent'", TextView.class);
    target.tvLabelSexMale = Utils.findRequiredViewAsType(source, R.id.tv_label_sex_male, "field 'tvLabelSexMale'", TextView.class);
    target.tvLabelSexFemale = Utils.findRequiredViewAsType(source, R.id.tv_label_sex_female, "field 'tvLabelSexFemale'", TextView.class);
    target.tvLabelHeight = Utils.findRequiredViewAsType(source, R.id.tv_label_height, "field 'tvLabelHeight'", TextView.class);
    target.ivLabelVip = Utils.findRequiredViewAsType(source, R.id.iv_label_vip, "field 'ivLabelVip'", ImageView.class);
    target.ivLabelAuthRealName = Utils.findRequiredViewAsType(source, R.id.iv_label_auth_real_name, "field 'ivLabelAuthRealName'", ImageView.class);
    target.ivLabelAuthPhone = Utils.findRequiredViewAsType(source, R.id.iv_label_auth_phone, "field 'ivLabelAuthPhone'", ImageView.class);
    target.ivHostLabel = Utils.findRequiredViewAsType(source, R.id.iv_host_label, "field 'ivHostLabel'", ImageView.class);
    // The cancel and guardian-list views are looked up only to attach their click listener; the
    // dialog has no field for them.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelClick = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    DatingSelfInfoCardDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civAvatar = null;
    target.ivHeadWear = null;
    target.ivAvatarCover = null;
    target.tvNickname = null;
    target.tvUserDesc = null;
    target.tvMakeFriendHeartContent = null;
    target.tvLabelSexMale = null;
    target.tvLabelSexFemale = null;
    target.tvLabelHeight = null;
    target.ivLabelVip = null;
    target.ivLabelAuthRealName = null;
    target.ivLabelAuthPhone = null;
    target.ivHostLabel = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners, which capture the dialog.
    civAvatarClick.setOnClickListener(null);
    civAvatarClick = null;
    tvCancelClick.setOnClickListener(null);
    tvCancelClick = null;
    tvGuardianListClick.setOnClickListener(null);
    tvGuardianListClick = null;
  }
}

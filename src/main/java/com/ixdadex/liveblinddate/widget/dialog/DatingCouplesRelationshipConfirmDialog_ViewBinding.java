/*
 * Connects the confirm dialog to its layout: it sets each view field from the inflated view tree
 * and sends clicks on both buttons to the dialog's onClick. unbind undoes this by clearing the
 * fields and the click listeners, and it may run only once for each binding.
 */
package com.ixdadex.liveblinddate.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.widget.CircleImageView;

public class DatingCouplesRelationshipConfirmDialog_ViewBinding implements Unbinder {
  private DatingCouplesRelationshipConfirmDialog target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View btnCancelView;
  private View btnConfirmView;

  @UiThread
  public DatingCouplesRelationshipConfirmDialog_ViewBinding(DatingCouplesRelationshipConfirmDialog target) {
    // With no source given, views are looked up under the decor view of the dialog's window, so
    // the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DatingCouplesRelationshipConfirmDialog_ViewBinding(final DatingCouplesRelationshipConfirmDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is absent or the view has a different type, and
    // the quoted name goes into that error message.
    target.civFemaleAvatar = Utils.findRequiredViewAsType(source, R.id.civ_female_avatar, "field 'civFemaleAvatar'", CircleImageView.class);
    target.tvFemaleNickname = Utils.findRequiredViewAsType(source, R.id.tv_female_nickname, "field 'tvFemaleNickname'", TextView.class);
    target.tvFemaleDesc = Utils.findRequiredViewAsType(source, R.id.tv_female_desc, "field 'tvFemaleDesc'", TextView.class);
    target.civMaleAvatar = Utils.findRequiredViewAsType(source, R.id.civ_male_avatar, "field 'civMaleAvatar'", CircleImageView.class);
    target.tvMaleNickname = Utils.findRequiredViewAsType(source, R.id.tv_male_nickname, "field 'tvMaleNickname'", TextView.class);
    target.tvMaleDesc = Utils.findRequiredViewAsType(source, R.id.tv_male_desc, "field 'tvMaleDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the reset it
    // posts after a click, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    btnConfirmView = view;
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
    DatingCouplesRelationshipConfirmDialog target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civFemaleAvatar = null;
    target.tvFemaleNickname = null;
    target.tvFemaleDesc = null;
    target.civMaleAvatar = null;
    target.tvMaleNickname = null;
    target.tvMaleDesc = null;

    // Removing the listeners drops the buttons' references back to the dialog.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}

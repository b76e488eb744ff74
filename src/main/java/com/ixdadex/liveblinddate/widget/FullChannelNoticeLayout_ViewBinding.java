/*
 * Copies five views from a source view onto the fields of a FullChannelNoticeLayout, and clears
 * those fields again on unbind. The one-argument constructor uses the layout itself as the source.
 * The two-argument constructor looks each id up inside the view it is given. After unbind the
 * binding holds no target, so a second unbind throws.
 */
package com.ixdadex.liveblinddate.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;

public class FullChannelNoticeLayout_ViewBinding implements Unbinder {
  private FullChannelNoticeLayout target;

  @UiThread
  public FullChannelNoticeLayout_ViewBinding(FullChannelNoticeLayout target) {
    this(target, target);
  }

  @UiThread
  public FullChannelNoticeLayout_ViewBinding(FullChannelNoticeLayout target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent from the source or its view is not of
    // the given class, and the quoted field name appears in that error.
    target.flNotice = Utils.findRequiredViewAsType(source, R.id.fl_notice, "field 'flNotice'", FrameLayout.class);
    target.civFemaleAvatar = Utils.findRequiredViewAsType(source, R.id.civ_female_avatar, "field 'civFemaleAvatar'", CircleImageView.class);
    target.civMaleAvatar = Utils.findRequiredViewAsType(source, R.id.civ_male_avatar, "field 'civMaleAvatar'", CircleImageView.class);
    target.tvAuthInfo = Utils.findRequiredViewAsType(source, R.id.tv_auth_info, "field 'tvAuthInfo'", TextView.class);
    target.ctlMain = Utils.findRequiredViewAsType(source, R.id.ctl_main, "field 'ctlMain'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FullChannelNoticeLayout target = this.target;
    // Clearing target first makes unbind single-use; every later call ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flNotice = null;
    target.civFemaleAvatar = null;
    target.civMaleAvatar = null;
    target.tvAuthInfo = null;
    target.ctlMain = null;
  }
}

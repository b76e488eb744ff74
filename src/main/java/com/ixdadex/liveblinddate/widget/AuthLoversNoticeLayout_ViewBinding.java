/*
 * Fills AuthLoversNoticeLayout's bound fields by looking up its child views by id, and sets them
 * back to null on unbind; ButterKnife.bind in the view's constructor uses this class.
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

public class AuthLoversNoticeLayout_ViewBinding implements Unbinder {
  private AuthLoversNoticeLayout target;

  @UiThread
  public AuthLoversNoticeLayout_ViewBinding(AuthLoversNoticeLayout target) {
    // With one argument, the target view is also the root searched for the children.
    this(target, target);
  }

  @UiThread
  public AuthLoversNoticeLayout_ViewBinding(AuthLoversNoticeLayout target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and names the
    // field in the message.
    target.flNotice = Utils.findRequiredViewAsType(source, R.id.fl_notice, "field 'flNotice'", FrameLayout.class);
    target.civFemaleAvatar = Utils.findRequiredViewAsType(source, R.id.civ_female_avatar, "field 'civFemaleAvatar'", CircleImageView.class);
    target.civMaleAvatar = Utils.findRequiredViewAsType(source, R.id.civ_male_avatar, "field 'civMaleAvatar'", CircleImageView.class);
    target.tvAuthInfo = Utils.findRequiredViewAsType(source, R.id.tv_auth_info, "field 'tvAuthInfo'", TextView.class);
    target.ctlMain = Utils.findRequiredViewAsType(source, R.id.ctl_main, "field 'ctlMain'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthLoversNoticeLayout target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the five bound fields are cleared; the banner views cached by createAuthLoverView are
    // left unchanged.
    target.flNotice = null;
    target.civFemaleAvatar = null;
    target.civMaleAvatar = null;
    target.tvAuthInfo = null;
    target.ctlMain = null;
  }
}

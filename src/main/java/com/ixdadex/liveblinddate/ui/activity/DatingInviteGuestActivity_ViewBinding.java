/*
 * Binds the view fields and click handler of DatingInviteGuestActivity for ButterKnife. The
 * constructor finds each required view under the given root and assigns the four fields. It also
 * attaches debouncing listeners to the cancel and confirm views that forward to onClick. unbind
 * clears the fields, detaches both listeners and drops the stored view references.
 */
package com.ixdadex.liveblinddate.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.widget.HackyViewPager;

public class DatingInviteGuestActivity_ViewBinding implements Unbinder {
  private DatingInviteGuestActivity target;

  /**
   * Kept so unbind can remove the listener attached here.
   */
  private View tvCancelView;

  private View tvConfirmView;

  @UiThread
  public DatingInviteGuestActivity_ViewBinding(DatingInviteGuestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DatingInviteGuestActivity_ViewBinding(final DatingInviteGuestActivity target,
      View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", HackyViewPager.class);
    target.rgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'rgTab'", RadioGroup.class);
    target.rbInTheRoom = Utils.findRequiredViewAsType(source, R.id.rb_in_the_room, "field 'rbInTheRoom'", RadioButton.class);
    // rbInTheRoomLine is a plain View, so it is found without a type check.
    target.rbInTheRoomLine = Utils.findRequiredView(source, R.id.line2, "field 'rbInTheRoomLine'");
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so quick taps on confirm call onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onClick'");
    tvConfirmView = view;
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
    DatingInviteGuestActivity target = this.target;
    // A second unbind throws; this.target is cleared just after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.rgTab = null;
    target.rbInTheRoom = null;
    target.rbInTheRoomLine = null;

    // Listeners are detached before the references are dropped, so the views stop holding the
    // activity.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}

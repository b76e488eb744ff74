/*
 * Links LiveToolbarLayout's text, row and avatar fields to children found by id in a source view,
 * and sends clicks of the three avatars and of the back and more views to the layout's onClick.
 * All lookups happen in the constructor, which throws when a required id is missing or of the
 * wrong type; unbind nulls the fields, removes the listeners and may run only once.
 */
package com.ixdadex.liveblinddate.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;

public class LiveToolbarLayout_ViewBinding implements Unbinder {
  private LiveToolbarLayout target;

  /**
   * Saved click views let unbind detach listeners after the layout's fields are nulled; back and
   * more have no layout field at all.
   */
  private View civUserNo1ClickView;

  private View civUserNo2ClickView;

  private View civUserNo3ClickView;

  private View ivBackClickView;

  private View ivRoomUserMoreClickView;

  @UiThread
  public LiveToolbarLayout_ViewBinding(LiveToolbarLayout target) {
    // Searching the layout itself matches ButterKnife.bind(this) in its constructor.
    this(target, target);
  }

  @UiThread
  public LiveToolbarLayout_ViewBinding(final LiveToolbarLayout target, View source) {
    this.target = target;

    View view;
    target.tvRoomName = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tvRoomName'", TextView.class);
    target.tvRoomDesc = Utils.findRequiredViewAsType(source, R.id.tv_room_desc, "field 'tvRoomDesc'", TextView.class);
    target.llRoomUser = Utils.findRequiredViewAsType(source, R.id.ll_room_user, "field 'llRoomUser'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.civ_user_no1, "field 'civUserNo1' and method 'onClick'");
    // The avatar view found for the click is also cast and stored, so the field and the listener
    // refer to the same view.
    target.civUserNo1 = Utils.castView(view, R.id.civ_user_no1, "field 'civUserNo1'", CircleImageView.class);
    civUserNo1ClickView = view;
    // Debounced clicks reach onClick, which maps the avatar id to an index in roomUserList.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_user_no2, "field 'civUserNo2' and method 'onClick'");
    target.civUserNo2 = Utils.castView(view, R.id.civ_user_no2, "field 'civUserNo2'", CircleImageView.class);
    civUserNo2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.civ_user_no3, "field 'civUserNo3' and method 'onClick'");
    target.civUserNo3 = Utils.castView(view, R.id.civ_user_no3, "field 'civUserNo3'", CircleImageView.class);
    civUserNo3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back has no field in the layout; only its click is wired, and this reference is kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_room_user_more, "method 'onClick'");
    ivRoomUserMoreClickView = view;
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
    LiveToolbarLayout target = this.target;
    // A second unbind throws here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRoomName = null;
    target.tvRoomDesc = null;
    target.llRoomUser = null;
    target.civUserNo1 = null;
    target.civUserNo2 = null;
    target.civUserNo3 = null;

    // Listener removal uses the saved references, since the layout's avatar fields are already
    // null.
    civUserNo1ClickView.setOnClickListener(null);
    civUserNo1ClickView = null;
    civUserNo2ClickView.setOnClickListener(null);
    civUserNo2ClickView = null;
    civUserNo3ClickView.setOnClickListener(null);
    civUserNo3ClickView = null;
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    ivRoomUserMoreClickView.setOnClickListener(null);
    ivRoomUserMoreClickView = null;
  }
}

/*
 * Binds the room-creation screen's views to fields of CreateDatingRoomActivity and sends clicks on
 * eight views to its single onClick(View) method. The two-argument constructor looks up every view
 * under source and casts it to the field's type where there is a field. Each clickable view is
 * also kept in its own field of this binding so that unbind can later detach its listener. unbind
 * nulls the activity's view fields, removes the listeners and throws if called a second time.
 * Every lookup is required, so construction must happen on the UI thread after the activity's
 * layout is set.
 */
package com.ixdadex.liveblinddate.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.widget.FilterEmojiEditText;

public class CreateDatingRoomActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is null once unbind has run, which is how a repeated
   * unbind is detected.
   */
  private CreateDatingRoomActivity target;

  /**
   * Each of the eight view7f... fields holds one view that got a click listener, so unbind can
   * clear that listener; views without listeners need no such field.
   */
  private View view7f080082;

  private View view7f0800f1;

  private View view7f0800f0;

  private View view7f080031;

  private View view7f0800c6;

  private View view7f08002b;

  private View view7f080034;

  private View view7f08002d;

  @UiThread
  public CreateDatingRoomActivity_ViewBinding(CreateDatingRoomActivity target) {
    // Looks views up under the window's decor view, so setContentView must already have run or the
    // required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CreateDatingRoomActivity_ViewBinding(final CreateDatingRoomActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description if the id is missing. The description names
    // both the field and the click method, so the error says which binding broke.
    view = Utils.findRequiredView(source, R.id.et_room_name, "field 'etRoomName' and method 'onClick'");
    target.etRoomName = Utils.castView(view, R.id.et_room_name, "field 'etRoomName'", FilterEmojiEditText.class);
    view7f080082 = view;
    // DebouncingOnClickListener ignores a click that comes before the previously handled one has
    // been re-enabled on the main loop, so rapid taps do not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same onClick, which has to tell the views apart by p0's
        // id.
        target.onClick(p0);
      }
    });
    // Views bound with findRequiredViewAsType are only assigned and get no listener, so unbind
    // just nulls the field.
    target.ivRoomTypeCommonSelected = Utils.findRequiredViewAsType(source, R.id.iv_room_type_common_selected, "field 'ivRoomTypeCommonSelected'", ImageView.class);
    target.ivRoomTypeMultiSelected = Utils.findRequiredViewAsType(source, R.id.iv_room_type_multi_selected, "field 'ivRoomTypeMultiSelected'", ImageView.class);
    target.ivRoomTypeVipSelected = Utils.findRequiredViewAsType(source, R.id.iv_room_type_vip_selected, "field 'ivRoomTypeVipSelected'", ImageView.class);
    target.llRoomPassword = Utils.findRequiredViewAsType(source, R.id.ll_room_password, "field 'llRoomPassword'", LinearLayout.class);
    // viewLineRoomPassword is bound as a plain View, so no cast is checked for it.
    target.viewLineRoomPassword = Utils.findRequiredView(source, R.id.view_line_room_password, "field 'viewLineRoomPassword'");
    target.ivLockStatus = Utils.findRequiredViewAsType(source, R.id.iv_lock_status, "field 'ivLockStatus'", ImageView.class);
    target.etRoomPassword = Utils.findRequiredViewAsType(source, R.id.et_room_password, "field 'etRoomPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_share_wechat_friend, "field 'ivShareWeChatFriend' and method 'onClick'");
    target.ivShareWeChatFriend = Utils.castView(view, R.id.iv_share_wechat_friend, "field 'ivShareWeChatFriend'", ImageView.class);
    view7f0800f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share_wechat_circle, "field 'ivShareWeChatCircle' and method 'onClick'");
    target.ivShareWeChatCircle = Utils.castView(view, R.id.iv_share_wechat_circle, "field 'ivShareWeChatCircle'", ImageView.class);
    view7f0800f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    // The field btnCommonMultiUser is bound to the id btn_multi_room. The names differ, so search
    // by id when changing the layout.
    view = Utils.findRequiredView(source, R.id.btn_multi_room, "field 'btnCommonMultiUser' and method 'onClick'");
    target.btnCommonMultiUser = Utils.castView(view, R.id.btn_multi_room, "field 'btnCommonMultiUser'", Button.class);
    view7f080031 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back, common-room, VIP-room and create views have click handling but no activity field;
    // only this binding holds them.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view7f0800c6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_common_room, "method 'onClick'");
    view7f08002b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_vip_room, "method 'onClick'");
    view7f080034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_create, "method 'onClick'");
    view7f08002d = view;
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
    CreateDatingRoomActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRoomName = null;
    target.ivRoomTypeCommonSelected = null;
    target.ivRoomTypeMultiSelected = null;
    target.ivRoomTypeVipSelected = null;
    target.llRoomPassword = null;
    target.viewLineRoomPassword = null;
    target.ivLockStatus = null;
    target.etRoomPassword = null;
    target.ivShareWeChatFriend = null;
    target.ivShareWeChatCircle = null;
    target.llShare = null;
    target.btnCommonMultiUser = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds a
    // listener that captures the activity.
    view7f080082.setOnClickListener(null);
    view7f080082 = null;
    view7f0800f1.setOnClickListener(null);
    view7f0800f1 = null;
    view7f0800f0.setOnClickListener(null);
    view7f0800f0 = null;
    view7f080031.setOnClickListener(null);
    view7f080031 = null;
    view7f0800c6.setOnClickListener(null);
    view7f0800c6 = null;
    view7f08002b.setOnClickListener(null);
    view7f08002b = null;
    view7f080034.setOnClickListener(null);
    view7f080034 = null;
    view7f08002d.setOnClickListener(null);
    view7f08002d = null;
  }
}

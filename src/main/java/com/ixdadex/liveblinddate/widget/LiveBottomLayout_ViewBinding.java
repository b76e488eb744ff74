/*
 * Connects LiveBottomLayout's view fields to the children found by id in a source view and routes
 * clicks of the share, chat, gift, close and message views to the layout's onClick. The
 * constructor does all lookups at once and throws if a required id is missing or has the wrong
 * type; unbind reverses this by nulling the fields and removing the listeners, and may be called
 * only once.
 */
package com.ixdadex.liveblinddate.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;

public class LiveBottomLayout_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value here is how a second unbind is
   * detected.
   */
  private LiveBottomLayout target;

  /**
   * Kept so unbind can still remove the click listener after the layout's own field has been
   * nulled.
   */
  private View flGlobalShareView;

  private View flGlobalChatView;

  private View flGlobalGiftView;

  private View flGlobalCloseView;

  /**
   * The message view has no field in the layout, so this reference is the only handle unbind has
   * to it.
   */
  private View tvMessageView;

  @UiThread
  public LiveBottomLayout_ViewBinding(LiveBottomLayout target) {
    // The single-argument form searches the layout itself, matching ButterKnife.bind(this) in the
    // layout's constructor.
    this(target, target);
  }

  @UiThread
  public LiveBottomLayout_ViewBinding(final LiveBottomLayout target, View source) {
    this.target = target;

    View view;
    target.ivMessagePoint = Utils.findRequiredViewAsType(source, R.id.iv_message_point, "field 'ivMessagePoint'", ImageView.class);
    target.cgvGlobalRose = Utils.findRequiredViewAsType(source, R.id.cgv_global_rose, "field 'cgvGlobalRose'", ComboGiftView.class);
    view = Utils.findRequiredView(source, R.id.fl_global_share, "field 'flGlobalShare' and method 'onClick'");
    target.flGlobalShare = Utils.castView(view, R.id.fl_global_share, "field 'flGlobalShare'", FrameLayout.class);
    flGlobalShareView = view;
    // The debouncing wrapper drops a click that follows another too closely, then passes the view
    // to onClick, which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_global_chat, "field 'flGlobalChat' and method 'onClick'");
    target.flGlobalChat = Utils.castView(view, R.id.fl_global_chat, "field 'flGlobalChat'", FrameLayout.class);
    flGlobalChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_global_gift, "field 'flGlobalGift' and method 'onClick'");
    target.flGlobalGift = Utils.castView(view, R.id.fl_global_gift, "field 'flGlobalGift'", FrameLayout.class);
    flGlobalGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_global_close, "field 'flGlobalClose' and method 'onClick'");
    target.flGlobalClose = Utils.castView(view, R.id.fl_global_close, "field 'flGlobalClose'", FrameLayout.class);
    flGlobalCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "method 'onClick'");
    tvMessageView = view;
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
    LiveBottomLayout target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMessagePoint = null;
    target.cgvGlobalRose = null;
    target.flGlobalShare = null;
    target.flGlobalChat = null;
    target.flGlobalGift = null;
    target.flGlobalClose = null;

    // Listeners are removed through the saved views, not the layout's fields, which were already
    // nulled above.
    flGlobalShareView.setOnClickListener(null);
    flGlobalShareView = null;
    flGlobalChatView.setOnClickListener(null);
    flGlobalChatView = null;
    flGlobalGiftView.setOnClickListener(null);
    flGlobalGiftView = null;
    flGlobalCloseView.setOnClickListener(null);
    flGlobalCloseView = null;
    tvMessageView.setOnClickListener(null);
    tvMessageView = null;
  }
}

/*
 * Connects DialogLikeFemaleGuestView to its inflated layout. The constructor looks up each
 * required child by id and assigns it to the matching field. It then installs debouncing click
 * listeners on the cancel view and both gift rows, each forwarding to target.onClick. unbind
 * reverses this by nulling the fields and detaching the listeners, and it works only once per
 * binding.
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

public class DialogLikeFemaleGuestView_ViewBinding implements Unbinder {
  private DialogLikeFemaleGuestView target;

  /**
   * Views that received click listeners, kept so unbind can remove those listeners.
   */
  private View view7f08019a;

  private View view7f080115;

  private View view7f080118;

  @UiThread
  public DialogLikeFemaleGuestView_ViewBinding(DialogLikeFemaleGuestView target) {
    // Uses the target itself as the root to search, since the target is the view the layout was
    // inflated into.
    this(target, target);
  }

  @UiThread
  public DialogLikeFemaleGuestView_ViewBinding(final DialogLikeFemaleGuestView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when no view has the id or the view is of another type; the
    // quoted text names the field in that error.
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.ivGoodFeelGift = Utils.findRequiredViewAsType(source, R.id.iv_good_feel_gift, "field 'ivGoodFeelGift'", ImageView.class);
    target.ivLoveHerGift = Utils.findRequiredViewAsType(source, R.id.iv_love_her_gift, "field 'ivLoveHerGift'", ImageView.class);
    target.tvGoodFeelGiftCount = Utils.findRequiredViewAsType(source, R.id.tv_good_feel_gift_count, "field 'tvGoodFeelGiftCount'", TextView.class);
    target.tvLoveHerGiftCount = Utils.findRequiredViewAsType(source, R.id.tv_love_her_gift_count, "field 'tvLoveHerGiftCount'", TextView.class);
    // Every clickable view forwards to the single onClick, which branches on the view id.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    view7f08019a = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself, limiting
    // repeated gift sends from quick taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_good_feel, "method 'onClick'");
    view7f080115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_love_her, "method 'onClick'");
    view7f080118 = view;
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
    DialogLikeFemaleGuestView target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civAvatar = null;
    target.tvNickname = null;
    target.tvDesc = null;
    target.ivGoodFeelGift = null;
    target.ivLoveHerGift = null;
    target.tvGoodFeelGiftCount = null;
    target.tvLoveHerGiftCount = null;

    // Removing the listeners stops these views from holding anonymous listeners that reference the
    // target.
    view7f08019a.setOnClickListener(null);
    view7f08019a = null;
    view7f080115.setOnClickListener(null);
    view7f080115 = null;
    view7f080118.setOnClickListener(null);
    view7f080118 = null;
  }
}

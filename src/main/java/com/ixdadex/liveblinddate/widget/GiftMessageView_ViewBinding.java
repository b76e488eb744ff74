/*
 * Copies the avatar, sender name, receiver name, gift image and count views of a GiftMessageView
 * from a source view onto its fields. The one-argument constructor uses the row itself as the
 * source. unbind nulls all five fields and may run only once per binding.
 */
package com.ixdadex.liveblinddate.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;

public class GiftMessageView_ViewBinding implements Unbinder {
  private GiftMessageView target;

  @UiThread
  public GiftMessageView_ViewBinding(GiftMessageView target) {
    this(target, target);
  }

  @UiThread
  public GiftMessageView_ViewBinding(GiftMessageView target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the source or has the wrong view type, and
    // names the field in the message.
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvToUserNickname = Utils.findRequiredViewAsType(source, R.id.tv_to_user_nickname, "field 'tvToUserNickname'", TextView.class);
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftMessageView target = this.target;
    // Target cleared first so a second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civAvatar = null;
    target.tvNickname = null;
    target.tvToUserNickname = null;
    target.ivGift = null;
    target.tvCount = null;
  }
}

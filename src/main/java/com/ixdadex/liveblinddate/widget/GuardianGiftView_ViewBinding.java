/*
 * Copies the gift image and count views of a GuardianGiftView from a source view onto its fields,
 * using the view itself as the source by default. unbind nulls both fields and throws if the
 * binding was already cleared.
 */
package com.ixdadex.liveblinddate.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;

public class GuardianGiftView_ViewBinding implements Unbinder {
  private GuardianGiftView target;

  @UiThread
  public GuardianGiftView_ViewBinding(GuardianGiftView target) {
    this(target, target);
  }

  @UiThread
  public GuardianGiftView_ViewBinding(GuardianGiftView target, View source) {
    this.target = target;

    // Throws if an id is missing from the source or is not of the expected view class.
    target.civGift = Utils.findRequiredViewAsType(source, R.id.civ_gift, "field 'civGift'", CircleImageView.class);
    target.tvGiftCount = Utils.findRequiredViewAsType(source, R.id.tv_gift_count, "field 'tvGiftCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuardianGiftView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.civGift = null;
    target.tvGiftCount = null;
  }
}

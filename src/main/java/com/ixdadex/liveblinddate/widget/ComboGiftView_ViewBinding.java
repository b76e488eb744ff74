package com.ixdadex.liveblinddate.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;

/**
 * Binds ivGift from the given source view; unbind nulls it and may be called only once.
 */
public class ComboGiftView_ViewBinding implements Unbinder {
  private ComboGiftView target;

  @UiThread
  public ComboGiftView_ViewBinding(ComboGiftView target) {
    this(target, target);
  }

  @UiThread
  public ComboGiftView_ViewBinding(ComboGiftView target, View source) {
    this.target = target;

    // Throws when iv_gift is missing or is not an ImageView.
    target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ComboGiftView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivGift = null;
  }
}

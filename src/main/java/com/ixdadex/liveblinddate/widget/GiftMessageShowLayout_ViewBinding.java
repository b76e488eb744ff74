/*
 * Sets GiftMessageShowLayout's llContainer to the LinearLayout with id container, found in the
 * layout itself or in a given source view. unbind clears the field and works only once; a second
 * call throws.
 */
package com.ixdadex.liveblinddate.widget;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;

public class GiftMessageShowLayout_ViewBinding implements Unbinder {
  private GiftMessageShowLayout target;

  @UiThread
  public GiftMessageShowLayout_ViewBinding(GiftMessageShowLayout target) {
    this(target, target);
  }

  @UiThread
  public GiftMessageShowLayout_ViewBinding(GiftMessageShowLayout target, View source) {
    this.target = target;

    // Throws if the id is missing from the source or is not a LinearLayout.
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftMessageShowLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llContainer = null;
  }
}

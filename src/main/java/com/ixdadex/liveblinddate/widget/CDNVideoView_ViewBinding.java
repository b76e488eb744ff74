/*
 * Binds the views a CDNVideoView uses by looking up their ids: one FrameLayout container and three
 * CDNVideoLayerView layers. The lookups run in the constructor, and unbind() nulls the same four
 * fields. The binding holds the target until it is unbound, and it can be unbound only once.
 */
package com.ixdadex.liveblinddate.widget;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;

public class CDNVideoView_ViewBinding implements Unbinder {
  private CDNVideoView target;

  @UiThread
  public CDNVideoView_ViewBinding(CDNVideoView target) {
    // Uses the target as its own source view, so all four ids must be found inside the
    // CDNVideoView's own inflated hierarchy.
    this(target, target);
  }

  @UiThread
  public CDNVideoView_ViewBinding(CDNVideoView target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is absent or the view has another
    // type, so the layout must supply all four views before any field is set.
    target.flCDNContainer = Utils.findRequiredViewAsType(source, R.id.fl_cdn_container, "field 'flCDNContainer'", FrameLayout.class);
    target.cdnVideoLayerMatchmaker = Utils.findRequiredViewAsType(source, R.id.cdn_vlv_matchmaker, "field 'cdnVideoLayerMatchmaker'", CDNVideoLayerView.class);
    target.cdnVideoLayerMale = Utils.findRequiredViewAsType(source, R.id.cdn_vlv_male_guest, "field 'cdnVideoLayerMale'", CDNVideoLayerView.class);
    target.cdnVideoLayerFemale = Utils.findRequiredViewAsType(source, R.id.cdn_vlv_female_guest, "field 'cdnVideoLayerFemale'", CDNVideoLayerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CDNVideoView target = this.target;
    // The target is nulled before the fields are cleared, so a second call always fails here
    // instead of touching the view again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flCDNContainer = null;
    target.cdnVideoLayerMatchmaker = null;
    target.cdnVideoLayerMale = null;
    target.cdnVideoLayerFemale = null;
  }
}

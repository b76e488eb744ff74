/*
 * Binds five widgets of the video call screen to fields of DatingVideoCallActivity and clears them
 * again. The one-argument constructor uses the window's decor view as the root and hands it to the
 * two-argument one. That constructor looks each view up by id and casts it to its widget type.
 * unbind may run only once, because the second call finds target already null and throws.
 */
package com.ixdadex.liveblinddate.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.widget.GiftMessageShowLayout;
import com.ixdadex.liveblinddate.widget.SVGAnimationView;
import com.ixdadex.liveblinddate.widget.SurfaceViewContainer;
import com.ixdadex.liveblinddate.widget.VideoCallLayerView;

public class DatingVideoCallActivity_ViewBinding implements Unbinder {
  private DatingVideoCallActivity target;

  @UiThread
  public DatingVideoCallActivity_ViewBinding(DatingVideoCallActivity target) {
    // getWindow() is only usable once the activity has a window, so this constructor belongs after
    // the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DatingVideoCallActivity_ViewBinding(DatingVideoCallActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing under source or the view has another
    // type, so the root must hold all five views.
    target.videoCallLayerView = Utils.findRequiredViewAsType(source, R.id.video_call_layer, "field 'videoCallLayerView'", VideoCallLayerView.class);
    target.svcVideoAnchor = Utils.findRequiredViewAsType(source, R.id.svc_video_anchor, "field 'svcVideoAnchor'", SurfaceViewContainer.class);
    target.svcVideoBroadcast = Utils.findRequiredViewAsType(source, R.id.svc_video_broadcast, "field 'svcVideoBroadcast'", SurfaceViewContainer.class);
    target.giftShowLayout = Utils.findRequiredViewAsType(source, R.id.gift_show_layout, "field 'giftShowLayout'", GiftMessageShowLayout.class);
    target.svgAnimationView = Utils.findRequiredViewAsType(source, R.id.svga_view, "field 'svgAnimationView'", SVGAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DatingVideoCallActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a second unbind stops at the check above instead of
    // nulling the fields again.
    this.target = null;

    target.videoCallLayerView = null;
    target.svcVideoAnchor = null;
    target.svcVideoBroadcast = null;
    target.giftShowLayout = null;
    target.svgAnimationView = null;
  }
}

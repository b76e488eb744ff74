/*
 * Fills CDNVideoView7's @BindView fields with the views found under a source view, and clears them
 * again in unbind. Each lookup needs the id to exist and the view to match the field's type;
 * otherwise it throws, naming the field in the message. unbind may run only once per binding.
 */
package com.ixdadex.liveblinddate.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;

public class CDNVideoView7_ViewBinding implements Unbinder {
  private CDNVideoView7 target;

  @UiThread
  public CDNVideoView7_ViewBinding(CDNVideoView7 target) {
    // The view is its own source because its layout was inflated into itself.
    this(target, target);
  }

  @UiThread
  public CDNVideoView7_ViewBinding(CDNVideoView7 target, View source) {
    this.target = target;

    // Renaming or removing any of these ids in view_layout_cdn_video_7, or changing a view's type,
    // makes construction throw.
    target.flCdn7Container = Utils.findRequiredViewAsType(source, R.id.fl_cdn_7_container, "field 'flCdn7Container'", FrameLayout.class);
    target.cdnLayer7Index0 = Utils.findRequiredViewAsType(source, R.id.cdn_layer_7_index0, "field 'cdnLayer7Index0'", VideoLayerView.class);
    target.cdnLayer7Index1 = Utils.findRequiredViewAsType(source, R.id.cdn_layer_7_index1, "field 'cdnLayer7Index1'", VideoLayerView.class);
    target.cdnLayer7Index2 = Utils.findRequiredViewAsType(source, R.id.cdn_layer_7_index2, "field 'cdnLayer7Index2'", VideoLayerView.class);
    target.cdnLayer7Index3 = Utils.findRequiredViewAsType(source, R.id.cdn_layer_7_index3, "field 'cdnLayer7Index3'", VideoLayerView.class);
    target.cdnLayer7Index4 = Utils.findRequiredViewAsType(source, R.id.cdn_layer_7_index4, "field 'cdnLayer7Index4'", VideoLayerView.class);
    target.cdnLayer7Index5 = Utils.findRequiredViewAsType(source, R.id.cdn_layer_7_index5, "field 'cdnLayer7Index5'", VideoLayerView.class);
    target.cdnLayer7Index6 = Utils.findRequiredViewAsType(source, R.id.cdn_layer_7_index6, "field 'cdnLayer7Index6'", VideoLayerView.class);
    target.rvCdnVideoGiftRank = Utils.findRequiredViewAsType(source, R.id.rv_cdn_video_7_gift_rank, "field 'rvCdnVideoGiftRank'", RecyclerView.class);
    target.tvCdnVideoMore = Utils.findRequiredViewAsType(source, R.id.tv_cdn_video_7_more, "field 'tvCdnVideoMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CDNVideoView7 target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields, so this binding no longer holds the view.
    // After unbind, any CDNVideoView7 method that uses these fields meets null.
    this.target = null;

    target.flCdn7Container = null;
    target.cdnLayer7Index0 = null;
    target.cdnLayer7Index1 = null;
    target.cdnLayer7Index2 = null;
    target.cdnLayer7Index3 = null;
    target.cdnLayer7Index4 = null;
    target.cdnLayer7Index5 = null;
    target.cdnLayer7Index6 = null;
    target.rvCdnVideoGiftRank = null;
    target.tvCdnVideoMore = null;
  }
}

/*
 * Binds the single SVGA image view inside an SVGAnimationView by resource id, and checks its type
 * on lookup. unbind() clears that field, and calling unbind() a second time throws
 * IllegalStateException.
 */
package com.ixdadex.liveblinddate.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;
import com.opensource.svgaplayer.SVGAImageView;

public class SVGAnimationView_ViewBinding implements Unbinder {
  private SVGAnimationView target;

  @UiThread
  public SVGAnimationView_ViewBinding(SVGAnimationView target) {
    this(target, target);
  }

  @UiThread
  public SVGAnimationView_ViewBinding(SVGAnimationView target, View source) {
    this.target = target;

    target.svgaImageView = Utils.findRequiredViewAsType(source, R.id.svga_image_view, "field 'svgaImageView'", SVGAImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SVGAnimationView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.svgaImageView = null;
  }
}

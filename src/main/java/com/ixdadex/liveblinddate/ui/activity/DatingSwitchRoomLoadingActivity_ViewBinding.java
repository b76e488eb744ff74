/*
 * Binds the loading layout of DatingSwitchRoomLoadingActivity into its field by id and clears it
 * again on unbind. The single-argument constructor uses the window's decor view as the search
 * root. unbind can run only once; after it target is null and a second call throws
 * IllegalStateException.
 */
package com.ixdadex.liveblinddate.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.widget.LiveRoomLoadingLayout;

public class DatingSwitchRoomLoadingActivity_ViewBinding implements Unbinder {
  private DatingSwitchRoomLoadingActivity target;

  @UiThread
  public DatingSwitchRoomLoadingActivity_ViewBinding(DatingSwitchRoomLoadingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DatingSwitchRoomLoadingActivity_ViewBinding(DatingSwitchRoomLoadingActivity target,
      View source) {
    this.target = target;

    // Throws if R.id.loading_layout is absent or is not a LiveRoomLoadingLayout.
    target.liveRoomLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'liveRoomLoadingLayout'", LiveRoomLoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DatingSwitchRoomLoadingActivity target = this.target;
    // A second unbind is rejected before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveRoomLoadingLayout = null;
  }
}

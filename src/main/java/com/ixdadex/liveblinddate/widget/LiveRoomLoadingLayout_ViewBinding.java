/*
 * Assigns LiveRoomLoadingLayout's hint text field from a source view by id, throwing if it is
 * absent or not a TextView, and clears the field again on unbind, which may run only once.
 */
package com.ixdadex.liveblinddate.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;

public class LiveRoomLoadingLayout_ViewBinding implements Unbinder {
  private LiveRoomLoadingLayout target;

  @UiThread
  public LiveRoomLoadingLayout_ViewBinding(LiveRoomLoadingLayout target) {
    this(target, target);
  }

  @UiThread
  public LiveRoomLoadingLayout_ViewBinding(LiveRoomLoadingLayout target, View source) {
    this.target = target;

    target.tvLoadingHint = Utils.findRequiredViewAsType(source, R.id.tv_loading_hint, "field 'tvLoadingHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveRoomLoadingLayout target = this.target;
    // A null target means unbind already ran; the repeat call throws rather than silently
    // succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLoadingHint = null;
  }
}

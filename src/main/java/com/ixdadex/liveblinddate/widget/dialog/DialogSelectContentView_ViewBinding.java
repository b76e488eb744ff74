/*
 * Connects DialogSelectContentView to its layout by finding the title, list and cancel views by id
 * and assigning them to the target's fields; unbind nulls them again. No click listeners are set
 * here, because the view wires its own clicks in init.
 */
package com.ixdadex.liveblinddate.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.widget.irecyclerview.IRecyclerView;

public class DialogSelectContentView_ViewBinding implements Unbinder {
  private DialogSelectContentView target;

  @UiThread
  public DialogSelectContentView_ViewBinding(DialogSelectContentView target) {
    this(target, target);
  }

  @UiThread
  public DialogSelectContentView_ViewBinding(DialogSelectContentView target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the found view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", IRecyclerView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogSelectContentView target = this.target;
    // Unbinding a second time throws, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
    target.tvCancel = null;
  }
}

/*
 * Looks up the title, cancel, list and confirm views of ApplyGuestListFragment under the given
 * root and stores them in its fields. unbind nulls them again and may run only once, since a
 * second call throws.
 */
package com.ixdadex.liveblinddate.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.widget.irecyclerview.IRecyclerView;

public class ApplyGuestListFragment_ViewBinding implements Unbinder {
  private ApplyGuestListFragment target;

  @UiThread
  public ApplyGuestListFragment_ViewBinding(ApplyGuestListFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so the root must
    // contain all four views.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.iRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'iRecyclerView'", IRecyclerView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyGuestListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a repeated unbind fails at the check above.
    this.target = null;

    target.tvTitle = null;
    target.tvCancel = null;
    target.iRecyclerView = null;
    target.btnConfirm = null;
  }
}

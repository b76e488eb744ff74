/*
 * Connects the partner-list dialog to its layout: it sets the recycler field from the view tree
 * and sends debounced clicks on both buttons to the dialog's onClick, which tells them apart by
 * id. unbind clears the field and both listeners, and throws if it runs a second time.
 */
package com.ixdadex.liveblinddate.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.widget.irecyclerview.IRecyclerView;

public class DatingCouplesRelationshipDialog_ViewBinding implements Unbinder {
  private DatingCouplesRelationshipDialog target;

  private View btnCancelView;
  private View btnConfirmView;

  @UiThread
  public DatingCouplesRelationshipDialog_ViewBinding(DatingCouplesRelationshipDialog target) {
    // The dialog's decor view is the root for lookups, so setContentView has to come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DatingCouplesRelationshipDialog_ViewBinding(final DatingCouplesRelationshipDialog target,
      View source) {
    this.target = target;

    View view;
    // Throws if the recyclerview id is absent or is not an IRecyclerView, naming the field in the
    // message.
    target.iRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'iRecyclerView'", IRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DatingCouplesRelationshipDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iRecyclerView = null;

    // Removing the listeners drops the buttons' references back to the dialog.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}

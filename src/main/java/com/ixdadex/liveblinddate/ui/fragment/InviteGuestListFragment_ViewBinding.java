/*
 * Looks up the select-all row, its checkbox and the recycler list in an inflated view, stores them
 * in the fragment's fields, and sends clicks on the row to the fragment's onClick. unbind clears
 * the fields and the click listener; because it also clears the target reference, a second call
 * throws.
 */
package com.ixdadex.liveblinddate.ui.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.widget.irecyclerview.IRecyclerView;

public class InviteGuestListFragment_ViewBinding implements Unbinder {
  private InviteGuestListFragment target;

  /**
   * Kept so that unbind can remove the click listener from the same row view.
   */
  private View view7f090082;

  @UiThread
  public InviteGuestListFragment_ViewBinding(final InviteGuestListFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_select_all, "field 'llSelectAll' and method 'onClick'");
    target.llSelectAll = Utils.castView(view, R.id.ll_select_all, "field 'llSelectAll'", LinearLayout.class);
    view7f090082 = view;
    // The debouncing wrapper ignores repeat clicks that arrive in quick succession, so a double
    // tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'checkBox'", CheckBox.class);
    target.iRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'iRecyclerView'", IRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteGuestListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llSelectAll = null;
    target.checkBox = null;
    target.iRecyclerView = null;

    view7f090082.setOnClickListener(null);
    view7f090082 = null;
  }
}

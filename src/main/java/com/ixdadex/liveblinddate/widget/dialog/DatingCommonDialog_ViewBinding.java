/*
 * Binds DatingCommonDialog's view fields and click handler. The constructor looks up each view by
 * id in the given root, assigns it to the dialog's field, and routes clicks on the three buttons
 * through debouncing listeners to DatingCommonDialog.onClick. unbind reverses this by clearing the
 * fields and the listeners.
 */
package com.ixdadex.liveblinddate.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;

public class DatingCommonDialog_ViewBinding implements Unbinder {
  private DatingCommonDialog target;

  private View view7f0801c1;

  private View view7f0801dd;

  private View view7f0801ba;

  @UiThread
  public DatingCommonDialog_ViewBinding(DatingCommonDialog target) {
    // Uses the dialog window's decor view as the root, so the dialog's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DatingCommonDialog_ViewBinding(final DatingCommonDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType and castView throw IllegalStateException naming the field when the id
    // is missing from the layout or the view has the wrong type.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_left_button, "field 'tvLeftButton' and method 'onClick'");
    target.tvLeftButton = Utils.castView(view, R.id.tv_left_button, "field 'tvLeftButton'", TextView.class);
    // Kept so that unbind can detach this listener.
    view7f0801c1 = view;
    // DebouncingOnClickListener ignores further clicks until the re-enable posted to the view
    // runs, so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_right_button, "field 'tvRightButton' and method 'onClick'");
    target.tvRightButton = Utils.castView(view, R.id.tv_right_button, "field 'tvRightButton'", TextView.class);
    view7f0801dd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBtnGroup = Utils.findRequiredViewAsType(source, R.id.ll_btn_group, "field 'llBtnGroup'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_i_known, "field 'tvIKnown' and method 'onClick'");
    target.tvIKnown = Utils.castView(view, R.id.tv_i_known, "field 'tvIKnown'", TextView.class);
    view7f0801ba = view;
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
    DatingCommonDialog target = this.target;
    // A second unbind throws because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.tvLeftButton = null;
    target.tvRightButton = null;
    target.llBtnGroup = null;
    target.tvIKnown = null;

    // Removing the listeners drops the references to target that the anonymous listeners hold.
    view7f0801c1.setOnClickListener(null);
    view7f0801c1 = null;
    view7f0801dd.setOnClickListener(null);
    view7f0801dd = null;
    view7f0801ba.setOnClickListener(null);
    view7f0801ba = null;
  }
}

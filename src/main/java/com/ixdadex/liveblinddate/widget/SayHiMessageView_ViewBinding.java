package com.ixdadex.liveblinddate.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;

/**
 * Binds the quick-phrase list and the close button of SayHiMessageView. Written in the generated
 * style, since no binding was checked in for this view.
 */
public class SayHiMessageView_ViewBinding implements Unbinder {
  private SayHiMessageView target;

  @UiThread
  public SayHiMessageView_ViewBinding(SayHiMessageView target) {
    this(target, target);
  }

  @UiThread
  public SayHiMessageView_ViewBinding(SayHiMessageView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SayHiMessageView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.ivClose = null;
  }
}

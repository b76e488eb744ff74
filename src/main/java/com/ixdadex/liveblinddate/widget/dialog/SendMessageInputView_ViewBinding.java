/*
 * Connects SendMessageInputView to its layout. It finds the input and the send view, assigns both
 * fields, and attaches a debouncing click listener to send that forwards to target.onClick. unbind
 * clears the fields and the listener.
 */
package com.ixdadex.liveblinddate.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.widget.MentionEditText;

public class SendMessageInputView_ViewBinding implements Unbinder {
  private SendMessageInputView target;

  private View view7f0801e4;

  @UiThread
  public SendMessageInputView_ViewBinding(SendMessageInputView target) {
    this(target, target);
  }

  @UiThread
  public SendMessageInputView_ViewBinding(final SendMessageInputView target, View source) {
    this.target = target;

    View view;
    target.messageInput = Utils.findRequiredViewAsType(source, R.id.message_input, "field 'messageInput'", MentionEditText.class);
    // The send view is both a field and a click target, so it is found once and then cast, with an
    // error message naming both uses.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    view7f0801e4 = view;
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
    SendMessageInputView target = this.target;
    // A second unbind throws because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.messageInput = null;
    target.tvSend = null;

    // Removing the listener releases its reference to the target.
    view7f0801e4.setOnClickListener(null);
    view7f0801e4 = null;
  }
}

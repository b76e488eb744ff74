/*
 * Binds the annotated view fields of DatingGiftRankingActivity for ButterKnife. The constructor
 * looks up each required view by id under a root view and assigns it to the activity, and unbind
 * sets those fields to null again. The one-argument constructor uses the window's decor view as
 * that root, so the content view must already be set.
 */
package com.ixdadex.liveblinddate.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.widget.CircleImageView;
import com.ixdadex.liveblinddate.widget.GuardianGiftView;
import com.ixdadex.liveblinddate.widget.irecyclerview.IRecyclerView;

public class DatingGiftRankingActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the bindings have already been released.
   */
  private DatingGiftRankingActivity target;

  @UiThread
  public DatingGiftRankingActivity_ViewBinding(DatingGiftRankingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DatingGiftRankingActivity_ViewBinding(DatingGiftRankingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // field name is used in that failure message.
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.tvGiveGiftCount = Utils.findRequiredViewAsType(source, R.id.tv_give_gift_count, "field 'tvGiveGiftCount'", TextView.class);
    target.guardianGiftView1 = Utils.findRequiredViewAsType(source, R.id.gift_view1, "field 'guardianGiftView1'", GuardianGiftView.class);
    target.guardianGiftView2 = Utils.findRequiredViewAsType(source, R.id.gift_view2, "field 'guardianGiftView2'", GuardianGiftView.class);
    target.guardianGiftView3 = Utils.findRequiredViewAsType(source, R.id.gift_view3, "field 'guardianGiftView3'", GuardianGiftView.class);
    target.guardianGiftView4 = Utils.findRequiredViewAsType(source, R.id.gift_view4, "field 'guardianGiftView4'", GuardianGiftView.class);
    target.iRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'iRecyclerView'", IRecyclerView.class);
    target.llNoGuardian = Utils.findRequiredViewAsType(source, R.id.ll_no_guardian, "field 'llNoGuardian'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DatingGiftRankingActivity target = this.target;
    // Calling unbind a second time throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected while the activity object still
    // exists.
    target.civAvatar = null;
    target.tvNickname = null;
    target.tvGiveGiftCount = null;
    target.guardianGiftView1 = null;
    target.guardianGiftView2 = null;
    target.guardianGiftView3 = null;
    target.guardianGiftView4 = null;
    target.iRecyclerView = null;
    target.llNoGuardian = null;
  }
}

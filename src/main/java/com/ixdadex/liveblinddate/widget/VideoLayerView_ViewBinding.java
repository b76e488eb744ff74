/*
 * Fills VideoLayerView's view fields from the source view by id and gives five views a debouncing
 * click listener that forwards to the target's onClick with the clicked view. The five listener
 * views are also stored here, because unbind must later detach their listeners; the other views
 * live only in the target's fields. unbind undoes the binding once; a second unbind throws
 * IllegalStateException.
 */
package com.ixdadex.liveblinddate.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;

/**
 * Binds VideoLayerView's seat views and routes the five click targets to its onClick. Written in
 * the generated style, since no binding was checked in for this view.
 */
public class VideoLayerView_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses null to detect a repeated call.
   */
  private VideoLayerView target;
  /**
   * Kept only to remove its listener in unbind; ctl_root has no matching field in the target.
   */
  private View ctlRootView;
  private View ctlLoveRankView;
  private View ctlBottomView;
  private View flKickedGuestView;
  private View flMicrophoneView;

  /**
   * Looks the views up inside the target itself.
   */
  @UiThread
  public VideoLayerView_ViewBinding(VideoLayerView target) {
    this(target, target);
  }

  @UiThread
  public VideoLayerView_ViewBinding(final VideoLayerView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from source, with the quoted description in
    // the message; the typed variant also throws if the view is of another class.
    target.flVacancy = Utils.findRequiredViewAsType(source, R.id.fl_vacancy, "field 'flVacancy'", FrameLayout.class);
    target.ivVideoCover = Utils.findRequiredViewAsType(source, R.id.iv_video_cover, "field 'ivVideoCover'", ImageView.class);
    target.tvReceivedRoseCount = Utils.findRequiredViewAsType(source, R.id.tv_received_rose_count, "field 'tvReceivedRoseCount'", TextView.class);
    // Clickable views are looked up untyped first so the same View gets both a cast field and a
    // listener.
    view = Utils.findRequiredView(source, R.id.ctl_love_rank, "field 'ctlLoveRank' and method 'onClick'");
    target.ctlLoveRank = Utils.castView(view, R.id.ctl_love_rank, "field 'ctlLoveRank'", ConstraintLayout.class);
    ctlLoveRankView = view;
    // Any click through such a listener that arrives before the previous click's posted reset is
    // dropped, so a fast double tap reaches onClick once; the clicked view is passed on so onClick
    // can tell the five apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ctl_bottom, "field 'ctlBottom' and method 'onClick'");
    target.ctlBottom = Utils.castView(view, R.id.ctl_bottom, "field 'ctlBottom'", ConstraintLayout.class);
    ctlBottomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.civLoveRankNo1 = Utils.findRequiredViewAsType(source, R.id.civ_love_rank_no1, "field 'civLoveRankNo1'", CircleImageView.class);
    target.civLoveRankNo2 = Utils.findRequiredViewAsType(source, R.id.civ_love_rank_no2, "field 'civLoveRankNo2'", CircleImageView.class);
    target.civLoveRankNo3 = Utils.findRequiredViewAsType(source, R.id.civ_love_rank_no3, "field 'civLoveRankNo3'", CircleImageView.class);
    target.comboGiftView = Utils.findRequiredViewAsType(source, R.id.cgv_rose_gift, "field 'comboGiftView'", ComboGiftView.class);
    view = Utils.findRequiredView(source, R.id.fl_microphone, "field 'flMicrophone' and method 'onClick'");
    target.flMicrophone = Utils.castView(view, R.id.fl_microphone, "field 'flMicrophone'", FrameLayout.class);
    flMicrophoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivMicrophone = Utils.findRequiredViewAsType(source, R.id.iv_microphone, "field 'ivMicrophone'", ImageView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.fl_kicked_guest, "field 'flKickedGuest' and method 'onClick'");
    target.flKickedGuest = Utils.castView(view, R.id.fl_kicked_guest, "field 'flKickedGuest'", FrameLayout.class);
    flKickedGuestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
    target.ivLabelMatchmaker = Utils.findRequiredViewAsType(source, R.id.iv_label_matchmaker, "field 'ivLabelMatchmaker'", ImageView.class);
    target.tvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tvPosition'", TextView.class);
    // Only a listener, no field: the description names just the method.
    view = Utils.findRequiredView(source, R.id.ctl_root, "method 'onClick'");
    ctlRootView = view;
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
    VideoLayerView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so a second call fails at the check above.
    this.target = null;

    target.flVacancy = null;
    target.ivVideoCover = null;
    target.tvReceivedRoseCount = null;
    target.ctlLoveRank = null;
    target.ctlBottom = null;
    target.civLoveRankNo1 = null;
    target.civLoveRankNo2 = null;
    target.civLoveRankNo3 = null;
    target.comboGiftView = null;
    target.flMicrophone = null;
    target.ivMicrophone = null;
    target.tvIndex = null;
    target.flKickedGuest = null;
    target.tvNickname = null;
    target.ivLabelMatchmaker = null;
    target.tvPosition = null;

    // Removing the listeners drops the anonymous classes that hold the target, so a view outliving
    // the binding no longer keeps it reachable.
    ctlRootView.setOnClickListener(null);
    ctlRootView = null;
    ctlLoveRankView.setOnClickListener(null);
    ctlLoveRankView = null;
    ctlBottomView.setOnClickListener(null);
    ctlBottomView = null;
    flKickedGuestView.setOnClickListener(null);
    flKickedGuestView = null;
    flMicrophoneView.setOnClickListener(null);
    flMicrophoneView = null;
  }
}

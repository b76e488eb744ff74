/*
 * Butter Knife binding for PerfectGuestInfoActivity. The constructor looks up each view by id,
 * assigns the five TextView fields on the activity and attaches a debouncing click listener that
 * forwards to the activity's single onClick. The activity's onClick then switches on the view id.
 * unbind reverses this by clearing the fields and listeners and refusing a second call.
 */
package com.ixdadex.liveblinddate.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;

public class PerfectGuestInfoActivity_ViewBinding implements Unbinder {
  private PerfectGuestInfoActivity target;

  /**
   * Each of these six fields keeps one clickable view so unbind can remove its listener later.
   */
  private View view7f09017f;

  private View view7f0901bf;

  private View view7f0901a3;

  private View view7f0901a6;

  private View view7f090194;

  private View view7f090034;

  @UiThread
  public PerfectGuestInfoActivity_ViewBinding(PerfectGuestInfoActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectGuestInfoActivity_ViewBinding(final PerfectGuestInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming this field and method when the layout lacks the
    // id, so a renamed view id breaks at bind time instead of later.
    view = Utils.findRequiredView(source, R.id.tv_age_value, "field 'tvAgeValue' and method 'onClick'");
    target.tvAgeValue = Utils.castView(view, R.id.tv_age_value, "field 'tvAgeValue'", TextView.class);
    view7f09017f = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap opens one picker or
    // sends one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_region_value, "field 'tvRegionValue' and method 'onClick'");
    target.tvRegionValue = Utils.castView(view, R.id.tv_region_value, "field 'tvRegionValue'", TextView.class);
    view7f0901bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_height_value, "field 'tvHeightValue' and method 'onClick'");
    target.tvHeightValue = Utils.castView(view, R.id.tv_height_value, "field 'tvHeightValue'", TextView.class);
    view7f0901a3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_income_value, "field 'tvIncomeValue' and method 'onClick'");
    target.tvIncomeValue = Utils.castView(view, R.id.tv_income_value, "field 'tvIncomeValue'", TextView.class);
    view7f0901a6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_edu_value, "field 'tvEduValue' and method 'onClick'");
    target.tvEduValue = Utils.castView(view, R.id.tv_edu_value, "field 'tvEduValue'", TextView.class);
    view7f090194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The save button has no field on the activity, only a listener.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    view7f090034 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectGuestInfoActivity target = this.target;
    // A second unbind throws because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAgeValue = null;
    target.tvRegionValue = null;
    target.tvHeightValue = null;
    target.tvIncomeValue = null;
    target.tvEduValue = null;

    // Removing the listeners drops the views' references to these listener objects, which call
    // back into the activity.
    view7f09017f.setOnClickListener(null);
    view7f09017f = null;
    view7f0901bf.setOnClickListener(null);
    view7f0901bf = null;
    view7f0901a3.setOnClickListener(null);
    view7f0901a3 = null;
    view7f0901a6.setOnClickListener(null);
    view7f0901a6 = null;
    view7f090194.setOnClickListener(null);
    view7f090194 = null;
    view7f090034.setOnClickListener(null);
    view7f090034 = null;
  }
}

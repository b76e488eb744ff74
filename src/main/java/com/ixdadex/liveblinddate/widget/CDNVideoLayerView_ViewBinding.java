/*
 * Connects CDNVideoLayerView to its layout: the constructor looks up each bound view by id in
 * source, assigns it to the matching field of target, and attaches a click listener to six views
 * that forwards to target.onClick. Those six views are also held here so unbind can remove their
 * listeners; unbind then clears target's fields and may run only once.
 */
package com.ixdadex.liveblinddate.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;

public class CDNVideoLayerView_ViewBinding implements Unbinder {
    /**
     * Null after unbind; a second unbind call sees null and throws.
     */
    private CDNVideoLayerView target;

    /**
     * Each of these six holds one view that got a click listener, kept only so unbind can detach
     * it.
     */
    private View view7f08006b;
    private View view7f080050;
    private View view7f08019b;
    private View view7f08010e;
    private View view7f08006c;
    private View view7f08008b;

    @UiThread
    public CDNVideoLayerView_ViewBinding(CDNVideoLayerView target) {
        // Uses the layer itself as the lookup root, since its layout is inflated into it.
        this(target, target);
    }

    @UiThread
    public CDNVideoLayerView_ViewBinding(CDNVideoLayerView target, View source) {
        this.target = target;

        View view;
        // A required lookup fails with an exception if the id is missing; the quoted text names
        // the field in that message.
        target.ivCDNLabelMatchmaker = Utils.findRequiredViewAsType(source, R.id.iv_cdn_label_matchmaker, "field 'ivCDNLabelMatchmaker'", ImageView.class);
        // For views that are both a field and a click target, the view is looked up once, cast to
        // the field type, stored for unbind, then given the listener.
        view = Utils.findRequiredView(source, R.id.ctl_cdn_love_rank, "field 'ctlCDNLoveRank' and method 'onClick'");
        target.ctlCDNLoveRank = Utils.castView(view, R.id.ctl_cdn_love_rank, "field 'ctlCDNLoveRank'", ConstraintLayout.class);
        view7f08006b = view;
        // The debouncing listener filters rapid repeated clicks before calling target.onClick,
        // which then dispatches by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.civCDNLoveRankNo1 = Utils.findRequiredViewAsType(source, R.id.civ_cdn_love_rank_no1, "field 'civCDNLoveRankNo1'", CircleImageView.class);
        target.civCDNLoveRankNo2 = Utils.findRequiredViewAsType(source, R.id.civ_cdn_love_rank_no2, "field 'civCDNLoveRankNo2'", CircleImageView.class);
        target.civCDNLoveRankNo3 = Utils.findRequiredViewAsType(source, R.id.civ_cdn_love_rank_no3, "field 'civCDNLoveRankNo3'", CircleImageView.class);
        target.llCDNRightGift = Utils.findRequiredViewAsType(source, R.id.ll_cdn_right_gift, "field 'llCDNRightGift'", LinearLayout.class);
        target.ctlCDNBottom = Utils.findRequiredViewAsType(source, R.id.ctl_cdn_bottom, "field 'ctlCDNBottom'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.civ_cdn_avatar, "field 'civCDNAvatar' and method 'onClick'");
        target.civCDNAvatar = Utils.castView(view, R.id.civ_cdn_avatar, "field 'civCDNAvatar'", CircleImageView.class);
        view7f080050 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvCDNNickname = Utils.findRequiredViewAsType(source, R.id.tv_cdn_nickname, "field 'tvCDNNickname'", TextView.class);
        target.tvCDNDesc = Utils.findRequiredViewAsType(source, R.id.tv_cdn_desc, "field 'tvCDNDesc'", TextView.class);
        target.ivCDNMute = Utils.findRequiredViewAsType(source, R.id.iv_cdn_mute, "field 'ivCDNMute'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_cdn_add_buddy_or_chat, "field 'tvCDNAddBuddy' and method 'onClick'");
        target.tvCDNAddBuddy = Utils.castView(view, R.id.tv_cdn_add_buddy_or_chat, "field 'tvCDNAddBuddy'", TextView.class);
        view7f08019b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.comboGiftView = Utils.findRequiredViewAsType(source, R.id.cgv_cdn_rose, "field 'comboGiftView'", ComboGiftView.class);
        // These three ids have no field in target; they are only click targets, so only the view
        // reference is kept.
        view = Utils.findRequiredView(source, R.id.ll_cdn_user_info, "method 'onClick'");
        view7f08010e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ctl_cdn_root, "method 'onClick'");
        view7f08006c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_cdn_gift, "method 'onClick'");
        view7f08008b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CDNVideoLayerView target = this.target;
        // Clearing target first means any later call fails here instead of touching fields that
        // are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, target's bound fields are null, so its methods that use them must not run.
        target.ivCDNLabelMatchmaker = null;
        target.ctlCDNLoveRank = null;
        target.civCDNLoveRankNo1 = null;
        target.civCDNLoveRankNo2 = null;
        target.civCDNLoveRankNo3 = null;
        target.llCDNRightGift = null;
        target.ctlCDNBottom = null;
        target.civCDNAvatar = null;
        target.tvCDNNickname = null;
        target.tvCDNDesc = null;
        target.ivCDNMute = null;
        target.tvCDNAddBuddy = null;
        target.comboGiftView = null;

        // Listeners are removed from the stored views so taps no longer reach target.onClick.
        view7f08006b.setOnClickListener(null);
        view7f08006b = null;
        view7f080050.setOnClickListener(null);
        view7f080050 = null;
        view7f08019b.setOnClickListener(null);
        view7f08019b = null;
        view7f08010e.setOnClickListener(null);
        view7f08010e = null;
        view7f08006c.setOnClickListener(null);
        view7f08006c = null;
        view7f08008b.setOnClickListener(null);
        view7f08008b = null;
    }
}

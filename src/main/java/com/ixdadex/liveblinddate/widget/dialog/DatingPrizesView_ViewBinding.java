/*
 * Binds DatingPrizesView's star image, prize image and message text, and wires tv_again and
 * fl_close to its single onClick method. Each listener passes the clicked view on, so onClick
 * tells the two apart by id. The clickable views are kept in fields so that unbind can remove
 * their listeners. unbind then nulls every field and refuses a second call.
 */
package com.ixdadex.liveblinddate.widget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;

public class DatingPrizesView_ViewBinding implements Unbinder {
    private DatingPrizesView target;

    /**
     * Kept only so unbind can detach this view's listener.
     */
    private View tvAgainView;
    private View flCloseView;

    @UiThread
    public DatingPrizesView_ViewBinding(DatingPrizesView target) {
        this(target, target);
    }

    @UiThread
    public DatingPrizesView_ViewBinding(DatingPrizesView target, View source) {
        this.target = target;

        target.ivPrizesStar = Utils.findRequiredViewAsType(source, R.id.iv_prizes_star, "field 'ivPrizesStar'", ImageView.class);
        target.ivPrizes = Utils.findRequiredViewAsType(source, R.id.iv_prizes, "field 'ivPrizes'", ImageView.class);
        target.tvPrizesMsg = Utils.findRequiredViewAsType(source, R.id.tv_prizes_msg, "field 'tvPrizesMsg'", TextView.class);
        View view;
        // The quoted description goes into the exception if the id is missing.
        view = Utils.findRequiredView(source, R.id.tv_again, "method 'onClick'");
        tvAgainView = view;
        // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
        // fast double tap cannot run onDrawAgain twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_close, "method 'onClick'");
        flCloseView = view;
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
        DatingPrizesView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPrizesStar = null;
        target.ivPrizes = null;
        target.tvPrizesMsg = null;

        // Removing the listeners stops clicks from reaching onClick on a view that has been
        // unbound.
        tvAgainView.setOnClickListener(null);
        tvAgainView = null;
        flCloseView.setOnClickListener(null);
        flCloseView = null;
    }
}

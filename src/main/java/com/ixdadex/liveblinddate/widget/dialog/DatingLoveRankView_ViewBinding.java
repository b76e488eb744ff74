/*
 * Fills the three @BindView fields of DatingLoveRankView by id lookups in a source view, and
 * clears them on unbind. unbind nulls target first, so a second call throws.
 */
package com.ixdadex.liveblinddate.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.widget.irecyclerview.IRecyclerView;

public class DatingLoveRankView_ViewBinding implements Unbinder {
    private DatingLoveRankView target;

    @UiThread
    public DatingLoveRankView_ViewBinding(DatingLoveRankView target) {
        // The view serves as both target and source, so the lookups search its own inflated
        // children.
        this(target, target);
    }

    @UiThread
    public DatingLoveRankView_ViewBinding(DatingLoveRankView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, quoting the field name, if the id is missing or has
        // another view type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvDiamondTotal = Utils.findRequiredViewAsType(source, R.id.tv_diamond_total, "field 'tvDiamondTotal'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", IRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DatingLoveRankView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvDiamondTotal = null;
        target.recyclerView = null;
    }
}

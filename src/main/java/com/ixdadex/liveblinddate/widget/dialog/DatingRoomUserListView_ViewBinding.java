/*
 * Finds DatingRoomUserListView's one IRecyclerView by id when bound and nulls it on unbind. A
 * second unbind throws, because the first clears target.
 */
package com.ixdadex.liveblinddate.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.widget.irecyclerview.IRecyclerView;

public class DatingRoomUserListView_ViewBinding implements Unbinder {
    private DatingRoomUserListView target;

    @UiThread
    public DatingRoomUserListView_ViewBinding(DatingRoomUserListView target) {
        // Uses the view as its own source for the lookup.
        this(target, target);
    }

    @UiThread
    public DatingRoomUserListView_ViewBinding(DatingRoomUserListView target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", IRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DatingRoomUserListView target = this.target;
        // target is null only after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}

/*
 * Connects RemoteWindow7's annotated fields to the views of its inflated layout. The constructor
 * looks up each id under the source view, checks its type and assigns it directly to the
 * package-visible field. unbind sets the same fields back to null and detaches itself, so this
 * object can unbind only once.
 */
package com.ixdadex.liveblinddate.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;

public class RemoteWindow7_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null, and that is how a second unbind is detected.
     */
    private RemoteWindow7 target;

    @UiThread
    public RemoteWindow7_ViewBinding(RemoteWindow7 target) {
        // Uses the target as its own search root, which matches RemoteWindow7 inflating its layout
        // into itself.
        this(target, target);
    }

    @UiThread
    public RemoteWindow7_ViewBinding(RemoteWindow7 target, View source) {
        this.target = target;

        // Each lookup throws when the id is missing or has the wrong type, so a layout without any
        // of these sixteen views fails here rather than later with a null field. The quoted text
        // names the field in that error message.
        target.fl7Index0 = Utils.findRequiredViewAsType(source, R.id.fl_index0, "field 'fl7Index0'", FrameLayout.class);
        target.fl7Index1 = Utils.findRequiredViewAsType(source, R.id.fl_index1, "field 'fl7Index1'", FrameLayout.class);
        target.fl7Index2 = Utils.findRequiredViewAsType(source, R.id.fl_index2, "field 'fl7Index2'", FrameLayout.class);
        target.fl7Index3 = Utils.findRequiredViewAsType(source, R.id.fl_index3, "field 'fl7Index3'", FrameLayout.class);
        target.fl7Index4 = Utils.findRequiredViewAsType(source, R.id.fl_index4, "field 'fl7Index4'", FrameLayout.class);
        target.fl7Index5 = Utils.findRequiredViewAsType(source, R.id.fl_index5, "field 'fl7Index5'", FrameLayout.class);
        target.fl7Index6 = Utils.findRequiredViewAsType(source, R.id.fl_index6, "field 'fl7Index6'", FrameLayout.class);
        target.layer7Index0 = Utils.findRequiredViewAsType(source, R.id.layer_index0, "field 'layer7Index0'", VideoLayerView.class);
        target.layer7Index1 = Utils.findRequiredViewAsType(source, R.id.layer_index1, "field 'layer7Index1'", VideoLayerView.class);
        target.layer7Index2 = Utils.findRequiredViewAsType(source, R.id.layer_index2, "field 'layer7Index2'", VideoLayerView.class);
        target.layer7Index3 = Utils.findRequiredViewAsType(source, R.id.layer_index3, "field 'layer7Index3'", VideoLayerView.class);
        target.layer7Index4 = Utils.findRequiredViewAsType(source, R.id.layer_index4, "field 'layer7Index4'", VideoLayerView.class);
        target.layer7Index5 = Utils.findRequiredViewAsType(source, R.id.layer_index5, "field 'layer7Index5'", VideoLayerView.class);
        target.layer7Index6 = Utils.findRequiredViewAsType(source, R.id.layer_index6, "field 'layer7Index6'", VideoLayerView.class);
        target.rvVideo7GiftRank = Utils.findRequiredViewAsType(source, R.id.rv_video_gift_rank, "field 'rvVideo7GiftRank'", RecyclerView.class);
        target.tvVideo7More = Utils.findRequiredViewAsType(source, R.id.tv_video_more, "field 'tvVideo7More'", TextView.class);
    }

    @Override
    @CallSuper public void unbind() {
        RemoteWindow7 target = this.target;
        // Clearing the reference before the fields makes any repeated unbind throw instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound view releases the references held through the target.
        target.fl7Index0 = null;
        target.fl7Index1 = null;
        target.fl7Index2 = null;
        target.fl7Index3 = null;
        target.fl7Index4 = null;
        target.fl7Index5 = null;
        target.fl7Index6 = null;
        target.layer7Index0 = null;
        target.layer7Index1 = null;
        target.layer7Index2 = null;
        target.layer7Index3 = null;
        target.layer7Index4 = null;
        target.layer7Index5 = null;
        target.layer7Index6 = null;
        target.rvVideo7GiftRank = null;
        target.tvVideo7More = null;
    }
}

/*
 * Binds seventeen views of the 7-seat dating room screen to fields of Dating7RoomActivity, with no
 * click handling. The constructor looks up each view by id under source and casts it to the
 * field's type, failing at once if a view is missing or has another class. unbind sets the same
 * fields back to null and throws on a second call. Dating7RoomCallback reads these fields
 * directly, so its handlers depend on the binding being in place.
 */
package com.ixdadex.liveblinddate.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.widget.CDNVideoView7;
import com.ixdadex.liveblinddate.widget.FullChannelNoticeLayout;
import com.ixdadex.liveblinddate.widget.GiftMessageShowLayout;
import com.ixdadex.liveblinddate.widget.LiveBottomLayout;
import com.ixdadex.liveblinddate.widget.RemoteWindow7;
import com.ixdadex.liveblinddate.widget.SVGAnimationView;
import com.ixdadex.liveblinddate.widget.SayHiMessageView;
import com.ixdadex.liveblinddate.widget.VipEnterMessageShowLayout;

public class Dating7RoomActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; this is how a repeated unbind is detected.
     */
    private Dating7RoomActivity target;

    @UiThread
    public Dating7RoomActivity_ViewBinding(Dating7RoomActivity target) {
        // Looks views up under the decor view, so the layout must be set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Dating7RoomActivity_ViewBinding(Dating7RoomActivity target, View source) {
        this.target = target;

        target.ctlRoot = Utils.findRequiredViewAsType(source, R.id.ctl_root, "field 'ctlRoot'", ConstraintLayout.class);
        target.flVideoContainer = Utils.findRequiredViewAsType(source, R.id.fl_video_container, "field 'flVideoContainer'", FrameLayout.class);
        // Both video views are bound. For role 1 the callback hides cdnVideoView7 and shows
        // videoView7.
        target.videoView7 = Utils.findRequiredViewAsType(source, R.id.video_view_7, "field 'videoView7'", RemoteWindow7.class);
        target.cdnVideoView7 = Utils.findRequiredViewAsType(source, R.id.cdn_video_view_7, "field 'cdnVideoView7'", CDNVideoView7.class);
        target.llApplyForMike = Utils.findRequiredViewAsType(source, R.id.ll_apply_for_mike, "field 'llApplyForMike'", LinearLayout.class);
        target.tvApply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tvApply'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
        target.sayHiMessageView = Utils.findRequiredViewAsType(source, R.id.say_hi_view, "field 'sayHiMessageView'", SayHiMessageView.class);
        target.tvHasNewRoomMsg = Utils.findRequiredViewAsType(source, R.id.tv_has_new_room_msg, "field 'tvHasNewRoomMsg'", TextView.class);
        target.giftShowLayout = Utils.findRequiredViewAsType(source, R.id.gift_show_layout, "field 'giftShowLayout'", GiftMessageShowLayout.class);
        target.vipEnterShowLayout = Utils.findRequiredViewAsType(source, R.id.vip_enter_show_layout, "field 'vipEnterShowLayout'", VipEnterMessageShowLayout.class);
        // The field fullChannelNoticeLayout uses the id auth_lovers_notice. The names differ, so
        // match by id when editing the layout.
        target.fullChannelNoticeLayout = Utils.findRequiredViewAsType(source, R.id.auth_lovers_notice, "field 'fullChannelNoticeLayout'", FullChannelNoticeLayout.class);
        // svgaView and svgFullScreenAnimationView share a class but come from different ids; gift
        // animations from the callback go to svgaView.
        target.svgaView = Utils.findRequiredViewAsType(source, R.id.svga_view, "field 'svgaView'", SVGAnimationView.class);
        target.svgFullScreenAnimationView = Utils.findRequiredViewAsType(source, R.id.svga_full_view, "field 'svgFullScreenAnimationView'", SVGAnimationView.class);
        target.tvRollTips = Utils.findRequiredViewAsType(source, R.id.tv_roll_tips, "field 'tvRollTips'", TextView.class);
        target.llRollTips = Utils.findRequiredViewAsType(source, R.id.ll_roll_tips, "field 'llRollTips'", LinearLayout.class);
        target.lblBottom = Utils.findRequiredViewAsType(source, R.id.lbl_bottom, "field 'lblBottom'", LiveBottomLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        Dating7RoomActivity target = this.target;
        // Throws if unbind already ran.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // No listeners were attached, so nulling the fields is all the cleanup needed.
        target.ctlRoot = null;
        target.flVideoContainer = null;
        target.videoView7 = null;
        target.cdnVideoView7 = null;
        target.llApplyForMike = null;
        target.tvApply = null;
        target.recyclerview = null;
        target.sayHiMessageView = null;
        target.tvHasNewRoomMsg = null;
        target.giftShowLayout = null;
        target.vipEnterShowLayout = null;
        target.fullChannelNoticeLayout = null;
        target.svgaView = null;
        target.svgFullScreenAnimationView = null;
        target.tvRollTips = null;
        target.llRollTips = null;
        target.lblBottom = null;
    }
}

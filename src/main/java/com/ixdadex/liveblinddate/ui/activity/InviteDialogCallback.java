package com.ixdadex.liveblinddate.ui.activity;

import android.app.Dialog;

import com.core.lib.util.LogMonitoringUtil;
import com.core.lib.util.Tools;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.ixdadex.liveblinddate.widget.dialog.CustomDialogCallback;

/**
 * 邀请弹框事件监听
 */
class InviteDialogCallback implements CustomDialogCallback {
    final Dating7RoomCallback roomCallback;

    InviteDialogCallback(Dating7RoomCallback roomCallback) {
        this.roomCallback = roomCallback;
    }

    @Override
    public void onLeftButtonClick(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onRightButtonClick(Dialog dialog) {
        // The event is logged before the permission check, so it is recorded even when permission
        // is refused.
        LogMonitoringUtil.getInstance().onEvent("acceptInvite");
        // Switches to the live source only after permission is granted. If it is refused, only a
        // toast is shown.
        roomCallback.activity.checkPermission(() -> roomCallback.activity.switchLiveSource(true),
                () -> Tools.showToast(ResHelper.getString(R.string.dating_permissions_message)));
    }
}

/*
 * Handles the two buttons of the dating-invite dialog for either kind of room. Which constructor
 * was used decides which one of the two callback fields is set. The left button only dismisses.
 * The right button logs the acceptance. It then either joins the 7-seat room after a permission
 * check, or, for the common room, checks the seat that matches mGender. When mGender is not 1 it
 * also checks the user's counts against the configured per-dating price.
 */
package com.ixdadex.liveblinddate.ui.activity;

import android.app.Dialog;

import com.base.lib.logger.ILogger;
import com.core.lib.http.model.UserBean;
import com.core.lib.util.LogMonitoringUtil;
import com.core.lib.util.Tools;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.router.DatingRouter;
import com.ixdadex.liveblinddate.util.ResHelper;
import com.ixdadex.liveblinddate.widget.dialog.CustomDialogCallback;

/**
 * 邀请弹框事件监听
 * The 7-seat room accepts at once; the common room goes on the mic only if a matching guest seat
 * is free.
 */
class InviteDialogCallback implements CustomDialogCallback {
    final Dating7RoomCallback roomCallback;
    final RoomCallback commonRoomCallback;

    InviteDialogCallback(Dating7RoomCallback roomCallback) {
        this.roomCallback = roomCallback;
        this.commonRoomCallback = null;
    }

    InviteDialogCallback(RoomCallback roomCallback) {
        this.roomCallback = null;
        this.commonRoomCallback = roomCallback;
    }

    @Override
    public void onLeftButtonClick(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onRightButtonClick(Dialog dialog) {
        LogMonitoringUtil.getInstance().onEvent("acceptInvite");
        if (roomCallback != null) {
            roomCallback.activity.checkPermission(() -> roomCallback.activity.switchLiveSource(true),
                    () -> Tools.showToast(ResHelper.getString(R.string.dating_permissions_message)));
            return;
        }
        // commonRoomCallback is non-null here because roomCallback is null only when the
        // RoomCallback constructor was used.
        if (commonRoomCallback.activity.mGender == 1) {
            // The current user joins only when the female seat is empty.
            if (commonRoomCallback.activity.cdnVideoView.getmFemaleUserDetail() == null) {
                ILogger.e("女嘉宾席位空缺>>>当前用户上麦");
                commonRoomCallback.activity.checkPermission(() -> commonRoomCallback.activity.switchLiveSource(false), () -> Tools.showToast(ResHelper.getString(R.string.dating_permissions_message)));
            }
        } else {
            UserBean userBean = null;
            if (null != commonRoomCallback.activity.mCurrentUser) {
                userBean = commonRoomCallback.activity.mCurrentUser.getUserBean();
            }
            // With no user loaded the counts are taken as 0. Example: counts 50 against a price of
            // 30 passes; counts 20 fails and opens the services dialog instead.
            if ((userBean != null ? userBean.getCounts() : 0) >= Tools.getConfig().getMaleGuestDatingPricePer()) {
                if (commonRoomCallback.activity.cdnVideoView.getmMaleUserDetail() == null) {
                    ILogger.e("男嘉宾席位空缺>>>当前用户上麦");
                    commonRoomCallback.activity.checkPermission(() -> commonRoomCallback.activity.switchLiveSource(false), () -> Tools.showToast(ResHelper.getString(R.string.dating_permissions_message)));
                }
                // Dismissed once the price check passes, even if the male seat is taken and nobody
                // goes on the mic.
                dialog.dismiss();
            } else {
                LogMonitoringUtil.getInstance().onEvent("requestPayInterception");
                DatingRouter.showAddedServicesDialog(commonRoomCallback.activity.mContext, 1, 0, 0);
            }
        }
    }
}

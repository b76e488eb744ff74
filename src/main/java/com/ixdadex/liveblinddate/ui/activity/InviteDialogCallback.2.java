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
 * Button handlers for the room invitation dialog. Accepting goes on the mic only if a matching
 * guest seat is free.
 */
class InviteDialogCallback implements CustomDialogCallback {
    final RoomCallback roomCallback;

    InviteDialogCallback(RoomCallback roomCallback) {
        this.roomCallback = roomCallback;
    }

    @Override
    public void onLeftButtonClick(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onRightButtonClick(Dialog dialog) {
        LogMonitoringUtil.getInstance().onEvent("acceptInvite");
        if (roomCallback.activity.mGender == 1) {
            // The current user joins only when the female seat is empty. This branch never
            // dismisses the dialog.
            if (roomCallback.activity.cdnVideoView.getmFemaleUserDetail() == null) {
                ILogger.e("女嘉宾席位空缺>>>当前用户上麦");
                roomCallback.activity.checkPermission(() -> roomCallback.activity.switchLiveSource(false), () -> Tools.showToast(ResHelper.getString(R.string.dating_permissions_message)));
            }
        } else {
            UserBean userBean = null;
            if (null != roomCallback.activity.mCurrentUser) {
                userBean = roomCallback.activity.mCurrentUser.getUserBean();
            }
            // A missing user counts as balance 0. The check is inclusive: with a price of 10, a
            // balance of 10 passes and 9 goes to the pay dialog.
            if ((userBean != null ? userBean.getCounts() : 0) >= Tools.getConfig().getMaleGuestDatingPricePer()) {
                if (roomCallback.activity.cdnVideoView.getmMaleUserDetail() == null) {
                    ILogger.e("男嘉宾席位空缺>>>当前用户上麦");
                    roomCallback.activity.checkPermission(() -> roomCallback.activity.switchLiveSource(false), () -> Tools.showToast(ResHelper.getString(R.string.dating_permissions_message)));
                }
                // Dismissed even when the male seat is taken and nothing happens.
                dialog.dismiss();
            } else {
                // The invite dialog stays open behind the pay dialog.
                LogMonitoringUtil.getInstance().onEvent("requestPayInterception");
                DatingRouter.showAddedServicesDialog(roomCallback.activity.mContext, 1, 0, 0);
            }
        }
    }

}

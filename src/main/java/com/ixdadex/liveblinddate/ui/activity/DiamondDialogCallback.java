/*
 * Handles the low-diamond recharge dialog: the left button dismisses it, and the right button
 * opens the added-services dialog through the activity reached via the stored RoomCallback,
 * without dismissing.
 */
package com.ixdadex.liveblinddate.ui.activity;

import android.app.Dialog;

import com.ixdadex.liveblinddate.router.DatingRouter;
import com.ixdadex.liveblinddate.widget.dialog.CustomDialogCallback;

class DiamondDialogCallback implements CustomDialogCallback {
    final RoomCallback roomCallback;

    DiamondDialogCallback(RoomCallback roomCallback) {
        this.roomCallback = roomCallback;
    }

    @Override
    public void onLeftButtonClick(Dialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onRightButtonClick(Dialog dialog) {
        DatingRouter.showAddedServicesDialog(roomCallback.activity.mContext, 1, 0, 0);
    }

}

/*
 * Handles the no-effective-dating notice dialog: its right button dismisses the dialog and its
 * left button does nothing.
 */
package com.ixdadex.liveblinddate.ui.activity;

import android.app.Dialog;

import com.ixdadex.liveblinddate.widget.dialog.CustomDialogCallback;

class NoEffectiveDialogCallback implements CustomDialogCallback {
    final RoomCallback roomCallback;

    NoEffectiveDialogCallback(RoomCallback roomCallback) {
        this.roomCallback = roomCallback;
    }

    @Override
    public void onLeftButtonClick(Dialog dialog) {

    }

    @Override
    public void onRightButtonClick(Dialog dialog) {
        dialog.dismiss();
    }

}

/*
 * Click callbacks for DatingCommonDialog's left and right buttons.
 */
package com.ixdadex.liveblinddate.widget.dialog;

import android.app.Dialog;

public interface CustomDialogCallback {
    void onLeftButtonClick(Dialog dialog);
    void onRightButtonClick(Dialog dialog);
}

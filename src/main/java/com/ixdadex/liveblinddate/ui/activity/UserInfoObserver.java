/*
 * Receives the fetched current user, stores it in MyApplication and the activity, and copies the
 * guid and gender when a user base is present. It then calls activity.init. A null result changes
 * nothing and does not call init.
 */
package com.ixdadex.liveblinddate.ui.activity;

import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.logger.ILogger;
import com.core.lib.MyApplication;
import com.core.lib.http.model.UserBase;
import com.core.lib.http.model.UserDetail;
import com.core.lib.util.Tools;

class UserInfoObserver extends ApiObserver<UserDetail> {

    final BaseDatingRoomActivity activity;
    UserInfoObserver(BaseDatingRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(final UserDetail curUser) {
        if (null != curUser) {
            if (ILogger.DEBUG) {
                ILogger.w("获取用户信息成功");
            }
            MyApplication.getInstance().setCurrentUser(curUser);
            activity.mCurrentUser = curUser;
            final UserBase userBase = curUser.getUserBase();
            if (null != userBase) {
                activity.mCurrentUserId = userBase.getGuid();
                activity.mGender = userBase.getGender();
            }
            // init goes through runOnUiThread, so it runs on the main thread whichever thread
            // delivers the result.
            activity.runOnUiThread(() -> activity.init());
        }
    }

    protected void onErrorResolved(Throwable e, String errorMessage) {
        if (ApiResponse.filterError(e, errorMessage)) {
            Tools.showToast(errorMessage);
        }
        // The room is exited on every resolved error. Only the toast depends on filterError.
        activity.exitRoom();
    }
}

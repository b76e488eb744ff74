/*
 * Handles the reply to a mic-apply request for the room activity. On success it shows a toast and
 * switches the activity's live source with false; on failure it shows the error text when
 * ApiResponse.filterError allows it, and for an ApiException with code 1100 it also logs an event
 * and opens the added-services dialog.
 */
package com.ixdadex.liveblinddate.ui.activity;

import com.base.lib.http.Api.ApiException;
import com.base.lib.http.Api.ApiObserver;
import com.base.lib.http.Api.ApiResponse;
import com.base.lib.util.BaseTools;
import com.core.lib.util.LogMonitoringUtil;
import com.ixdadex.liveblinddate.R;
import com.ixdadex.liveblinddate.router.DatingRouter;
import com.qihoo360.replugin.RePlugin;

class ApplyObserver extends ApiObserver<String> {
    final DatingCommonRoomActivity activity;

    ApplyObserver(DatingCommonRoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(String response) {
        BaseTools.showToast(RePlugin.getPluginContext().getString(R.string.dating_apply_success));
        //申请成功，尝试连麦
        activity.switchLiveSource(false);
    }

    @Override
    protected void onErrorResolved(Throwable e, String errorMsg) {
        if (ApiResponse.filterError(e, errorMsg)) {
            BaseTools.showToast(errorMsg);
        }
        // The two checks are independent, so a code-1100 error may show its toast before the
        // dialog opens.
        if (e instanceof ApiException && ((ApiException) e).getCode() == 1100) {
            LogMonitoringUtil.getInstance().onEvent("requestPayInterception");
            DatingRouter.showAddedServicesDialog(activity.mContext, 1, 0, 0);
        }
    }
}

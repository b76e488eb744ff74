// Stand-in for the host app's request com.core.lib.http.model.request.UpdateOtherInfoRequest (the host library is not available).
package com.core.lib.http.model.request;

import com.core.lib.http.model.TUserMend;

public class UpdateOtherInfoRequest {

    public final TUserMend mend;
    public final long roomId;

    public UpdateOtherInfoRequest(TUserMend mend, long roomId) {
        this.mend = mend;
        this.roomId = roomId;
    }
}

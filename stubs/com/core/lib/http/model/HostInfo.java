// Stand-in for the host app's model com.core.lib.http.model.HostInfo (the host library is not available): a matchmaker's level.
package com.core.lib.http.model;

import java.io.Serializable;

public class HostInfo implements Serializable {

    private int hostType;

    public int getHostType() {
        return hostType;
    }
}

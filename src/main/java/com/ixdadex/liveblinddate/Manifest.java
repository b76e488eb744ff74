/*
 * Holds the name of the app's custom bridge permission as a string constant.
 */
package com.ixdadex.liveblinddate;

public final class Manifest {
    public static final class permission {
        public static final String bridge = "com.ixdadex.liveblinddate.andpermission.bridge";
    }
}

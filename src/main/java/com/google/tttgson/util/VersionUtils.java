/*
 * Reads the running Java major version once, when the class loads, and reports whether it is 9 or
 * later.
 */
package com.google.tttgson.util;

public class VersionUtils {

    private static final int majorJavaVersion = determineMajorJavaVersion();

    private static int determineMajorJavaVersion() {
        String javaVersion = System.getProperty("java.version");
        String[] javaVersionElements = javaVersion.split("[._]");
        int firstVersionNumber = Integer.parseInt(javaVersionElements[0]);
        // Legacy strings such as 1.8.0_292 split into 1, 8, 0, 292 and give 8, while 11.0.2 gives
        // 11.
        if (firstVersionNumber == 1 && javaVersionElements.length > 1) {
            return Integer.parseInt(javaVersionElements[1]);
        } else {
            return firstVersionNumber;
        }
    }

    public static int getMajorJavaVersion() {
        return majorJavaVersion;
    }

    public static boolean isJava9OrLater() {
        return majorJavaVersion >= 9;
    }


}

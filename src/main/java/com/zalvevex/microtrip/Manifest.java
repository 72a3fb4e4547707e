/*
 * Holds the app's custom C2D_MESSAGE permission name as a constant.
 */
package com.zalvevex.microtrip;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.zalvevex.microtrip.permission.C2D_MESSAGE";
    }
}

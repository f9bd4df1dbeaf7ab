/*
 * Holds one custom permission name string as a constant.
 */
package com.garrevio.messenger;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "com.garrevio.messenger.permission.C2D_MESSAGE";
    }
}

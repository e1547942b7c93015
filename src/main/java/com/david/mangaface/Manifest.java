/*
 * Declares one constant: the app's C2D_MESSAGE permission name.
 */
package com.david.mangaface;

public final class Manifest {

    public static final class permission {

        public static final String C2D_MESSAGE = "com.david.mangaface.permission.C2D_MESSAGE";
    }
}

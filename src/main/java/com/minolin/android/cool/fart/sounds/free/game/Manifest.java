/*
 * Holds the app-specific C2D_MESSAGE permission name as a string constant.
 */
package com.minolin.android.cool.fart.sounds.free.game;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.minolin.android.cool.fart.sounds.free.game.permission.C2D_MESSAGE";
    }
}

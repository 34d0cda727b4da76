package com.minolin.android.cool.fart.sounds.free.game;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

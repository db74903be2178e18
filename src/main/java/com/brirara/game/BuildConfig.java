package com.brirara.game;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

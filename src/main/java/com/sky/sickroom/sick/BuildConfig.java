package com.sky.sickroom.sick;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}

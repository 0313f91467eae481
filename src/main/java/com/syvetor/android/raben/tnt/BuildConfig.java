package com.syvetor.android.raben.tnt;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

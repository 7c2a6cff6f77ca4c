package com.valdano.ggl.gumballrainbowruckus;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}

package cn.ralsavex.videoleap;

/**
 * Written by hand in place of the one the Android build generates for the "google" flavor.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "cn.ralsavex.videoleap";
    public static final String FLAVOR = "google";
}

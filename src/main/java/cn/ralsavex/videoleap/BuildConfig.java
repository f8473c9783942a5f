package cn.ralsavex.videoleap;

/**
 * Written by hand in place of the one the Android build generates for the "google" flavor.
 */
public final class BuildConfig {
    public static final String FLAVOR = "google";
}

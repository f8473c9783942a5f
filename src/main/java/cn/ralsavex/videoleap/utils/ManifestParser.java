/*
 * Looks up the channel name in the app's manifest meta-data, returning "" instead of null or an
 * exception.
 */
package cn.ralsavex.videoleap.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * Reads the application's meta-data from the manifest.
 */
public class ManifestParser {
    private final Context context;

    private ManifestParser(Context context) {
        // Keeps the application context, so an activity passed in is not held by this object.
        this.context = context.getApplicationContext();
    }

    public static ManifestParser getInstance(Context context) {
        // Builds a new parser on each call; nothing is cached.
        return new ManifestParser(context);
    }

    /**
     * The UMENG_CHANNEL meta-data, or "" when it cannot be read.
     */
    public String getChannelValue() {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none, and getString gives null for an
            // absent or non-string value.
            String channel = info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}

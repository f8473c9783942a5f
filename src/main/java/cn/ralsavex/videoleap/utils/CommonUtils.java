package cn.ralsavex.videoleap.utils;

import cn.ralsavex.videoleap.BuildConfig;

public class CommonUtils {
    public static boolean isGoogleFlavor(){
        return BuildConfig.FLAVOR.equals("google");
    }
    public static String getAdId(){
        return BuildConfig.FLAVOR.equals("oppo")||BuildConfig.FLAVOR.equals("vivo")?"YOUR_GDT_APP_ID_OPPO_VIVO":"YOUR_GDT_APP_ID";
    }

    public static String getSplashAdId(){
        return BuildConfig.FLAVOR.equals("oppo")||BuildConfig.FLAVOR.equals("vivo")?"YOUR_GDT_SPLASH_AD_ID_OPPO_VIVO":"YOUR_GDT_SPLASH_AD_ID";
    }

    public static String getInterteristalAdId(){
        return BuildConfig.FLAVOR.equals("oppo")||BuildConfig.FLAVOR.equals("vivo")?"YOUR_GDT_INTERSTITIAL_AD_ID_OPPO_VIVO":"YOUR_GDT_INTERSTITIAL_AD_ID";
    }

}

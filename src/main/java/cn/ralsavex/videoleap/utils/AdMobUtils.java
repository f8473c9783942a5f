package cn.ralsavex.videoleap.utils;

import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;

public class AdMobUtils {
    private static AdMobUtils mInstance;

    private AdMobUtils(boolean isOpenInterstitialAd) {
        AdMobUtils.isOpenInterstitialAd = isOpenInterstitialAd;
    }

    private static boolean isOpenInterstitialAd;
    private static InterstitialAd mInterstitialAd;

    public static InterstitialAd getInterstitialInstance(Context context) {
        if (mInterstitialAd == null) {
            synchronized (AdMobUtils.class) {
                if (mInterstitialAd == null) {
                    mInterstitialAd = new InterstitialAd(context.getApplicationContext());
                }
            }
        }
        return mInterstitialAd;
    }

    public static AdMobUtils getInstance(boolean isOpenInterstitialAd) {
        if (mInstance == null) {
            synchronized (AdMobUtils.class) {
                if (mInstance == null) {
                    mInstance = new AdMobUtils(isOpenInterstitialAd);
                }
            }
        }

        return mInstance;
    }

    public static boolean isOpenInterstitialAd() {
        return isOpenInterstitialAd;
    }
}

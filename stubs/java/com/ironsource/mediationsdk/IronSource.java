// Stand-in for the IronSource mediation SDK (an ad service, not rebuilt here): it never has an ad.
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public final class IronSource {
    public static final int ERROR_CODE_NO_ADS_TO_SHOW = 509;

    public enum AD_UNIT {INTERSTITIAL}

    private static InterstitialListener sListener;

    private IronSource() {
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        sListener = listener;
    }

    /**
     * Reports a no-fill to the current listener.
     */
    public static void loadInterstitial() {
        if (sListener != null) {
            sListener.onInterstitialAdLoadFailed(new IronSourceError(ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show"));
        }
    }

    /**
     * Always false in this stub, unlike the IronSource SDK, which gives true once an interstitial
     * has loaded.
     */
    public static boolean isInterstitialReady() {
        return false;
    }

    public static void showInterstitial() {
        if (sListener != null) {
            sListener.onInterstitialAdShowFailed(new IronSourceError(ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show"));
        }
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}

// Stand-in for the GDT interstitial ad (an ad service, not rebuilt here): it never has an ad.
package com.qq.e.ads.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class InterstitialAD {
    public static final int ERROR_CODE_NO_AD = 5004;
    /**
     * The no-fill arrives later on the main thread, as an answer from the network would.
     */
    private static final long NO_FILL_DELAY_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private InterstitialADListener listener;

    public InterstitialAD(Activity activity, String appId, String posId) {
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        handler.postDelayed(() -> {
            if (listener != null) {
                listener.onNoAD(new AdError(ERROR_CODE_NO_AD, "No ad"));
            }
        }, NO_FILL_DELAY_MS);
    }

    public void show() {
    }

    public void closePopupWindow() {
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listener = null;
    }
}

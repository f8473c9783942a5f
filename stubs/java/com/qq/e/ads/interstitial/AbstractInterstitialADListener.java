// Stand-in for the GDT SDK's listener base class: every callback does nothing.
package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

public abstract class AbstractInterstitialADListener implements InterstitialADListener {
    @Override
    public void onADReceive() {
    }

    @Override
    public void onNoAD(AdError error) {
    }

    @Override
    public void onADOpened() {
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADLeftApplication() {
    }

    @Override
    public void onADClosed() {
    }
}

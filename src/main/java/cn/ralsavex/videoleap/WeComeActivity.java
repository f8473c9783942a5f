/*
 * Launch screen with no layout of its own: it asks the server for the app info, copies the item
 * and its two ad switches into AdGdtUtils' static state, then moves on to MainActivity. The fetch
 * runs off the main thread and both callbacks come back on it, so startMain is reached once
 * whether the fetch succeeds or fails.
 */
package cn.ralsavex.videoleap;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import cn.ralsavex.videoleap.base.BaseLog;
import cn.ralsavex.videoleap.bean.AppSeeEntity;
import cn.ralsavex.videoleap.rxjava.HttpUtils;
import cn.ralsavex.videoleap.rxjava.RequestBack;
import cn.ralsavex.videoleap.utils.AdGdtUtils;

/**
 * The launcher: fetches the remote app info, hands it to AdGdtUtils, then opens MainActivity. A
 * failed fetch opens MainActivity with the defaults.
 */
public class WeComeActivity extends AppCompatActivity {
    private static final String TAG = "WeComeActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HttpUtils.getAppInfo(new RequestBack<AppSeeEntity>() {
            @Override
            public void success(AppSeeEntity data) {
                AppSeeEntity.Item item = data.getApp_version_info();
                AdGdtUtils.setAppInfo(item);
                AdGdtUtils.setIsOpenSpashAd(item.isOpenSplashAd());
                AdGdtUtils.setIsOpenInterteristalAd(item.isOpenInterstitialAd());
                // Called after the AdGdtUtils setters, so MainActivity starts with the fetched
                // values already in place.
                startMain();
            }

            @Override
            public void error(String errormsg) {
                BaseLog.LogE(TAG, "app info: " + errormsg);
                startMain();
            }
        });
    }

    private void startMain() {
        startActivity(new Intent(this, MainActivity.class));
        // finish removes this screen from the back stack, so Back from MainActivity does not
        // return here.
        finish();
    }
}

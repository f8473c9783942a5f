package cn.ralsavex.videoleap.fragment;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralsavex.videoleap.R;
import cn.ralsavex.videoleap.act.VideoListAct;
import cn.ralsavex.videoleap.act.VideoRecordAct;
import cn.ralsavex.videoleap.base.BaseFragment;
import cn.ralsavex.videoleap.features.select.VideoSelectActivity;
import cn.ralsavex.videoleap.utils.AdGdtUtils;
import cn.ralsavex.videoleap.utils.CommonUtils;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.xiasuhuei321.loadingdialog.view.LoadingDialog;

public class EditFragment extends BaseFragment implements InterstitialListener,InterstitialADListener {
    private final String TAG="EditFragment";

    @BindView(R.id.Video_shooting)
    RelativeLayout Video_shooting;
    @BindView(R.id.Video_watermarking)
    RelativeLayout Video_watermarking;
    @BindView(R.id.Video_clip)
    RelativeLayout Video_editing;
    @BindView(R.id.Video_wallpaper)
    RelativeLayout Video_wallpaper;
    LoadingDialog loadAdDialog;
    private InterstitialAD mGdtAd;
    private int clickViewId;
    private boolean isShowAd;
    private boolean isShowVivoAd;
    private boolean isClickAd;
    private boolean isVivoAdClcked;
    @Override
    protected int provieResourceID() {
        return R.layout.edit_fragment;
    }

    @Override
    protected void initData() {
        initIronSrc();
        initGdt();
    }

    private void initGdt() {
        isShowVivoAd=AdGdtUtils.isOpenInterteristalAd();
        if(isShowVivoAd){
            mGdtAd = new InterstitialAD(getActivity(), CommonUtils.getAdId(),
                    CommonUtils.getInterteristalAdId());
            mGdtAd.setADListener(this);
        }

    }

    private void initIronSrc() {
        isShowAd=AdGdtUtils.getAppInfo().isOpenIronSrc();
        if(isShowAd){
            IronSource.setInterstitialListener(this);
        }
    }

    @Override
    protected void init() {

    }

    @OnClick({R.id.Video_shooting,R.id.Video_watermarking,R.id.Video_clip,R.id.Video_wallpaper,R.id.tv_edit,R.id.tv_camera})
    public void onClick(View view) {
        clickViewId=view.getId();
        if(isShowAd){
            showLoadingAdDialog();
            IronSource.setInterstitialListener(this);
            IronSource.loadInterstitial();
        }else{
            startNext();
        }
    }

    public void startNext() {
        switch (clickViewId) {
            case R.id.Video_shooting://视频拍摄
            case R.id.tv_camera://视频拍摄
                startVideoRecord();
                break;
            case R.id.tv_edit:
                startVideoEditing();
                break;
            case R.id.Video_watermarking://视频播放
            case R.id.Video_wallpaper:
                startVideoPlay();
                break;
            case R.id.Video_clip://视频编辑
                startVideoEditing();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(isClickAd){
            switch (clickViewId){
                case R.id.Video_shooting:
                case R.id.tv_camera:
                    startVideoRecord();
                    break;
                case R.id.Video_watermarking:
                case R.id.Video_wallpaper:
                    startVideoPlay();
                    break;
                case R.id.Video_clip:
                case R.id.tv_edit:
                    startVideoEditing();
                    break;
            }
            isClickAd=false;
            clickViewId=0;
        }
    }

    private void showLoadingAdDialog() {
        loadAdDialog = new LoadingDialog(getActivity())
                .setLoadingText(isShowAd?"loading...":"加载中...");
        loadAdDialog.show();
    }

    private void startVideoEditing() {
        MobclickAgent.onEvent(getContext(),"click_editevideo");
        startActivity(new Intent(getActivity(), VideoSelectActivity.class));
    }

    private void startVideoPlay() {
        MobclickAgent.onEvent(getContext(),"click_playvideo");
        startActivity(new Intent(getActivity(), VideoListAct.class));
    }

    private void startVideoRecord() {
        MobclickAgent.onEvent(getContext(),"click_photograph");
        startActivity(new Intent(getActivity(), VideoRecordAct.class));
    }
    private void showClickAdDialog() {

        new AlertDialog.Builder(getActivity())
                .setMessage(isShowAd?"click ads and then you can use":"点击广告就能解锁此功能")
                .setCancelable(false)
                .setPositiveButton(isShowAd?"Ok":"确定", (dialogInterface,i)->{
                    if(isShowAd){
                        IronSource.showInterstitial();
                    }else if(isShowVivoAd){
                        mGdtAd.show();
                    }
                    dialogInterface.dismiss();
                }).create().show();
    }

    @Override
    public void onInterstitialAdReady() {
        // The answer may come after the fragment has left its activity.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(loadAdDialog!=null){
                    loadAdDialog.close();
                }
                if(AdGdtUtils.isOpenDialog()){
                    showClickAdDialog();
                }else {
                    IronSource.showInterstitial();
                }
            }
        });
    }

    @Override
    public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
        Log.e(TAG,"onInterstitialAdLoadFailed: "+ironSourceError.getErrorCode()+":"+ironSourceError.getErrorMessage());
        // The answer may come after the fragment has left its activity.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(loadAdDialog!=null){
                    loadAdDialog.close();
                }
                isClickAd=true;
                onResume();
            }
        });
    }

    @Override
    public void onInterstitialAdShowSucceeded() {

    }

    @Override
    public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

    }

    @Override
    public void onInterstitialAdClicked() {
        isClickAd=true;
    }

    @Override
    public void onInterstitialAdOpened() {

    }

    @Override
    public void onInterstitialAdClosed() {
        // With forced clicking, only an actual ad click unlocks the feature
        if(AdGdtUtils.isOpenForceClick()){
            return;
        }
        isClickAd=true;
    }

    @Override
    public void onADReceive() {
        if(isShowVivoAd && getActivity() != null){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showClickAdDialog();
                    if(loadAdDialog!=null){
                        loadAdDialog.close();
                    }
                }
            });
        }
    }

    @Override
    public void onADOpened() {

    }

    @Override
    public void onADExposure() {

    }

    @Override
    public void onADClicked() {
        isVivoAdClcked=true;
        if(mGdtAd!=null)
            mGdtAd.closePopupWindow();
    }

    @Override
    public void onADLeftApplication() {

    }

    @Override
    public void onADClosed() {

    }

    @Override
    public void onNoAD(AdError adError) {
        mGdtAd.loadAD();
    }
}

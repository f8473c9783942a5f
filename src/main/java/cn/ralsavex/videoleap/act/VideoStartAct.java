/*
 * Shows a vertical feed with one video per page and plays the video on whichever page is selected,
 * holding playback for an interstitial ad on every fifth page. The list starts from a cached
 * preference entry and grows by a network request each time the last page is reached; the adapter
 * is then given the enlarged list. Paging callbacks record currentPosition and currentView, which
 * the ad callbacks later read to start playback once an ad closes, fails or is absent. The ad
 * source depends on the build flavor and app settings: IronSource on the Google flavor when
 * enabled, otherwise the InterstitialAD held in iad.
 */
package cn.ralsavex.videoleap.act;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import butterknife.BindView;

import cn.ralsavex.videoleap.R;
import cn.ralsavex.videoleap.adapter.VideoPlayAdapter;
import cn.ralsavex.videoleap.base.BaseActivity;
import cn.ralsavex.videoleap.base.BaseLog;
import cn.ralsavex.videoleap.bean.VideoBean;
import cn.ralsavex.videoleap.douyin.OnViewPagerListener;
import cn.ralsavex.videoleap.douyin.PagerLayoutManager;
import cn.ralsavex.videoleap.rxjava.HttpUtils;
import cn.ralsavex.videoleap.rxjava.RequestBack;
import cn.ralsavex.videoleap.utils.AdGdtUtils;
import cn.ralsavex.videoleap.utils.AdMobUtils;
import cn.ralsavex.videoleap.utils.CommonUtils;
import cn.ralsavex.videoleap.utils.SharedPreferencesUtil;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoStartAct extends BaseActivity {
    private static final String TAG = "VideoStartAct";
    /**
     * Player of the page most recently started; onResume and onPause act on it.
     */
    private IjkVideoView mVideoView;
    /**
     * Page index from the last onPageSelected; ad callbacks test it to know whether playback was
     * held back for an ad.
     */
    private int currentPosition;
    /**
     * Set when iad has received an ad, and cleared after it is shown so the next gated page loads
     * a new one.
     */
    private boolean isAdLoaded;
    private InterstitialAD iad;
    /**
     * Page view that goes with currentPosition, needed to find the video view when playback starts
     * after an ad.
     */
    View currentView;

    /**
     * Shows the ad only when the instance exists and is already loaded; otherwise it does nothing.
     */
    private void showAd() {
        InterstitialAd mInterstitialAd = AdMobUtils.getInterstitialInstance(getApplicationContext());
        if (mInterstitialAd != null) {
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }

    /**
     * Skips the request while one is in flight or an ad is already waiting, so loads are not
     * duplicated.
     */
    private void startLoadAd() {
        InterstitialAd mInterstitialAd = AdMobUtils.getInterstitialInstance(getApplicationContext());
        if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }

    }

    /**
     * Destroys any earlier instance before creating a new one, so at most one InterstitialAD is
     * alive; listeners must be set on the returned object.
     */
    private InterstitialAD getIAD() {
        if (iad != null) {
            iad.closePopupWindow();
            iad.destroy();
            iad = null;
        }
        iad = new InterstitialAD(this, CommonUtils.getAdId(), CommonUtils.getInterteristalAdId());
        return iad;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setState(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int intiLayout() {
        return R.layout.video_start_act;
    }

    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    /**
     * Shared with the adapter; every index passed to playVideo refers to this list.
     */
    private List<VideoBean.ListBean> list=new ArrayList<>();
    private VideoPlayAdapter mAdapter;
    /**
     * Page the feed opens on, taken from the "position" extra with a default of 0.
     */
    private int startPosition=0;
    /**
     * Cursor sent with each paging request and replaced by the value in each response.
     */
    private String maxtime="0";
    @Override
    public void initView() {
        // Each callback acts only when currentPosition % 5 == 0, because only gated pages wait for
        // the ad.
        getIAD().setADListener(new AbstractInterstitialADListener() {
            @Override
            public void onNoAD(AdError adError) {
                Log.i("AD_DEMO", String.format("LoadInterstitialAd Fail, error code: %d, error msg: %s",
                        adError.getErrorCode(), adError.getErrorMsg()));
                // Without an ad the held-back video plays anyway, so a gated page is not left
                // without playback.
                if (currentPosition % 5 == 0) {
                    playVideo(currentPosition, currentView);
                }
            }

            @Override
            public void onADReceive() {
                // The ready flag is set even off a gated page, letting a later gated page show the
                // ad at once instead of loading.
                isAdLoaded = true;
                if (currentPosition % 5 == 0) {
                    iad.show();
                }
            }

            @Override
            public void onADClosed() {
                super.onADClosed();
                if (currentPosition % 5 == 0) {
                    playVideo(currentPosition, currentView);
                }
            }
        });
        Intent intent=getIntent();
        startPosition=intent.getIntExtra("position",0);
        maxtime=intent.getStringExtra("maxtime");
        // The empty default list is replaced only when the cached list exists and has at least one
        // item.
        if (SharedPreferencesUtil.getListData("videolist",VideoBean.ListBean.class)!=null&&SharedPreferencesUtil.getListData("videolist",VideoBean.ListBean.class).size()>0) {
            list = SharedPreferencesUtil.getListData("videolist", VideoBean.ListBean.class);
        }
        final PagerLayoutManager layoutManager=new PagerLayoutManager(this,RecyclerView.VERTICAL);
        // Scrolling is requested before the adapter is attached, so the first page laid out is
        // startPosition, which onInitComplete then plays.
        layoutManager.scrollToPosition(startPosition);


        mAdapter = new VideoPlayAdapter(this,list);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mAdapter);
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete(View view) {
                // The first page plays straight away with no ad gate, even when startPosition % 5
                // == 0.
                mVideoView = view.findViewById(R.id.video_view);
                mVideoView.setUrl(list.get(startPosition).getVideouri());
                mVideoView.start();
            }
            @Override
            public void onPageSelected(int pos, boolean isBottom, View view) {
                // isBottom marks the last loaded page; VideoData appends the next server page
                // before the user reaches the end.
                if(isBottom){
                    VideoData();
                }
                currentPosition = pos;
                currentView=view;
                BaseLog.LogD("xxxx",""+isBottom);
                // every fifth page shows an interstitial before playing
                if (currentPosition % 5 == 0) {
                    // On a gated page no video is started in this branch when an ad path is taken;
                    // playback is left to onNoAD, onADClosed, onInterstitialAdShowFailed or
                    // onResume.
                    if (CommonUtils.isGoogleFlavor()) {
                        if (AdGdtUtils.getAppInfo().isOpenIronSrc()) {
                            if (IronSource.isInterstitialReady()) {
                                IronSource.showInterstitial();
                            } else {
                                IronSource.loadInterstitial();
                            }

                        } else {
                            playVideo(pos,view);
                        }
                    } else {
                        if (AdGdtUtils.isOpenInterteristalAd()) {
                            // A loaded ad is shown once and the flag cleared, so the next gated
                            // page starts a fresh load.
                            if (isAdLoaded) {
                                if (iad != null) {
                                    iad.show();
                                }
                                isAdLoaded = false;
                            } else {
                                // Not loaded yet: the load is started and onADReceive shows the
                                // ad, since currentPosition is still a gated page.
                                if (iad != null) {
                                    iad.loadAD();
                                }
                            }
                        } else {
                            playVideo(pos,view);
                        }
                    }

                } else {
                    playVideo(pos,view);
                    // Example: positions 1, 6 and 11 leave remainder 1, so an ad is requested four
                    // pages before the next gated page (5, 10, 15), giving it time to load.
                    if (currentPosition % 5 == 1) {
                        if (CommonUtils.isGoogleFlavor()) {
                            if (AdGdtUtils.getAppInfo().isOpenIronSrc()) {
                                IronSource.loadInterstitial();
                            }
                        } else {
                            if (AdGdtUtils.isOpenInterteristalAd()) {
                                if (iad != null) {
                                    iad.loadAD();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageRelease(boolean isNext, int position, View view) {
                // Stops the player of the page being left, so only the selected page plays.
                releaseVideo(view);
            }
        });
    }

    @Override
    public void initData() {
        // IronSource is set up only when the app settings enable it; of its callbacks, only show
        // failure has any effect.
        if (AdGdtUtils.getAppInfo().isOpenIronSrc()) {
            IronSource.init(this,AdGdtUtils.getAppInfo().getIronSrcAppId(), IronSource.AD_UNIT.INTERSTITIAL);
            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady() {

                }

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

                }

                @Override
                public void onInterstitialAdOpened() {

                }

                @Override
                public void onInterstitialAdClosed() {

                }

                @Override
                public void onInterstitialAdShowSucceeded() {

                }

                @Override
                public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                    // If a gated page's ad cannot be shown, the held-back video plays instead.
                    if (currentPosition % 5 == 0) {
                        playVideo(currentPosition, currentView);
                    }
                }

                @Override
                public void onInterstitialAdClicked() {

                }
            });
        }
    }

    /**
     * Paging counter, incremented before each request, so the first request asks for page 1.
     */
    private int page=0;
    private void VideoData() {
        page=page+1;
        Map<String,String> parametersMap= new HashMap<>();
        parametersMap.put("a","list");
        parametersMap.put("c","data");
        parametersMap.put("type","41");
        parametersMap.put("page",""+page);
        parametersMap.put("maxtime",maxtime);
        HttpUtils.getDataChannel(parametersMap, new RequestBack<VideoBean>() {
            @Override
            public void success(VideoBean data) {
                if (page == 0) {
                    list.clear();
                    list = data.getList();
                } else {
                    list.addAll(data.getList());
                }
                // The next request continues from the cursor the server returned.
                maxtime=data.getInfo().getMaxtime();
                mAdapter.setData(list);
            }
            @Override
            public void error(String errormsg) {
                BaseLog.LogE("error","errormsg---》"+errormsg);
            }
        });
    }
    private void playVideo(int index, View view) {
        // With no page view there is no video view to find, so nothing happens.
        if (view != null) {
            BaseLog.LogD(TAG, "" + currentPosition);
            mVideoView = view.findViewById(R.id.video_view);
            // index must lie within list, or list.get throws IndexOutOfBoundsException.
            mVideoView.setUrl(list.get(index).getVideouri());
            mVideoView.start();
        }
    }

    private void releaseVideo(View view) {
        if (view != null) {
            IjkVideoView videoView = view.findViewById(R.id.video_view);
            videoView.stopPlayback();
        }
    }

    @Override
    public void onResume() {
        // IronSource needs activity resume and pause forwarded to it.
        IronSource.onResume(this);
        super.onResume();
        if (mVideoView != null) {
            mVideoView.resume();
            // When an InterstitialAD exists, any popup left open is closed and the current page is
            // started again through playVideo, not only resumed.
            if (iad != null) {
                iad.closePopupWindow();
                if (currentView != null) {
                    playVideo(currentPosition,currentView);
                }
            }
        }
    }

    @Override
    public void onPause() {
        IronSource.onPause(this);
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player held by the shared VideoViewManager instance, not just this page's
        // view.
        VideoViewManager.instance().releaseVideoPlayer();
        if (iad != null) {
            // Destroying the ad instance frees its resources; the field is nulled so nothing uses
            // it after destroy.
            iad.destroy();
            iad = null;
        }
    }


}

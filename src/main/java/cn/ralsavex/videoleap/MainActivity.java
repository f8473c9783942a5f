/*
 * Hosts the main screen: two fragments switched by a bottom bar, plus optional ad and review
 * prompts driven by the app info from AdGdtUtils. onCreate may register Application-wide callbacks
 * that load and show an IronSource interstitial when another activity is created, and onDestroy
 * removes them. initView sets up the fragments, honours a "post" tab extra and may show the review
 * dialog. onResume then times the review tap to decide whether the prompt is retired. Outside the
 * Google flavor, initData may show a splash ad dialog whose click opens a per-channel store link,
 * and back must be pressed twice within two seconds to exit.
 */
package cn.ralsavex.videoleap;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralsavex.videoleap.adapter.AppSigning;
import cn.ralsavex.videoleap.base.BaseActivity;
import cn.ralsavex.videoleap.base.BaseLog;
import cn.ralsavex.videoleap.bean.AppSeeEntity;
import cn.ralsavex.videoleap.dialog.AdDialog;
import cn.ralsavex.videoleap.dialog.CommentDialog;
import cn.ralsavex.videoleap.fragment.EditFragment;
import cn.ralsavex.videoleap.fragment.HomeFragment;
import cn.ralsavex.videoleap.utils.AdGdtUtils;
import cn.ralsavex.videoleap.utils.CommonUtils;
import cn.ralsavex.videoleap.utils.ManifestParser;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.gms.ads.AdActivity;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Implements AdDialog.AdClickListener so the splash dialog built in initData can call back into
 * onAdClick.
 */
public class MainActivity extends BaseActivity implements AdDialog.AdClickListener {
    /**
     * Tab keys for the fragments map; initView only creates fragments for PAGE_COMMON and
     * PAGE_TRANSLUCENT.
     */
    public final static int PAGE_COMMON = 0;
    public final static int PAGE_TRANSLUCENT = 1;
    public final static int PAGE_COORDINATOR = 2;
    public final static int PAGE_COLLAPSING_TOOLBAR = 3;
    private final String TAG = "TGSDKSampleApp";
    /**
     * Static, so these flags are shared by every MainActivity instance; isExit is set by the first
     * back press and cleared by mHandler two seconds later.
     */
    private static boolean isExit = false;
    /**
     * showResult cancels loadingDlg only when both this flag and hasPreloaded are true.
     */
    private static boolean hasInited = false;
    private static boolean hasPreloaded = false;
    private ProgressDialog loadingDlg = null;


    /**
     * Tab index read from the "post" intent extra, 0 when the extra is absent.
     */
    private int postiton = 0;

    @Override
    public int intiLayout() {
        return R.layout.activity_main;
    }

    /**
     * 输出日志及弹窗
     *
     * @param log
     */
    private void showResult(final String log) {
        // Posts to the UI thread so it can be called from any thread, then shows the message in an
        // alert titled with the app name.
        runOnUiThread(new Runnable() {
            public void run() {
                if (hasInited && hasPreloaded && loadingDlg != null) {
                    loadingDlg.cancel();
                    loadingDlg = null;
                }
                AlertDialog.Builder dlg = new AlertDialog.Builder(MainActivity.this);
                dlg.setMessage(log).setTitle(R.string.app_name).setPositiveButton(R.string.ok_label, null).show();
            }
        });
    }

    private void showResult(int res) {
        showResult(getString(res));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setState(false);
        super.onCreate(savedInstanceState);
        // Callbacks are registered only when this switch reports true; otherwise mAdCallbacks
        // stays null and onDestroy skips the unregister.
        if (AdGdtUtils.isOpenAdBomb()) {
            showIronAd();
        }
    }

    /**
     * 插屏广告
     */
    private void showIronAd() {
        // Registered on the Application, so it fires for every activity created later, not just
        // this one. onDestroy unregisters it, so a recreated MainActivity keeps a single one.
        mAdCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(final Activity activity, Bundle bundle) {
                // Evaluated at each activity creation, not once at registration.
                if (AdGdtUtils.getAppInfo().isOpenIronSrc() && CommonUtils.isGoogleFlavor()) {
                    // MainActivity, the welcome screen and Google's ad activity are excluded, so
                    // opening them never starts an interstitial load.
                    if (!(activity instanceof MainActivity) && !(activity instanceof WeComeActivity) && !(activity instanceof AdActivity)) {
                        Log.e(TAG, "onActivityCreated: " + activity.getClass().getSimpleName());
                        //Add InterstitialListener
                        IronSource.setInterstitialListener(new InterstitialListener() {
                            @Override
                            public void onInterstitialAdReady() {
                                Log.e(TAG, "onInterstitialAdReady: ");
                                //Show the Interstitial
                                IronSource.showInterstitial();
                            }

                            @Override
                            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                                Log.e(TAG, "onInterstitialAdLoadFailed: " + ironSourceError.getErrorCode() + ":" + ironSourceError.getErrorMessage());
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
                                Log.e(TAG, "onInterstitialAdShowFailed: " + ironSourceError.getErrorCode() + ":" + ironSourceError.getErrorMessage());
                            }

                            @Override
                            public void onInterstitialAdClicked() {
                            }
                        });
                        IronSource.loadInterstitial();
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Forwards the resume and pause of every activity to IronSource, as its SDK
                // expects for each activity that can show ads.
                IronSource.onResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                IronSource.onPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
        getApplication().registerActivityLifecycleCallbacks(mAdCallbacks);
    }

    private Application.ActivityLifecycleCallbacks mAdCallbacks;

    @Override
    protected void onDestroy() {
        // Null when onCreate skipped showIronAd.
        if (mAdCallbacks != null) {
            getApplication().unregisterActivityLifecycleCallbacks(mAdCallbacks);
        }
        super.onDestroy();
    }

    /**
     * Fragments keyed by tab constant; each is added to the container at most once and afterwards
     * only hidden or shown.
     */
    private HashMap<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();
    private int fragmentContentId = R.id.fragment_content;
    /**
     * Key of the visible fragment; changeTab hides this one before showing the new one.
     */
    private int currentTab;

    @Override
    public void initView() {
        BaseLog.LogD("text"
                , AppSigning.getSha1(MainActivity.this));

        fragments.put(PAGE_COMMON, new EditFragment());
        fragments.put(PAGE_TRANSLUCENT, new HomeFragment());
        FragmentTransaction mFragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        // Only EditFragment is added now; HomeFragment is added lazily by changeTab on its first
        // selection.
        mFragmentTransaction.add(fragmentContentId,
                fragments.get(PAGE_COMMON));
        // Set before the extra is read, so a post of 0 makes changeTab return at once.
        currentTab = PAGE_COMMON;
        mFragmentTransaction.commit();

        if ((getIntent().getStringExtra("post")) == null) {

            postiton = 0;
        } else {
            // The extra must parse as an integer, else Integer.valueOf throws
            // NumberFormatException. Example: "1" shows HomeFragment; "5" also lands on
            // HomeFragment with its icons set by changeTab, and the later SelectColor(5) matches
            // no branch.
            postiton = Integer.valueOf(getIntent().getStringExtra("post")).intValue();
            if (postiton == PAGE_COMMON) {
                changeTab(PAGE_COMMON);
            } else {
                changeTab(PAGE_TRANSLUCENT);
            }
        }
        // Also covers the no-extra case, where changeTab is never called: postiton 0 marks the
        // first tab and logs its event.
        SelectColor(postiton);
        // The review prompt appears on each launch while the remote switch is on and onResume has
        // not yet stored isShowComment as true.
        if (AdGdtUtils.getAppInfo().isOpenCustomReview()) {
            if (!SPUtils.getInstance().getBoolean("isShowComment")) {
                showCommentDialog();
            }
        }

    }

    private CommentDialog mCommentDialog;

    private void showCommentDialog() {
        // Created once and reused, so onResume can reopen the same instance.
        if (mCommentDialog == null) {
            mCommentDialog = new CommentDialog(this);
            mCommentDialog.setListener(new CommentDialog.CommentClickListener() {
                @Override
                public void onCommentClick() {
                    // Flag and timestamp are read by onResume when the user returns from the
                    // store.
                    isCommentClick = true;
                    clickTime = System.currentTimeMillis();
                    openApplicationMarket(AppUtils.getAppPackageName());
                }
            });
        }
        mCommentDialog.show();
    }

    private void openApplicationMarket(String appPackageName) {
        try {
            // Opens the store page for this package; if no activity handles market: URIs,
            // startActivity throws and the catch falls back to a browser link.
            String str = "market://details?id=" + appPackageName;
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.setData(Uri.parse(str));
            startActivity(localIntent);
        } catch (Exception e) {
            e.printStackTrace();
            //打开应用商店失败 可能是没有下载应用商店
            Toast.makeText(getApplicationContext(), "打开应用商店失败", Toast.LENGTH_SHORT).show();
            //调用系统浏览器进入商城
            String url = "http://app.mi.com/detail/163525?ref=search";
            openLinkBySystem(url);
        }
    }

    private void openLinkBySystem(String url) {//使用第三方应用打开
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);

    }

    @BindView(R.id.img_three_bottom)
    ImageView img_three_bottom;
    @BindView(R.id.img_two_bottom)
    ImageView img_two_bottom;
    @BindView(R.id.txt_two_bottom)
    TextView txt_two_bottom;
    @BindView(R.id.txt_three_bottom)
    TextView txt_three_bottom;


    /**
     * Only PAGE_TRANSLUCENT and PAGE_COMMON change anything: each logs a Umeng event and swaps
     * both bottom images, while the two bottom TextViews are left as they are. Any other value is
     * ignored.
     */
    public void SelectColor(int positon) {
        if (positon == PAGE_TRANSLUCENT) {
            MobclickAgent.onEvent(MainActivity.this, "click_funnyvideo");
            img_two_bottom.setImageResource(R.drawable.ic_home_select);
            img_three_bottom.setImageResource(R.mipmap.jj);
        } else if (positon == PAGE_COMMON) {
            MobclickAgent.onEvent(MainActivity.this, "click_Home");
            img_two_bottom.setImageResource(R.drawable.home_unselected);
            img_three_bottom.setImageResource(R.mipmap.jj1);

        }
    }

    private void changeTab(int selectIndex) {
        // Reselecting the visible tab does nothing, not even the analytics event.
        if (currentTab == selectIndex) {
            return;
        }
        Fragment fragment = fragments.get(selectIndex);
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();

        // Adding only when not yet added keeps a fragment from being placed in the container
        // twice.
        if (!fragment.isAdded()) {
            transaction.add(fragmentContentId, fragment);
        }

        transaction.hide(fragments.get(currentTab));
        transaction.show(fragments.get(selectIndex));
        // currentTab and the icons update even when the commit below is skipped because the
        // activity is finishing.
        currentTab = selectIndex;
        SelectColor(currentTab);
        // commitAllowingStateLoss lets the switch go through after onSaveInstanceState, where
        // commit would throw; once the activity is finishing the transaction is dropped instead.
        if (!isFinishing()) {
            // 容错处理
            transaction.commitAllowingStateLoss();
        }
    }


    @OnClick({R.id.Lin_three, R.id.Lin_two})
    public void onClick(View view) {
        // Lin_two selects the EditFragment tab and Lin_three the HomeFragment tab; taps arrive
        // through MainActivity_ViewBinding.
        switch (view.getId()) {
            case R.id.Lin_two:
                changeTab(PAGE_COMMON);
                break;
            case R.id.Lin_three:
                changeTab(PAGE_TRANSLUCENT);
                break;

            default:
                break;

        }
    }

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        BaseLog.LogE(TAG, "initData");
        BaseLog.LogE(TAG, BuildConfig.FLAVOR);

        // Google-flavor builds never get the splash ad dialog.
        if (CommonUtils.isGoogleFlavor()) {
            return;
        }
        if (AdGdtUtils.getAppInfo() != null) {
            // Stored before the switch check, so getUri has the per-store links whenever the
            // dialog can be clicked.
            splashAd = AdGdtUtils.getAppInfo().getExtraData().getSplash_ad();
            if (AdGdtUtils.getAppInfo().isOpenSplashAd()) {
                // No ad when the advertised package is already installed.
                if (AppUtils.isAppInstalled(AdGdtUtils.getAppInfo().getExtraData().getSplash_ad_package())) {
                    return;
                }
                BaseLog.LogE(TAG, AdGdtUtils.getAppInfo().toString());
                String url = AdGdtUtils.getAppInfo().getSplashAdMediaUrl();
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                // Built once with the first URL; later calls reuse it and only re-show it.
                if (mAdDialog == null) {
                    mAdDialog = new AdDialog(this, url);
                }

                mAdDialog.setListener(this);
                mAdDialog.show();
            }
        }


    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (isCommentClick) {
            // Each tap on the review button is judged once, by the resume that follows it.
            isCommentClick = false;
            // Example: returning 3 seconds after the tap gives about 3000 ms, under 5000, so the
            // dialog is reopened after toggle(true); returning after 8 seconds stores
            // isShowComment, which stops initView from showing it again.
            if (isUnder5Seconds()) {
                if (mCommentDialog != null && !mCommentDialog.isShowing()) {
                    mCommentDialog.toggle(true);
                    mCommentDialog.show();
                }
            } else {
                SPUtils.getInstance().put("isShowComment", true);
            }
        }
    }

    private boolean isCommentClick = false;
    private long clickTime;

    private boolean isUnder5Seconds() {
        long time = System.currentTimeMillis() - clickTime;
        Log.e(TAG, "isUnder5Seconds: time=" + time);
        // Elapsed milliseconds since the last review tap, compared with 5000; exactly 5000 counts
        // as not under.
        return time < 5 * 1000;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false without calling super stops the default back handling, so back never
        // closes the screen directly; exit decides.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        // The first press arms isExit and posts a message that clears it after 2000 ms; a second
        // press inside that window finishes and ends the process with System.exit(0).
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), "再按一次退出", Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessageDelayed(0, 2000);
        } else {
            finish();
            System.exit(0);
        }
    }

    private AdDialog mAdDialog;
    private AppSeeEntity.SplashAd splashAd;

    @Override
    public void onAdClick() {
        if (mAdDialog != null && mAdDialog.isShowing()) {
            mAdDialog.dismiss();
        }
        String channel = ManifestParser.getInstance(this).getChannelValue();
        Intent mIntent = new Intent();
        mIntent.setData(getUri(channel));
        mIntent.setAction(Intent.ACTION_VIEW);
        try {
            startActivity(mIntent);
        } catch (Exception e) {
        }
    }

    private Uri getUri(String channel) {
        String center_url;
        // A switch on a String throws NullPointerException for null, so a channel value must be
        // present, and splashAd must already be set by initData. Unknown channels and channels
        // with an empty link both fall back to getYingyongbao, for example "oppo" with an empty
        // oppo link.
        switch (channel) {
            case "huawei":
                center_url = splashAd.getHuawei();
                break;
            case "xiaomi":
                center_url = splashAd.getXiaomi();
                break;
            case "oppo":
                center_url = splashAd.getOppo();
                break;
            case "vivo":
                center_url = splashAd.getVivo();
                break;
            case "baidu":
                center_url = splashAd.getBaidu();
                break;
            default:
                center_url = splashAd.getYingyongbao();
                break;
        }
        if (TextUtils.isEmpty(center_url)) {
            center_url = splashAd.getYingyongbao();
        }
        return Uri.parse(center_url);
    }

    /**
     * Created during construction on the UI thread, so it uses the main looper; any message it
     * receives clears isExit.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;

        }
    };
}

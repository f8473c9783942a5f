/*
 * Previews the camera on a SurfaceView and records MP4 files into a fixed folder on external
 * storage, with a five-minute on-screen countdown and a thumbnail of the newest stored video. The
 * surface callbacks own the camera: surfaceCreated opens it, surfaceChanged applies parameters,
 * and surfaceDestroyed releases both the camera and the recorder. The start button calls
 * startRecord, which lends the unlocked camera to mRecorder. Stopping, by button or when the
 * countdown ends, goes through stopRecord, which resets the recorder. An interstitial ad is
 * requested when recording starts and shown after it stops, if the isAdLoad flag was set by an ad
 * listener.
 */
package cn.ralsavex.videoleap.act;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.ralsavex.videoleap.BuildConfig;
import cn.ralsavex.videoleap.R;
import cn.ralsavex.videoleap.base.BaseActivity;
import cn.ralsavex.videoleap.bean.VideoList;
import cn.ralsavex.videoleap.features.select.VideoSelectActivity;
import cn.ralsavex.videoleap.features.trim.VideoTrimmerActivity;
import cn.ralsavex.videoleap.utils.AdGdtUtils;
import cn.ralsavex.videoleap.utils.AdMobUtils;
import cn.ralsavex.videoleap.utils.CommonUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VideoRecordAct extends BaseActivity {

    private static final String TAG="VideoStartAct";
    private Camera camera;
    @BindView(R.id.preview)
    SurfaceView surfaceView;
    private SurfaceHolder mHolder;
    private MediaRecorder mRecorder;
    @BindView(R.id.switch_camear)
    ImageView switch_camear;
    @BindView(R.id.lamp_open)
    ImageView lamp_open;
    @BindView(R.id.lamp_close)
    ImageView lamp_close;
    /**
     * Set to true only after mRecorder.start() returns, and back to false in stopRecord; the start
     * button reads it to decide between starting and stopping.
     */
    private boolean isRecording = false;
    private Camera.Parameters parameters = null;
    private SurfaceHolder holder = null;
    private boolean choose = true;
    /**
     * 1 means back camera and 0 front camera; it picks the orientation hint in startRecord and
     * which facing change() looks for.
     */
    private int cameraPosition = 1;
    @BindView(R.id.lj)
    RoundedImageView lj;
    /**
     * Output file of the latest startRecord call; stopRecord passes it to the media scanner and
     * the save button passes it to the trimmer.
     */
    private String path;
    private CountDownTimer mTimer;
    /**
     * 5 * 60 * 1000 = 300000 ms. This is the length of the on-screen countdown, and the longest the
     * file may run.
     */
    private static final long COUNT_DOWN_TIME = 5*60*1000; // 默认录制5分钟
    @BindView(R.id.start_lz)
    ImageView start_lz;
    @BindView(R.id.exit)
    TextView exit;
    private TextView videostar_img;
    @BindView(R.id.save)
    ImageView save;
    /**
     * Counts onTick calls since the current recording began, one per second; the stop branch reads
     * it as the recording length, and the exit and save buttons reset it to 0.
     */
    private int timer = 0;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.exit_image)
    ImageView exit_image;
    private File videoDir;
    /**
     * Filled asynchronously by getLatestVideoThumb with one entry per readable file; entries are
     * only added, never removed.
     */
    private List<VideoList> videoLists = new ArrayList<VideoList>();
    /**
     * Suffixes accepted by the filter in getPathList; the match is case-sensitive, so a name
     * ending in ".MP4" is skipped.
     */
    private List<String> videoTypes = Arrays.asList(".mp4", ".mov", ".rmvb", ".avi", ".flv", ".mkv");
    /**
     * Set by the ad listeners when an interstitial is ready and read by stopRecord to decide
     * whether to show it.
     */
    private boolean isAdLoad;
    private InterstitialAD iad;
    /**
     * At most one listener is kept enabled: screenDirectionListener disables the old one before
     * replacing it, and surfaceDestroyed disables it.
     */
    private OrientationEventListener oel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setState(false);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        IronSource.onResume(this);
        super.onResume();
    }


    @Override
    protected void onPause() {
        IronSource.onPause(this);
        super.onPause();
    }

    @Override
    public void initView() {
        // The folder must exist before getPathList lists it and before the recorder writes into
        // it.
        File file = new File(Environment.getExternalStorageDirectory() + File.separator+"zxy");
        if (!file.exists())
        {
            file.mkdirs();
        }
        videoDir = new File(Environment.getExternalStorageDirectory(), "zxy");
        // The thumbnail lookup runs before the camera surface exists, since it only reads files.
        getLatestVideoThumb();
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().setFixedSize(-1, -1);
        surfaceView.getHolder().setKeepScreenOn(true);
        // Camera open, setup and release all happen in this callback, so nothing camera-related is
        // done directly in initView.
        surfaceView.getHolder().addCallback(new SurfaceCallback());

        holder = surfaceView.getHolder();
        start_lz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Start path: startRecord may fail and leave isRecording false, so the second
                // check returns before the countdown and the UI change.
                if (!isRecording) {
                    startRecord();
                    if (!isRecording) {
                        return;
                    }
                    time.setVisibility(View.VISIBLE);
                    start_lz.setImageResource(R.mipmap.psz);
                    // Counts down from 300000 ms in 1000 ms steps; onFinish fires when the full
                    // time has run, matching the recorder's maximum duration.
                    mTimer = new CountDownTimer(COUNT_DOWN_TIME, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            switch_camear.setVisibility(View.GONE);
                            timer++;
                            // Elapsed time is the total minus what is left, plus 1 ms; for example
                            // 300000 - 298000 + 1 = 2001 ms, shown as "00:02".
                            long time = (COUNT_DOWN_TIME - millisUntilFinished) + 1;
                            VideoRecordAct.this.time.setText(formatTime(time));
                        }
                        @Override
                        public void onFinish() {
                            Log.e("zpan","======onFinish=====");
                            exit_image.setVisibility(View.VISIBLE);
                            save.setVisibility(View.VISIBLE);
                            exit.setVisibility(View.GONE);
                            lj.setVisibility(View.GONE);
                            start_lz.setVisibility(View.GONE);
                            stopRecord();
                        }
                    };
                    mTimer.start();
                    choose = false;
                } else {
                    // Stop path: with fewer than four ticks the stop is refused with a toast and
                    // recording continues.
                    if (timer < 4) {
                        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);
                        ToastUtils.showShort("视频录制时间太短");
                        return;
                    }
                    choose = true;
                    mTimer.cancel();
                    switch_camear.setVisibility(View.VISIBLE);
                    exit_image.setVisibility(View.VISIBLE);
                    save.setVisibility(View.VISIBLE);
                    exit.setVisibility(View.GONE);
                    lj.setVisibility(View.GONE);
                    start_lz.setVisibility(View.GONE);
                    lamp_open.setVisibility(View.GONE);
                    switch_camear.setVisibility(View.GONE);
                    // stopRecord runs after the UI has switched to the discard/save buttons, so a
                    // failure inside it still leaves that state on screen.
                    stopRecord();
                }
            }
        });
        start_lz.setImageResource(R.mipmap.ps);
    }

    /**
     * 获取最新视频的缩略图
     */
    private void getLatestVideoThumb() {
        // Lists the folder, builds a VideoList per path on the io scheduler, collects results on
        // the main thread, then shows a frame of the first entry after sorting on lj.
        if (getPathList()!=null&&getPathList().size()>0){
            Observable.fromIterable(getPathList())
                    .subscribeOn(Schedulers.io())
                    .map(videoPath ->{
                        Log.e(TAG, "initView: videoPath"+videoPath );
                        try {
                            return new VideoList(videoPath);
                        }catch (Exception e){
                            return new VideoList("", null);
                        }
                    })
                    .subscribeOn(AndroidSchedulers.mainThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<VideoList>() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(VideoList videoList) {
                            if (TextUtils.isEmpty(videoList.getUrl())){
                                return;
                            }
                            videoLists.add(videoList);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            // Sorts what was collected so far in descending, case-insensitive path
                            // order and shows a frame of the first entry.
                            Collections.sort(videoLists, new Comparator<VideoList>() {
                                @Override
                                public int compare(VideoList o1, VideoList o2) {
                                    int result=o2.getUrl().compareToIgnoreCase(o1.getUrl());
                                    Log.e(TAG, "compare: result="+result );
                                    return result;
                                }
                            });
                            MediaMetadataRetriever media = new MediaMetadataRetriever();
                            media.setDataSource(videoLists.get(0).getUrl());
                            Bitmap bitmap=media.getFrameAtTime();
                            lj.setImageBitmap(bitmap);
                        }

                        @Override
                        public void onComplete() {
                            // Descending by path: for names written by startRecord, which are
                            // equal-length millisecond timestamps, "1700000000500.mp4" sorts
                            // before "1700000000100.mp4", so index 0 is the newest recording.
                            Collections.sort(videoLists, new Comparator<VideoList>() {
                                @Override
                                public int compare(VideoList o1, VideoList o2) {
                                    int result=o2.getUrl().compareToIgnoreCase(o1.getUrl());
                                    return result;
                                }
                            });
                            // Every file may have failed to load, which leaves no thumbnail.
                            if (videoLists.isEmpty()) {
                                return;
                            }
                            // getFrameAtTime() with no argument returns a representative frame of
                            // the video; the retriever is released before the bitmap is set.
                            MediaMetadataRetriever media = new MediaMetadataRetriever();
                            media.setDataSource(videoLists.get(0).getUrl());
                            Bitmap bitmap=media.getFrameAtTime();
                            try {
                                media.release();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            lj.setImageBitmap(bitmap);
                        }
                    });
        }
    }

    @Override
    public void initData() {
        // IronSource is set up only when the app info enables it; the listener records readiness
        // in isAdLoad, and a failed show clears it so stopRecord skips the ad later.
        if (AdGdtUtils.getAppInfo().isOpenIronSrc()){
            IronSource.init(this, AdGdtUtils.getAppInfo().getIronSrcAppId(),IronSource.AD_UNIT.INTERSTITIAL);
            IronSource.setInterstitialListener(new InterstitialListener() {
                @Override
                public void onInterstitialAdReady() {
                    isAdLoad= IronSource.isInterstitialReady();
                }

                @Override
                public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                    Log.e(TAG, "onInterstitialAdLoadFailed: "+ironSourceError.getErrorCode()+":"+ironSourceError.getErrorMessage() );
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
                    Log.e(TAG, "onInterstitialAdShowFailed: "+ironSourceError.getErrorCode()+":"+ironSourceError.getErrorMessage() );
                    isAdLoad=false;
                }

                @Override
                public void onInterstitialAdClicked() {
                }
            });
        }

    }

    private void startRecord() {
        // The recorder is created once and reused; after stopRecord's reset() it is back in the
        // idle state this configuration starts from.
        if (mRecorder == null) mRecorder = new MediaRecorder();
        if (camera != null) {
            // The preview stops and the camera is unlocked before setCamera, because MediaRecorder
            // can use the camera only while it is unlocked.
            camera.stopPreview();
            camera.unlock();
            mRecorder.setCamera(camera);
        }
        try {
            // MediaRecorder needs this order: sources first, then output format, then encoders and
            // sizes, then output file, prepare and start; swapping steps throws
            // IllegalStateException, which the catch below handles.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            mRecorder.setVideoFrameRate(30);//每秒30帧
            surfaceView.getHolder().setFixedSize(1280, 720);
            // 1280x720 at 30 fps; the bit rate is 5 * 1024 * 1024 = 5242880 bits per second.
            mRecorder.setVideoSize(1280,720);
            mRecorder.setVideoEncodingBitRate(5 * 1024 * 1024);//码率
            // The hint is stored in the MP4 so players rotate the picture: 90 degrees for the back
            // camera, 270 for the front one.
            if (cameraPosition == 1) { // 后置
                mRecorder.setOrientationHint(90); //视频旋转 cameraPosition == 1
            } else {
                mRecorder.setOrientationHint(270);
            }
            // The recorder may write for as long as the on-screen countdown runs.
            mRecorder.setMaxDuration((int) COUNT_DOWN_TIME);//最大录制时间5分钟
            mRecorder.setPreviewDisplay(surfaceView.getHolder().getSurface());
            // 设置视频文件输出的路径
            File file = new File(Environment.getExternalStorageDirectory() + File.separator+"zxy");
            if (!file.exists())
            {
                file.mkdirs();
            }
            String sdPath = Environment.getExternalStorageDirectory() + File.separator+"zxy"+File.separator;
            // The file name is the current time in milliseconds, which keeps names unique per
            // start and lets getLatestVideoThumb order them as text.
            path = sdPath + System.currentTimeMillis() + ".mp4";
            Log.i("视频的路径",""+path);
            Log.i("视频的名字",""+path);
            mRecorder.setOutputFile(path);//设置视频存储路径
            mRecorder.prepare();
            mRecorder.start();
            isRecording = true;
        } catch (Exception e) {
            e.printStackTrace();
            stopRecord();
        }
        // An ad is requested on every call, whether or not the recording started.
        prepareLoadAd();
    }

    private void prepareLoadAd() {
        // The "google" flavor loads through IronSource; every other flavor loads an InterstitialAD
        // built by getIAD, whose listener sets isAdLoad on receive and clears it when no ad comes.
        if (BuildConfig.FLAVOR.equals("google")){
            //加载 IronSource 插屏广告
            if (AdGdtUtils.getAppInfo().isOpenIronSrc()){
                IronSource.loadInterstitial();
            }
        }else {
            if (AdGdtUtils.isOpenInterteristalAd()){
                iad=getIAD();
                iad.loadAD();
                iad.setADListener(new AbstractInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        isAdLoad=true;
                    }

                    @Override
                    public void onNoAD(AdError adError) {
                        isAdLoad=false;
                    }
                });
            }
        }
    }

    private InterstitialAD getIAD() {
        // Any previous InterstitialAD is closed and destroyed first, so each load works on exactly
        // one fresh instance.
        if (iad!=null){
            iad.closePopupWindow();
            iad.destroy();
            iad=null;
        }
        iad = new InterstitialAD(this, CommonUtils.getAdId(), CommonUtils.getInterteristalAdId());
        return iad;
    }

    /**
     * 停止录制
     */
    private void stopRecord() {
        try {
            // stop() throws if called before the recorder has received valid data, or if start()
            // never ran. The exception is caught here, and reset() returns the recorder to the
            // idle state for the next startRecord() either way.
            try {
                mRecorder.stop();
                updateMediaDataBase(path);//更新媒体数据库
            } finally {
                mRecorder.reset();// you can reuse the object by going back to setAudioSource() step
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        isRecording = false;
        // Shown only if an earlier load set isAdLoad; the Google flavor also checks IronSource
        // readiness at this moment, and the other flavor needs iad to exist.
        if (isAdLoad){
            if (CommonUtils.isGoogleFlavor()){
                if (AdGdtUtils.getAppInfo().isOpenIronSrc()){
                    //展示
                    if (IronSource.isInterstitialReady()){
                        IronSource.showInterstitial();
                    }
                }
            }else {
                if (AdGdtUtils.isOpenInterteristalAd()){
                    if (iad!=null){
                        iad.show();
                    }
                }
            }
        }
    }

    private void showAd() {
        InterstitialAd interstitialAd = AdMobUtils.getInterstitialInstance(getApplicationContext());
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    private void startLoadAd() {
        InterstitialAd interstitialAd = AdMobUtils.getInterstitialInstance(getApplicationContext());
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            interstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * 插入数据库
     */
    private void updateMediaDataBase(String sdcard) {
        // Before KitKat the whole storage is announced through a media-mounted broadcast; from
        // KitKat on only the single file is scanned, so galleries list the new recording.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + sdcard)));
        } else {
            MediaScannerConnection.scanFile(this, new String[]{sdcard},
                    null, new MediaScannerConnection.OnScanCompletedListener() {
                        public void onScanCompleted(String path, Uri uri) {
                            Log.i("ExternalStorage", "Scanned " + path + ":");
                            Log.i("ExternalStorage", "-> uri=" + uri);
                        }
                    });
        }
    }

    private final class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {
            try {
                // Runs each time the surface size or format changes; exceptions, including a null
                // camera when Camera.open failed in surfaceCreated, are swallowed so the activity
                // keeps running.
                initCameraParams(VideoRecordAct.this);
            } catch (Exception e) {
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mHolder = holder;
            try {
                // Camera.open() with no argument opens the first back-facing camera, so the
                // position and the switch icon go back to the back camera, also when the surface
                // comes back after the front one was chosen.
                camera = Camera.open();
                cameraPosition = 1;
                switch_camear.setImageResource(R.drawable.ic_front_camera);
                camera.setPreviewDisplay(holder);
                camera.setDisplayOrientation(getPreviewDegree(VideoRecordAct.this));
                camera.startPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // The recorder is released and set to null, so the next startRecord builds a new one;
            // the camera is released after it.
            releaseMediaRecorder();
            if (oel != null) {
                oel.disable();
            }
            try {
                if (camera != null) {
                    camera.release();
                    camera = null;
                }
            } catch (Exception e) {

            }


        }
    }

    /**
     * Maps the display rotation to degrees, ROTATION_90 to 90 and so on; an unknown value returns
     * 0.
     */
    public static int getPreviewDegree(Activity activity) {
        // 获得手机的方向
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        int degree = 0;
        // 根据手机的方向计算相机预览画面应该选择的角度
        switch (rotation) {
            case Surface.ROTATION_0:
                degree = 0;
                break;
            case Surface.ROTATION_90:
                degree = 90;
                break;
            case Surface.ROTATION_180:
                degree = 180;
                break;
            case Surface.ROTATION_270:
                degree = 270;
                break;
        }
        return degree;
    }

    private void releaseMediaRecorder() {
        // Setting the field to null is what makes startRecord build a new MediaRecorder next time.
        if (mRecorder != null) {
            // release the recorder object
            mRecorder.release();
            mRecorder = null;

        }
    }


    @SuppressWarnings("deprecation")
    public void initCameraParams(Activity a) {
        // Reads the current parameters, changes them, and writes them back in one setParameters
        // call at the end.
        Camera.Parameters parameters = camera.getParameters();

        // 获取所有支持的预览大小

        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        if (sizes.size() > 0) {
            // The preview size is the first entry of the supported list, whatever its dimensions.
            Camera.Size size = sizes.get(0);
            parameters.setPreviewSize(size.width, size.height);
        }



        // 获取所有支持的图片大小
        List<Camera.Size> psizes = parameters.getSupportedPictureSizes();
        if (psizes.size() > 0) {
            Camera.Size size = psizes.get(0);
            // Takes the first supported size with fewer than 10000000 pixels: 4000x3000 = 12000000
            // is skipped, 3264x2448 = 7990272 is taken; if none qualifies, the first size in the
            // list stays.
            for (Camera.Size size1 : psizes) {
                if (size1.width * size1.height < 10000000) {
                    size = size1;
                    break;
                }
            }
            parameters.setPictureSize(size.width, size.height);
        }
        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setJpegQuality(100);
        parameters.setJpegThumbnailQuality(100);
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous video focus is preferred; "auto" is the fallback, and with neither, the focus
        // mode is left as it was.
        if (focusModes.contains("continuous-video")) {
            parameters.setFocusMode("continuous-video");
        } else if (focusModes.contains("auto")) {
            parameters.setFocusMode("auto");
        }

        //屏幕的方向
        screenDirectionListener();



        // Both the JPEG rotation and the preview are fixed at 90 degrees; because surfaceChanged
        // follows surfaceCreated, this replaces the orientation taken from getPreviewDegree there.
        parameters.setRotation(90);
        camera.setDisplayOrientation(90);
        camera.setParameters(parameters);

    }



    private void screenDirectionListener() {
        if (oel != null) {
            oel.disable();
        }
        oel = new OrientationEventListener(getBaseContext()) {
            @Override
            public void onOrientationChanged(int i) {
            }

        };
        oel.enable();
    }

    @Override
    public int intiLayout() {
        return R.layout.video_record_act;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @OnClick({R.id.exit, R.id.lj,R.id.exit_image, R.id.save, R.id.lamp_open, R.id.lamp_close, R.id.switch_camear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.exit_image:
                // Discard: returns to the ready-to-record layout and stops the countdown; the file
                // written at path stays on disk. mTimer is set only when a recording starts, and
                // this button becomes visible only after a stop.
                exit_image.setVisibility(View.GONE);
                save.setVisibility(View.GONE);
                exit.setVisibility(View.VISIBLE);
                lj.setVisibility(View.VISIBLE);
                start_lz.setVisibility(View.VISIBLE);
                time.setVisibility(View.GONE);
                start_lz.setImageResource(R.mipmap.ps);
                switch_camear.setVisibility(View.VISIBLE);
                lamp_open.setVisibility(View.VISIBLE);
                mTimer.cancel();
                timer = 0;
                break;
            case R.id.save:
                exit_image.setVisibility(View.GONE);
                save.setVisibility(View.GONE);
                exit.setVisibility(View.VISIBLE);
                lj.setVisibility(View.VISIBLE);
                start_lz.setVisibility(View.VISIBLE);
                time.setVisibility(View.GONE);
                start_lz.setImageResource(R.mipmap.ps);
                lamp_open.setVisibility(View.VISIBLE);
                switch_camear.setVisibility(View.VISIBLE);
                mTimer.cancel();
                timer=0;
                lj.setVisibility(View.VISIBLE);
                // Save does the same reset as discard and then opens the trimmer with the file
                // just written.
                VideoTrimmerActivity.call(this, path);
                break;
            case R.id.lamp_open:
                flashHandler();
                break;
            case R.id.lamp_close:
                flashHandler();
                break;
            // change() swaps between the back and front cameras using the holder saved in
            // surfaceCreated.
            case R.id.switch_camear:
                change(view);
                break;
            case R.id.exit:
                finish();
                break;
            case R.id.lj:
                MobclickAgent.onEvent(this,"click_photograph_album");
                // Tapping lj logs an analytics event and opens the video selection screen.
                ActivityUtils.startActivity(VideoSelectActivity.class);
                break;
        }
    }

    /**
     * Flash on and off.
     */
    public void flashHandler() {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        String flashMode = parameters.getFlashMode();
        // Toggles between off and torch; any other flash mode, or null on a camera without flash,
        // leaves things unchanged.
        if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
            turnOn(parameters);
        } else if (Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
            turnOff(parameters);
        }
    }

    /**
     * Turn on flash light.
     *
     * @param parameters Camera parameters.
     */
    private void turnOn(Camera.Parameters parameters) {
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        // The lamp_open icon is swapped to show the action the next tap will perform.
        lamp_open.setImageResource(R.mipmap.lamp_close);
    }

    /**
     * Turn off flash light.
     *
     * @param parameters Camera parameters.
     */
    private void turnOff(Camera.Parameters parameters) {
        parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        lamp_open.setImageResource(R.mipmap.lamp_open);
    }

    public void change(View view) {

        // Looks through every camera for the opposite facing; the first match replaces the current
        // camera, gets the saved holder, a 90 degree display orientation and a new preview, and
        // flips cameraPosition.
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraNum =Camera.getNumberOfCameras();
        for(int i=0;i<cameraNum;i++){

            Camera.getCameraInfo(i,cameraInfo);
            if(cameraPosition ==1){//现在后置，变前置
                switch_camear.setImageResource(R.drawable.ic_back_camera);
                // A match needs a camera already open, so nothing is swapped while camera is null
                // after a failed open.
                if(cameraInfo.facing ==Camera.CameraInfo.CAMERA_FACING_FRONT && camera!=null){//前置
                    camera.stopPreview();
                    camera.release();
                    camera =null;
                    camera = Camera.open(i);

                    try {
                        camera.setPreviewDisplay(mHolder);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // The preview orientation is set to 90 for the newly opened camera, but
                    // initCameraParams is not called, so the new camera keeps its default
                    // parameters.
                    camera.setDisplayOrientation(90);
                    camera.startPreview();

                    cameraPosition =0;
                    break;
                }

            }else{//现在前置，变后置

                switch_camear.setImageResource(R.drawable.ic_front_camera);
                if(cameraInfo.facing ==Camera.CameraInfo.CAMERA_FACING_BACK && camera!=null){//后置

                    camera.stopPreview();
                    camera.release();
                    camera =null;
                    camera = Camera.open(i);

                    try {
                        camera.setPreviewDisplay(mHolder);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    camera.setDisplayOrientation(90);
                    camera.startPreview();


                    cameraPosition =1;
                    break;
                }
            }
        }


    }

    private void CustomTimeToast(String str, boolean isOk) {
        // Builds a toast with a custom layout; the check image is visible only when isOk is true.
        View mToastView = LayoutInflater.from(VideoRecordAct.this).inflate(R.layout.dialog_collection, null);
        TextView collection_succ = mToastView.findViewById(R.id.collection_succ);
        ImageView collection_true = mToastView.findViewById(R.id.collection_true);
        if (!isOk) {
            collection_true.setVisibility(View.GONE);
        } else {
            collection_true.setVisibility(View.VISIBLE);
        }
        collection_succ.setText(str);
        Toast toast = Toast.makeText(VideoRecordAct.this, str, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);//设置显示在屏幕中间，坐标
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(mToastView);

        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                toast.show();
            }
        };
        // The first timer shows the toast at once; the second cancels the toast and the first
        // timer after 1000 ms, so the toast stays about one second despite LENGTH_LONG.
        timer.schedule(task, 0);
        Timer timer1 = new Timer();
        TimerTask task1 = new TimerTask() {
            @Override
            public void run() {
                toast.cancel();
                timer.cancel();
            }
        };
        timer1.schedule(task1, 1000);
    }

    public String formatTime(long millisecond) {
        String mMinute;
        String mSecond;
        // Splits milliseconds into zero-padded minutes and seconds: 65432 ms gives 65 s, so minute
        // 1 and second 5, "01:05".
        long second = millisecond / 1000;
        int minute = (int) (second / 60);
        second = second % 60;
        if (minute < 10) {
            mMinute = "0" + minute;
        } else {
            mMinute = minute + "";
        }
        if (second < 10) {
            mSecond = "0" + second;
        } else {
            mSecond = second + "";
        }
        return mMinute + ":" + mSecond;
    }


    public  List<String> getPathList() { //格式化视频列表路径
        List<String> pathList = new ArrayList<>();
        String mVideoPath = videoDir.getAbsolutePath();
        File fileAll = new File(mVideoPath);
        Log.e(TAG, "media是否是文件夹" + fileAll.isDirectory());
        if (fileAll.isDirectory()) {
            // Keeps only names ending with one of videoTypes; listFiles returns null when the
            // folder cannot be read, which the next check guards.
            File[] files = fileAll.listFiles(new FilenameFilter() {
                @Override
                public boolean accept(File dir, String name) {
                    for (String s : videoTypes) {
                        if (name.endsWith(s)) {
                            return true;
                        }
                    }
                    return false;
                }
            });
            if (files != null) {
                Log.e(TAG, "文件数量" + files.length);
                for (int j = 0; j < files.length; j++) {
                    File f1 = files[j];
                    if (f1.exists()) {
                        pathList.add(f1.getAbsolutePath());
                    }
                }
            }
        }
        Log.e(TAG, "图片或者视频的数量：" + pathList.size());
        // Never null: a missing folder or no matching files gives an empty list.
        return pathList;
    }
}

/*
 * Application subclass that keeps a static reference to itself so the() can return it from
 * anywhere. At startup it installs MultiDex in attachBaseContext, then in onCreate sets up the
 * utility, preference, UMConfigure and FFmpeg libraries in sequence.
 */
package cn.ralsavex.videoleap.application;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.ralsavex.videoleap.utils.SharedPreferencesUtil;

import com.blankj.utilcode.util.Utils;
import com.umeng.commonsdk.UMConfigure;

import nl.bravobit.ffmpeg.FFmpeg;

public class MyApplication extends Application {

    /**
     * Set in the constructor and again in onCreate, so the() returns this instance once the
     * framework has constructed it, even before onCreate runs.
     */
    private static MyApplication mInstance;
    private final String TAG = MyApplication.class.getSimpleName();

    public MyApplication() {
        mInstance = this;
    }

    public static MyApplication the() {
        return mInstance;
    }
    @Override
    protected void attachBaseContext(Context base) {
        // Runs before super.attachBaseContext, so secondary dex files are installed before any
        // later startup code loads classes from them.
        MultiDex.install(base);
        super.attachBaseContext(base);
    }
    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        Utils.init(this);
        SharedPreferencesUtil.getInstance(this, "nike");
        UMConfigure.init(getApplicationContext(),null,null,UMConfigure.DEVICE_TYPE_PHONE,null);
        initFFmpegBinary(this);
    }
    private void initFFmpegBinary(Context context)
    {
        FFmpeg ffmpeg = FFmpeg.getInstance(context);
        
        // An unsupported device only gets a log line, and startup continues either way, so callers
        // must check support again before running FFmpeg.
        if(!ffmpeg.isSupported()) {
            Log.e("ZApplication", "Android cup arch not supported!");
        } 
    }
}

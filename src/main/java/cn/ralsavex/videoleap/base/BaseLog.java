package cn.ralsavex.videoleap.base;

import android.util.Log;

public class BaseLog {
    private BaseLog() {
    }

    // Log refuses a null message, so it is written as "null".
    public static void LogD(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void LogE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

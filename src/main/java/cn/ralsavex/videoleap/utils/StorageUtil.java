package cn.ralsavex.videoleap.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

public class StorageUtil {
    private static final String TAG = "StorageUtil";

    private static String APP_DATA_PATH = "/Android/data/cn.good.videoedit";

    private static String sDataDir;
    private static String sCacheDir;

    public static String getAppDataDir() {
        if (TextUtils.isEmpty(sDataDir)) {
            try {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    sDataDir = Environment.getExternalStorageDirectory().getPath() + APP_DATA_PATH;
                    if(TextUtils.isEmpty(sDataDir)){
                        sDataDir = Utils.getApp().getFilesDir().getAbsolutePath();
                    }
                } else {
                    sDataDir = Utils.getApp().getFilesDir().getAbsolutePath();
                }
            }catch (Throwable e){
                e.printStackTrace();
                sDataDir = Utils.getApp().getFilesDir().getAbsolutePath();
            }

            File file = new File(sDataDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }

        return sDataDir;
    }

    /**
     * Returns a cache directory on external storage if it is mounted and available,
     * otherwise a cache directory on internal memory
     *
     * @return a cache directory
     */
    public static String getCacheDir() {
        if (TextUtils.isEmpty(sCacheDir)) {
            File cacheDir = null;
            Context context = Utils.getApp();
            try {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    cacheDir = context.getExternalCacheDir();

                    if (cacheDir == null || !cacheDir.exists()) {
                        cacheDir = getExternalCacheDirManual(context);
                    }
                }
                if (cacheDir == null) {
                    cacheDir = context.getCacheDir();

                    if (cacheDir == null || !cacheDir.exists()) {
                        cacheDir = getCacheDirManual(context);
                    }
                }
                Log.w(TAG, "cache dir = " + cacheDir.getAbsolutePath());
                sCacheDir = cacheDir.getAbsolutePath();
            } catch (Throwable e) {

            }
        }

        return sCacheDir;
    }

    public static String getVideoPath() {
        File fileDir = new File(Environment.getExternalStorageDirectory() + File.separator + "zxy");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        String fileName = Environment.getExternalStorageDirectory() + File.separator + "zxy" + File.separator;
        fileName = fileName + (System.currentTimeMillis()) + ".mp4";
        return fileName;
    }

    private static File getExternalCacheDirManual(Context context) {
        File dataDir = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        File appCacheDir = new File(new File(dataDir, context.getPackageName()), "cache");
        if (!appCacheDir.exists()) {
            if (!appCacheDir.mkdirs()) {
                Log.w(TAG, "Unable to create external cache directory");
                return null;
            }

            try {
                new File(appCacheDir, ".nomedia").createNewFile();
            } catch (IOException e) {
                Log.i(TAG, "Can't create \".nomedia\" file in application external cache directory");
            }
        }

        return appCacheDir;
    }

    @SuppressLint("SdCardPath")
    private static File getCacheDirManual(Context context) {
        String baseDir = "/data/data/" + context.getPackageName() + "/cache";

        File file = new File(baseDir);
        return file;
    }


    /**
     * 删除某文件夹下所有文件
     */
    public static boolean delFiles(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            return false;
        }
        File[] fl = file.listFiles();
        for (int i = 0; i < fl.length; i++) {
            if (fl[i].exists() && fl[i].isFile()) {
                fl[i].delete();
            } else if (fl[i].exists() && fl[i].isDirectory()) {
                delFiles(fl[i].getAbsolutePath());
                fl[i].delete();
            }
        }

        return true;
    }


    public static long sizeOfDirectory(File dir) {
        long size = 0;
        if (dir.exists()) {

            File[] files = dir.listFiles();

            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    size += sizeOfDirectory(files[i]);
                } else {
                    size += files[i].length();
                }
            }
        }
        return size;
    }

    /**
     * 根据文件大小自定义格式
     */
    public static String getFileSize(long length) {
        String size;
        if (length < 1024 * 1024) {
            size = String.format(Locale.getDefault(), "%.1f", 1.0 * length / 1024) + "Kb";
        } else {
            size = String.format(Locale.getDefault(), "%.1f", 1.0 * length / (1024 * 1024)) + "Mb";
        }
        return size;
    }

    public static boolean isFileExist(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists();
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        File file = new File(path);
        return deleteFile(file);
    }

    public static boolean deleteFile(File file) {
        if (file != null && file.exists()) {
            if (file.isFile()) {
                return file.delete();
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File f : files) {
                    if (f.isFile()) {
                        f.delete();
                    } else if (f.isDirectory()) {
                        deleteFile(f);
                    }
                }
                return file.delete();
            }
        } else {
            return true;
        }
        return false;
    }

    public static String[] getVideoDirectoryPath() {
        File fileDir = new File(Environment.getExternalStorageDirectory() + File.separator + "zxy");
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        String fileName = Environment.getExternalStorageDirectory() + File.separator + "zxy";
        return new String[]{fileName};
    }
}

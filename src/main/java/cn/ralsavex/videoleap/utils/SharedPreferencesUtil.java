package cn.ralsavex.videoleap.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores lists as Gson JSON in the preferences file opened by getInstance.
 */
public class SharedPreferencesUtil {
    private static SharedPreferencesUtil mInstance;
    private static SharedPreferences mPreferences;

    private SharedPreferencesUtil(Context context, String name) {
        mPreferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Opens the named file; the static list methods use the file opened last.
     */
    public static synchronized SharedPreferencesUtil getInstance(Context context, String name) {
        mInstance = new SharedPreferencesUtil(context, name);
        return mInstance;
    }

    public static <T> void putListData(String key, List<T> list) {
        mPreferences.edit().putString(key, new Gson().toJson(list)).apply();
    }

    /**
     * The list stored under key, or an empty list when there is none.
     */
    public static <T> List<T> getListData(String key, Class<T> cls) {
        String json = mPreferences.getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}

/*
 * Turns a base URL and a query map into a GET, reads the whole body as UTF-8 text and lets Gson
 * map it to the bean class; getDataChannel and getAppInfo only fix the URL and the bean type. get
 * chains buildUrl, read and Gson inside one callable, so a thrown exception, a bad HTTP status or
 * a parse failure reaches RequestBack.error with its message.
 */
package cn.ralsavex.videoleap.rxjava;

import android.net.Uri;

import cn.ralsavex.videoleap.Constants;
import cn.ralsavex.videoleap.bean.AppSeeEntity;
import cn.ralsavex.videoleap.bean.VideoBean;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

/**
 * GET requests whose JSON answer Gson reads into a bean. The request runs on the io scheduler and
 * the callback on the main thread.
 */
public class HttpUtils {
    public static final String URL_VIDEO_LIST = "https://videolist.example/api/api_open.php";
    /**
     * A system property such as http://127.0.0.1:8080 that replaces the scheme and host of every
     * URL; unset, the URLs stay as written.
     */
    public static final String SERVER_PROPERTY = "videoleap.server";

    private HttpUtils() {
    }

    public static void getDataChannel(Map<String, String> parameters, RequestBack<VideoBean> back) {
        get(URL_VIDEO_LIST, parameters, VideoBean.class, back);
    }

    public static void getAppInfo(RequestBack<AppSeeEntity> back) {
        get(Constants.URL_GET_APPSEE_INFO, Collections.<String, String>emptyMap(), AppSeeEntity.class, back);
    }

    private static <T> void get(String url, Map<String, String> parameters, Class<T> cls, RequestBack<T> back) {
        // A new Gson on each call shares no state. A body that Gson reads as null, such as an
        // empty one, also ends in error, as RxJava 2 refuses a null result; a null exception
        // message arrives as "null".
        Observable.fromCallable(() -> new Gson().fromJson(read(buildUrl(url, parameters)), cls))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(back::success, e -> back.error(String.valueOf(e.getMessage())));
    }

    static String buildUrl(String url, Map<String, String> parameters) {
        Uri uri = Uri.parse(url);
        String server = System.getProperty(SERVER_PROPERTY);
        // An empty property counts as unset. With a server set, only scheme and authority change;
        // the path and any query already in url stay, so the list URL keeps /api/api_open.php.
        if (server != null && !server.isEmpty()) {
            Uri serverUri = Uri.parse(server);
            uri = uri.buildUpon().scheme(serverUri.getScheme()).encodedAuthority(serverUri.getEncodedAuthority()).build();
        }
        Uri.Builder builder = uri.buildUpon();
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            // The builder encodes keys and values; their order follows the map's iteration, which
            // for a HashMap is unspecified.
            builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        return builder.build().toString();
    }

    private static String read(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Connecting and reading each give up after 10 s.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int code = connection.getResponseCode();
            // Any status other than 200, other 2xx codes included, becomes an error that names the
            // code and the URL.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + code + " from " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                // Bytes are collected first and decoded once, so a multi-byte character split
                // across two reads stays whole.
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
                return out.toString("UTF-8");
            }
        } finally {
            // Runs on every path, the non-200 throw included.
            connection.disconnect();
        }
    }
}

/*
 * Builds API urls from API_URL and fetches them. Each url carries app_id and user_id from the
 * PrefsManager settings, then the caller's name/value pairs. get blocks, so requestGet runs it on
 * ThreadPool. The report methods pass no callback and ignore the answer, while ShareAppIdsCallback
 * receives the body when one is supplied.
 */
package mdsdk.internal.ui.core.util;

import android.content.Context;
import android.content.SharedPreferences;

import internal.module.app.core.util.PrefsManager;
import mdsdk.internal.ui.core.ThreadPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Requests to the SDK's server: reports, and the share app ids. */
public class ReportUtils {
    public static final String API_URL = "https://ad.sdk.example/api/";

    public static void reportNewsTask(Context context, String taskId) {
        requestGet(apiUrl(context, "ads/reportNewsTask", "task_id", taskId), null);
    }

    public static void reportTaskEvent(Context context, int event, String adId, String packageName) {
        requestGet(apiUrl(context, "ads/reportTaskEvent", "event", String.valueOf(event), "ad_id", adId,
                "package_name", packageName), null);
    }

    /** GET on the pool; a body that came back goes to the callback, if any. */
    public static void requestGet(String url, ShareAppIdsCallback callback) {
        // get does blocking network I/O, which Android refuses on the main thread, so it runs on
        // the pool.
        ThreadPool.execute(() -> {
            String body = get(url);
            // A failed request returns null and never reaches the callback. The callback runs on
            // the pool thread, not the main thread.
            if (body != null && callback != null) {
                callback.onResponse(body);
            }
        });
    }

    /** The API url of path, with the SDK's ids from the settings and the given name, value pairs. */
    public static String apiUrl(Context context, String path, String... params) {
        // A missing app_id or user_id is sent as an empty value, not left out.
        SharedPreferences preferences = PrefsManager.getInstance(context).preferences;
        StringBuilder url = new StringBuilder(API_URL).append(path)
                .append("?app_id=").append(encode(preferences.getString("app_id", "")))
                .append("&user_id=").append(encode(preferences.getString("user_id", "")));
        // params must alternate name, value. An odd count throws ArrayIndexOutOfBoundsException
        // when the last name has no value. Names go in as given; values are URL-encoded:
        // ("task_id", "a b") adds "&task_id=a+b".
        for (int i = 0; i < params.length; i += 2) {
            url.append('&').append(params[i]).append('=').append(encode(params[i + 1]));
        }
        return url.toString();
    }

    /** The body of a GET, or null when it fails (logged). */
    public static String get(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each time out after 10 seconds. A timeout is an IOException,
            // so it returns null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // getInputStream throws IOException for an HTTP error status, so an error response
            // also yields null.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, n);
                }
                // The body is decoded as UTF-8 whatever charset the response declares.
                return body.toString("UTF-8");
            } finally {
                // disconnect runs even when reading fails.
                connection.disconnect();
            }
        } catch (IOException e) {
            LogUtils.log("ReportUtils", "request failed: " + url + " " + e, 'e');
            return null;
        }
    }

    private static String encode(String value) {
        try {
            // A null value becomes "", so its parameter is sent empty.
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported, so this is not reached in practice.
            throw new IllegalStateException(e);
        }
    }
}

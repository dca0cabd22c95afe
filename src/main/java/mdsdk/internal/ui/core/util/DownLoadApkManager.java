/*
 * Process-wide download state: the URLs being fetched, the package being downloaded and the
 * Handler that gets progress. The list is a CopyOnWriteArrayList and the other fields are
 * volatile, so pool threads and the main thread can share them without locks.
 */
package mdsdk.internal.ui.core.util;

import android.content.Context;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The application's APK downloads: what is being fetched, and where the percent done goes. */
public class DownLoadApkManager {
    private static DownLoadApkManager instance;
    public final Context context;
    public final List<String> downloadingUrls = new CopyOnWriteArrayList<>();
    public volatile String downloadingPackage;
    public volatile Handler progressHandler;

    private DownLoadApkManager(Context context) {
        this.context = context;
    }

    /**
     * Holding the application context keeps an activity passed in from being retained. A different
     * application context replaces the instance, and its state with it.
     */
    public static synchronized DownLoadApkManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.context != appContext) {
            instance = new DownLoadApkManager(appContext);
        }
        return instance;
    }
}

/*
 * Fetches an APK over HTTP into path on the calling thread in 8 KB chunks, sending the percent
 * done as the message's what to the manager's progressHandler whenever that percent changes. After
 * a full download it logs and opens the install prompt through AppUtils.installApk; an IOException
 * is logged and shown as a toast instead. Either way the url leaves downloadingUrls and
 * downloadingPackage is cleared, so the manager can start that download again.
 */
package mdsdk.internal.ui.core.util;

import android.os.Handler;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches an APK into path, sends the percent done to the manager's progressHandler, then opens the install prompt. */
public class ApkDownloadRunnable implements Runnable {
    private final DownLoadApkManager manager;
    private final String url;
    private final String packageName;
    private final String path;

    public ApkDownloadRunnable(DownLoadApkManager manager, String url, String packageName, String path) {
        this.manager = manager;
        this.url = url;
        this.packageName = packageName;
        this.path = path;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // getContentLength gives -1 when the length is unknown, and then the percent stays 0
            // throughout.
            long total = connection.getContentLength();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(path)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                // Starting at -1 makes the first chunk always send, even at 0 percent.
                int sent = -1;
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    // 4,096,000 of 8,192,000 bytes gives 50; done is a long, so the multiply by
                    // 100 does not overflow past about 21 MB.
                    int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    if (percent != sent) {
                        sent = percent;
                        Handler handler = manager.progressHandler;
                        // With no handler set, progress goes unsent but the download goes on.
                        if (handler != null) {
                            handler.sendEmptyMessage(percent);
                        }
                    }
                }
            } finally {
                // The streams are already closed by the time the connection is disconnected.
                connection.disconnect();
            }
            LogUtils.log("DownLoadApkManager", "downloaded " + packageName + " to " + path, 'i');
            AppUtils.installApk(manager.context, path);
        } catch (IOException e) {
            LogUtils.log("DownLoadApkManager", "download failed: " + url + " " + e, 'e');
            ToastUtils.showWarning(manager.context, "下载失败，请稍后重试");
        } finally {
            // Runs after failures too, so a failed url can be requested again.
            manager.downloadingUrls.remove(url);
            manager.downloadingPackage = null;
        }
    }
}

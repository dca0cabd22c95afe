package com.drabevia.sdk.mduisdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.webkit.WebView;

import com.drabevia.sdk.example.ExampleHostActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/** The screens as the example host app opens them, and what their web views got. */
final class TestPages {

    static ExampleHostActivity host(int pageType) {
        return Robolectric.buildActivity(ExampleHostActivity.class, new Intent().putExtra("pageType", pageType)).setup().get();
    }

    static AsoWebViewActivity taskPage(String url, String title) {
        ExampleHostActivity host = host(1);
        host.openTaskPage(url, title);
        return start(shadowOf(host).getNextStartedActivity());
    }

    static AsoWebViewActivity start(Intent intent) {
        return Robolectric.buildActivity(AsoWebViewActivity.class, intent).setup().get();
    }

    static WebView view(com.tencent.smtt.sdk.WebView webView) {
        return (WebView) webView.getView();
    }

    static ShadowWebView web(com.tencent.smtt.sdk.WebView webView) {
        return shadowOf(view(webView));
    }

    /** The last script the page got, once the main thread has run what was posted (the fragment's "javascript:" label left out). */
    static String lastJs(com.tencent.smtt.sdk.WebView webView) {
        idle();
        String script = web(webView).getLastEvaluatedJavascript();
        return script == null ? null : script.replaceFirst("^javascript:", "");
    }

    /** An app on the device, with a launcher activity. */
    static void installApp(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        ShadowPackageManager packageManager = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packageManager.installPackage(info);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(main, filter);
    }

    private static long eventTime = System.currentTimeMillis() - 600_000;

    /** The app that the usage-stats service reports in the foreground from now on. */
    static void foreground(String packageName) {
        UsageStatsManager usage = (UsageStatsManager) RuntimeEnvironment.getApplication().getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addEvent(packageName, ++eventTime, UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    /** The main thread after the given seconds. */
    static void seconds(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}

/*
 * Static helpers for dealing with other apps: checking whether one is installed, launching it,
 * opening deep links, validating and installing an APK, reading which apps came to the foreground,
 * and pulling the number out of reward text. TaskManager reads element 0 of getTopPackages every
 * second to time an app-link task. It also strips extractNumber's result from the reward text to
 * get the unit: "0.5元" gives "元".
 */
package mdsdk.internal.ui.core.util;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {
    public static final String FILE_PROVIDER_AUTHORITY = "com.drabevia.sdk.mduisdk.fileprovider";
    /**
     * Digits with an optional single decimal part: "0.5元" matches "0.5", and "1.2.3" matches
     * "1.2".
     */
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent; any RuntimeException
     * is also reported as not installed.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return false;
        }
    }

    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package that is absent or has no launcher entry has no launch intent, so nothing is
        // started.
        if (intent == null) {
            LogUtils.log("AppUtils", "no launch intent for " + packageName, 'e');
            return;
        }
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context such as the
        // application's.
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Opens url in its app when it starts with one of schemes; false when it is an ordinary link. */
    public static boolean openDeepLink(Context context, String url, String[] schemes) {
        // Schemes are tried in order and the first prefix match wins. A null url or an empty
        // schemes array gives false.
        for (String scheme : schemes) {
            if (url != null && url.startsWith(scheme)) {
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (ActivityNotFoundException e) {
                    LogUtils.log("AppUtils", "no app for " + url, 'e');
                }
                // True even when no app handled the link, so the caller still treats the url as a
                // deep link and does not load it as a page.
                return true;
            }
        }
        return false;
    }

    /** Whether the package manager can read the archive at path. */
    public static boolean isApkValid(String path, Context context) {
        return context.getPackageManager().getPackageArchiveInfo(path, 0) != null;
    }

    /** Opens the system install prompt for the APK at path. */
    public static void installApk(Context context, String path) {
        // The authority must match the FileProvider declared for the app, and the file must lie
        // under a path it exposes, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, FILE_PROVIDER_AUTHORITY, new File(path));
        // The read grant lets the installer open the content URI of a file private to this app.
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    /** Packages brought to the foreground in the last day, the current one first; {""} when none is known. */
    public static String[] getTopPackages(Context context) {
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        // Only events from the last 24 hours count, so an app last foregrounded before then is not
        // listed.
        UsageEvents events = manager.queryEvents(now - 24 * 60 * 60 * 1000L, now + 1);
        LinkedList<String> packages = new LinkedList<>();
        UsageEvents.Event event = new UsageEvents.Event();
        // A null result from queryEvents is treated like no events.
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                // Removing before addFirst keeps each package once, at the place of its latest
                // move to the foreground: events A, B, A give [A, B].
                packages.remove(event.getPackageName());
                packages.addFirst(event.getPackageName());
            }
        }
        // {""} instead of an empty array lets callers read element 0 safely, and "" equals no real
        // package name.
        return packages.isEmpty() ? new String[]{""} : packages.toArray(new String[0]);
    }

    /** The first number in text ("10金币" gives "10"), or "" when it has none. */
    public static String extractNumber(String text) {
        // Null text counts as "", and so does text with no digits: "领取10金币" gives "10".
        Matcher matcher = NUMBER.matcher(text == null ? "" : text);
        return matcher.find() ? matcher.group() : "";
    }
}

package mdsdk.internal.ui.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drabevia.sdk.mduisdk.AsoWebViewActivity;

import mdsdk.internal.ui.core.util.LogUtils;

/**
 * A package installed or replaced: when it is the page's task app, it is marked installed, and where a
 * try-an-app task waits for it, the app is opened and timed as clickTbsAd does for an installed app.
 */
public class PackageInstallReceiver extends BroadcastReceiver {
    private final AsoWebViewActivity activity;

    public PackageInstallReceiver(AsoWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String packageName = intent.getData() == null ? null : intent.getData().getSchemeSpecificPart();
        LogUtils.log("PackageInstallReceiver", intent.getAction() + ":" + packageName, 'i');
        if (packageName != null && packageName.equals(taskPackage())) {
            onTaskAppInstalled(packageName);
        }
    }

    protected String taskPackage() {
        return activity.packageName;
    }

    protected void onTaskAppInstalled(String packageName) {
        activity.isAppInstalled = true;
        if (activity.isDoingJiaShengTask) {
            activity.clickTbsAd(packageName, activity.taskTime);
            activity.isActivated = true;
        }
    }
}

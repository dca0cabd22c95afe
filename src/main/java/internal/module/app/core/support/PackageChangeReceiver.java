/*
 * Points PackageInstallReceiver's install handling at a CommonTaskFragment: the task package and
 * the installed, doing and activated flags are read from and set on the fragment.
 */
package internal.module.app.core.support;

import com.drabevia.sdk.mduisdk.fragment.CommonTaskFragment;

import mdsdk.internal.ui.core.PackageInstallReceiver;

/** The fragment's twin of PackageInstallReceiver. */
public class PackageChangeReceiver extends PackageInstallReceiver {
    private final CommonTaskFragment fragment;

    public PackageChangeReceiver(CommonTaskFragment fragment) {
        // The parent's activity stays null; both methods that read it are overridden here, so
        // nothing reads it.
        super(null);
        this.fragment = fragment;
    }

    @Override
    protected String taskPackage() {
        return fragment.packageName;
    }

    @Override
    protected void onTaskAppInstalled(String packageName) {
        fragment.isAppInstalled = true;
        if (fragment.isDoingJiaShengTask) {
            fragment.clickTbsAd(packageName, fragment.taskTime);
            fragment.isAppActivated = true;
        }
    }
}

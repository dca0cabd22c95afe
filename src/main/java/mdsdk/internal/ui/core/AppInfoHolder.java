package mdsdk.internal.ui.core;

/** The app-link task's state, shared by the pages of the process. */
public class AppInfoHolder {
    public static volatile AppInfo appInfo;

    public static void setAppInfo(AppInfo info) {
        appInfo = info;
    }
}

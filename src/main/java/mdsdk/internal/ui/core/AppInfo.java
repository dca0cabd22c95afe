package mdsdk.internal.ui.core;

/** The state of an app-link task, sent to the page as JSON. */
public class AppInfo {
    public boolean isSuccess;
    public String rewardText;
    public String rewardUnit;
}

package mdsdk.internal.ui.core.applink;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import mdsdk.internal.ui.core.TaskManager;
import mdsdk.internal.ui.core.model.AppLinkInfo;

public class AppLinkHelper {
    private final Activity activity;

    public AppLinkHelper(Activity activity) {
        this.activity = activity;
    }

    /** The link and the package that the package manager resolves it to (null when no app opens it). */
    public AppLinkInfo parse(Uri uri) {
        AppLinkInfo info = new AppLinkInfo();
        info.uri = uri;
        ResolveInfo resolved = activity.getPackageManager().resolveActivity(new Intent(Intent.ACTION_VIEW, uri), 0);
        if (resolved != null && resolved.activityInfo != null) {
            info.packageName = resolved.activityInfo.packageName;
        }
        return info;
    }

    /** Ends the link's task once the page has its result. */
    public void onTaskComplete() {
        TaskManager.getInstance(activity).reset();
    }
}

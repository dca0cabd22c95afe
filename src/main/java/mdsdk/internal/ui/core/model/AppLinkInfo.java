package mdsdk.internal.ui.core.model;

import android.net.Uri;

/** An app link and the package of the app that opens it. */
public class AppLinkInfo {
    public Uri uri;
    public String packageName;
}

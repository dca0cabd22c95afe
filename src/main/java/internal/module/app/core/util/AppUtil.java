/*
 * Adds openApp, another name for AppUtils.launchApp; the rest is inherited.
 */
package internal.module.app.core.util;

import android.content.Context;

import mdsdk.internal.ui.core.util.AppUtils;

public class AppUtil extends AppUtils {

    public static void openApp(Context context, String packageName) {
        launchApp(context, packageName);
    }
}

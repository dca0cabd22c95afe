/*
 * Adds logMessage, which logs at level 'i' through LogUtils.log.
 */
package internal.module.app.core.util;

import mdsdk.internal.ui.core.util.LogUtils;

public class LogUtil extends LogUtils {

    public static void logMessage(String tag, String message) {
        log(tag, message, 'i');
    }
}

/*
 * Routes a one-character level to the matching android.util.Log call.
 */
package mdsdk.internal.ui.core.util;

import android.util.Log;

public class LogUtils {

    /** level: 'e' error, 'w' warning, 'd' debug, anything else info */
    public static void log(String tag, String message, char level) {
        switch (level) {
            case 'e':
                Log.e(tag, message);
                break;
            case 'w':
                Log.w(tag, message);
                break;
            case 'd':
                Log.d(tag, message);
                break;
            // Any other character, 'i' included, logs at info level.
            default:
                Log.i(tag, message);
        }
    }

    /**
     * Shorthand for level 'd'.
     */
    public static void debug(String tag, String message) {
        log(tag, message, 'd');
    }
}

/*
 * Adds request, another name for ReportUtils.requestGet with a ShareAppIdsCallback.
 */
package internal.module.app.core.util;

import mdsdk.internal.ui.core.util.ReportUtils;

public class HttpUtil extends ReportUtils {

    public static void request(String url, ShareAppIdsCallback callback) {
        requestGet(url, callback);
    }
}

/*
 * The SDK's callback under this package; the context passes unchanged.
 */
package internal.module.app.core.util;

import android.content.Context;

public class ShareAppIdsCallback extends mdsdk.internal.ui.core.util.ShareAppIdsCallback {

    public ShareAppIdsCallback(Context context) {
        super(context);
    }
}

/*
 * The SDK's page report under this package; type passes unchanged.
 */
package internal.module.app.core;

import android.content.Context;

public class ReportTask extends mdsdk.internal.ui.core.ReportTask {

    public ReportTask(Context context, String type) {
        super(context, type);
    }
}

package mdsdk.internal.ui.core;

import android.content.Context;

import mdsdk.internal.ui.core.util.ReportUtils;

/** One report to the SDK's server, run on the pool. */
public class ReportTask implements Runnable {
    private final Context context;
    private final String path;
    private final String[] params;

    /** A page report; type "12" is a task page opened. */
    public ReportTask(Context context, String type) {
        this(context, "ads/reportPage", "type", type);
    }

    /** A task detail shown (action "0") or clicked through (action "1"). */
    public ReportTask(Context context, String taskId, String action, String from, String packageName, int isSignType) {
        this(context, "ads/reportTaskDetail", "task_id", taskId, "action", action, "from", from,
                "package_name", packageName, "is_sign", String.valueOf(isSignType));
    }

    private ReportTask(Context context, String path, String... params) {
        this.context = context.getApplicationContext();
        this.path = path;
        this.params = params;
    }

    @Override
    public void run() {
        ReportUtils.get(ReportUtils.apiUrl(context, path, params));
    }
}

package mdsdk.internal.ui.core.dialog;

import android.content.Context;

import mdsdk.internal.ui.core.CommonDialog;

/** How long the app must be used, and for what reward. */
public class TaskTimeDialog extends CommonDialog {

    public TaskTimeDialog(Context context, String seconds, String reward) {
        super(context, "任务说明", "打开应用并体验" + seconds + "秒，即可获得" + reward, null);
        confirmText = "我知道了";
        cancelText = null;
    }
}

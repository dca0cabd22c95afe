package mdsdk.internal.ui.core.dialog;

import android.content.Context;

import mdsdk.internal.ui.core.CommonDialog;

/** Leaving a task page before its reward: confirm goes back to the app, cancel leaves. */
public class ExitConfirmDialog extends CommonDialog {

    public ExitConfirmDialog(Context context, OnDialogClickListener listener) {
        super(context, "提示", "体验时间未满，离开将无法获得奖励，是否继续体验？", listener);
        confirmText = "继续体验";
        cancelText = "离开";
    }
}

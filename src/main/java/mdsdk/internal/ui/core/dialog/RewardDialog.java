package mdsdk.internal.ui.core.dialog;

import android.content.Context;

import mdsdk.internal.ui.core.CommonDialog;

/** The reward of a finished task, with one button. */
public class RewardDialog extends CommonDialog {

    public RewardDialog(Context context, String reward, String unit) {
        super(context, "恭喜获得奖励", reward + unit, null);
        confirmText = "领取";
        cancelText = null;
    }
}

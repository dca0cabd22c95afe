package mdsdk.internal.ui.core.dialog;

import android.content.Context;

import mdsdk.internal.ui.core.CommonDialog;

/** A download page's reward: the reward, a second one where set, and the page's hint. */
public class DownloadDialog extends CommonDialog {
    public interface OnCancelClickListener {
        void onCancelClick();
    }

    public OnCancelClickListener cancelClickListener;

    public DownloadDialog(Context context, String reward, String hint) {
        super(context, reward, hint, null);
    }

    public void setSecondReward(String secondReward) {
        title = title + "  " + secondReward;
    }

    @Override
    protected void onCancel() {
        super.onCancel();
        if (cancelClickListener != null) {
            cancelClickListener.onCancelClick();
        }
    }
}
